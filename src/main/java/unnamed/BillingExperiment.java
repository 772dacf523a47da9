package unnamed;

import ru.yandex.radio.app.RotorApp;

public class BillingExperiment extends Experiment {

    public BillingExperiment() {
        // Experiment name and the value used when none is assigned.
        super("androidRadioBilling", "default");
    }

    public static BillingExperiment getManager() {

        final ExperimentManager experimentManager;

        experimentManager = RotorApp.getLazyComponent().getComponent().experiments;

        return experimentManager.get(BillingExperiment.class);
    }

    @SuppressWarnings("PMD.SwitchStmtsShouldHaveDefault")
    public final boolean isTrialEnabled() {
        switch (getValue()) {
            case "default":
            case "control":
                return false;
            case "on2":
            case "on6":
                return true;
        }

        return false;
    }
}

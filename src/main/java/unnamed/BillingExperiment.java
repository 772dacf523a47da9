/*
 * Experiment named androidRadioBilling with the fallback value default. getManager fetches the
 * registered instance from the app's ExperimentManager, and isTrialEnabled maps the current value
 * to a trial flag.
 */
package unnamed;

public class BillingExperiment extends Experiment {

    public BillingExperiment() {
        super("androidRadioBilling", "default");
    }

    public static BillingExperiment getManager() {

        final ExperimentManager experimentManager;

        experimentManager = App.getInstance().getComponent().experimentManager;

        return experimentManager.getExperiment(BillingExperiment.class);
    }

    @SuppressWarnings("PMD.SwitchStmtsShouldHaveDefault")
    public final boolean isTrialEnabled() {
        // Only on2 and on6 enable the trial; default, control and any other value give false.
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

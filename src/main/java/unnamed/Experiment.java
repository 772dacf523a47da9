/*
 * Base for a named experiment with a default value. getValue resolves through the assigned
 * manager, which must be set first and may block until that manager's cache is loaded.
 */
package unnamed;

public abstract class Experiment {

    final String defaultValue;
    public final String name;
    public ExperimentManager manager;

    protected Experiment(final String name, final String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final String getValue() {
        return getManager().getExperimentValue(name);
    }

    private ExperimentManager getManager() {
        return Preconditions2.checkNotNull(manager);
    }

    @Override
    public String toString() {
        return "Experiment [mName=" + name + "]";
    }
}

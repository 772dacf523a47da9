/*
 * Immutable name and value pair for one experiment, passed between the server result, the database
 * and the manager's value map.
 */
package unnamed;

public final class ExperimentInfo {

    final String value;
    final String name;

    ExperimentInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "ExperimentInfo [mName=" + name + ", mValue=" + value + "]";
    }
}

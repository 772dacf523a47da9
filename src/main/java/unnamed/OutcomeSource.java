package unnamed;

/**
 * A value published as Outcome updates, plus refresh() on demand.
 */
public interface OutcomeSource<T> {
    Observable3<Outcome<T>> observe();

    void refresh();
}

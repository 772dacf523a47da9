package unnamed;

/** A single value kept across runs. */
public interface Store<T> {
    T load();

    void save(T value);
}

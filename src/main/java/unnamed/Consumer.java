package unnamed;

public interface Consumer<T> {
    void call(T value);
}

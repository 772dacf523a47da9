package unnamed;

public interface Supplier<T> {
    T call();
}

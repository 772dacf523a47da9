package unnamed;

public interface Function<T, R> {
    R call(T value);
}

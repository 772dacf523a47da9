package unnamed;

/**
 * A value that may be absent: value is null when empty.
 */
public final class Optional2<T> {

    private static final Optional2<Object> EMPTY = new Optional2<>(null);

    public final T value;

    private Optional2(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional2<T> empty() {
        return (Optional2<T>) EMPTY;
    }

    public static <T> Optional2<T> ofNullable(T value) {
        return value == null ? empty() : new Optional2<>(value);
    }
}

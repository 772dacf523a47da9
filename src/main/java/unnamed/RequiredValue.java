package unnamed;

/** A value that is set once and must be there when it is read. */
public final class RequiredValue<T> {
    public T value;

    /** The value; reading it before it is set throws IllegalStateException. */
    public T getValue() {
        if (value == null) {
            throw new IllegalStateException("value is not set");
        }
        return value;
    }
}

package unnamed;

/** State, argument and presence checks. */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static <T> T checkNotNull(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }

    public static <T> T notNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    /** A value that must be there: an IllegalStateException when it isn't. */
    public static <T> T checkPresent(T value) {
        if (value == null) {
            throw new IllegalStateException("value is absent");
        }
        return value;
    }

    public static void check(boolean expression) {
        Preconditions2.checkState(expression);
    }

    public static void checkState(boolean expression) {
        Preconditions2.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Preconditions.checkParameterIsNotNull(value, name);
    }
}

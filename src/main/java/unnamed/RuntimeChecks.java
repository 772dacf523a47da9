package unnamed;

/** The Kotlin runtime checks under the names some callers use. */
public final class RuntimeChecks {

    private RuntimeChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Preconditions.areEqual(first, second);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Preconditions.checkParameterIsNotNull(value, name);
    }

    public static void throwNullPointer() {
        Preconditions.throwNpe();
    }
}

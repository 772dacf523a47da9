package unnamed;

public final class EmptyActions {
    /**
     * Does nothing; usable wherever a callback is required but no action is wanted.
     */
    public static void noOp() {
    }
}

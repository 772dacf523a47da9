package unnamed;

/** Where the radio SDK's streams report the errors that no caller handles. */
public final class ErrorPlugins {

    public static volatile Consumer<Throwable> errorHandler;

    private ErrorPlugins() {
    }

    public static void reportError(Throwable error) {
        Consumer<Throwable> handler = errorHandler;
        if (handler != null) {
            handler.call(error);
        } else {
            Logger.wtf(error, "unhandled error");
        }
    }
}

package unnamed;

/** The error handler streams are subscribed with when their caller has none of its own. */
public final class ErrorHandlers {

    private ErrorHandlers() {
    }

    public static Consumer<Throwable> getErrorHandler() {
        return ErrorPlugins::reportError;
    }
}

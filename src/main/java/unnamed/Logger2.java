package unnamed;

/** The log facade under the name some callers use: hands on to Logger, and reports errors to Analytics. */
public final class Logger2 {

    /** Takes errors that are reported, not thrown. */
    public interface Reporter {
        void report(Throwable error);
    }

    public static Reporter reporter = error -> {
        Logger.wtf(error);
        Analytics.logException("internal", error);
    };

    private Logger2() {
    }

    public static void log(String message, Object... args) {
        Logger.debug(message, args);
    }

    public static void error(Throwable error, String message, Object... args) {
        Logger.error(error, message, args);
    }

    public static void logError(Throwable error, String message, Object... args) {
        Logger.error(error, message, args);
    }
}

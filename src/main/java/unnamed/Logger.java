package unnamed;

public interface Logger {
    void log(String message, Exception e);

    final class LoggerHelper {
        /**
         * Logs a message with no exception attached, by passing null.
         */
        public static void logMessage(Logger $this, String message) {
            $this.log(message, null);
        }
    }
}

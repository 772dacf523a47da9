/*
 * Declares a callback that takes a message and an optional exception. Static shortcuts pass a log
 * level, an optional throwable, a message and format arguments straight to LogTrees.log. The level
 * comes from Android's Log constants, from VERBOSE up to ASSERT.
 */
package unnamed;

import android.util.Log;

public interface Logger {
    void log(String message, Exception e);

    final class LoggerHelper {
        /**
         * Logs a message with no exception by calling log with null as the second argument.
         */
        public static void logMessage(Logger $this, String message) {
            $this.log(message, null);
        }
    }

    // The app's static log facade: formats the message (String.format when arguments are given)
    // and hands it to every tree planted in LogTrees.

    static void plant(LogTrees.Tree tree) {
        LogTrees.plant(tree);
    }

    static void verbose(String message, Object... args) {
        LogTrees.log(Log.VERBOSE, null, message, args);
    }

    static void verbose(Throwable t, String message, Object... args) {
        LogTrees.log(Log.VERBOSE, t, message, args);
    }

    static void debug(String message, Object... args) {
        LogTrees.log(Log.DEBUG, null, message, args);
    }

    static void debug(Throwable t, String message, Object... args) {
        LogTrees.log(Log.DEBUG, t, message, args);
    }

    static void info(String message, Object... args) {
        LogTrees.log(Log.INFO, null, message, args);
    }

    static void info(Throwable t, String message, Object... args) {
        LogTrees.log(Log.INFO, t, message, args);
    }

    static void warn(String message, Object... args) {
        LogTrees.log(Log.WARN, null, message, args);
    }

    static void warn(Throwable t, String message, Object... args) {
        LogTrees.log(Log.WARN, t, message, args);
    }

    static void error(String message, Object... args) {
        LogTrees.log(Log.ERROR, null, message, args);
    }

    static void error(Throwable t, String message, Object... args) {
        LogTrees.log(Log.ERROR, t, message, args);
    }

    /**
     * exception and logError are plain aliases of error with a throwable: all three log at
     * Log.ERROR.
     */
    static void exception(Throwable t, String message, Object... args) {
        LogTrees.log(Log.ERROR, t, message, args);
    }

    static void logError(Throwable t, String message, Object... args) {
        LogTrees.log(Log.ERROR, t, message, args);
    }

    /**
     * The wtf overloads use Log.ASSERT, the highest Android log level.
     */
    static void wtf(String message, Object... args) {
        LogTrees.log(Log.ASSERT, null, message, args);
    }

    static void wtf(Throwable t) {
        // Passes a null message and no format arguments, so only the throwable carries
        // information.
        LogTrees.log(Log.ASSERT, t, null);
    }

    static void wtf(Throwable t, String message, Object... args) {
        LogTrees.log(Log.ASSERT, t, message, args);
    }
}

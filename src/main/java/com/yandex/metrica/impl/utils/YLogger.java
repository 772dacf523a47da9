package com.yandex.metrica.impl.utils;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * All logging methods have empty bodies, so a call costs only evaluating its arguments and
 * building the varargs array.
 */
public final class YLogger {
    public static final boolean DEBUG = false;
    public static final String TAG = "{Metrica for Apps}:{Log}";

    private YLogger() {
    }

    public static void logV(String msg, Object... args) {
    }

    public static void logD(String msg, Object... args) {
    }

    public static void logI(String msg, Object... args) {
    }

    public static void logW(String msg, Object... args) {
    }

    public static void logE(String msg, Object... args) {
    }

    public static void d(String msg, Object... args) {
    }

    public static void e(String msg, Object... args) {
    }

    public static void v(String msg, Object... args) {
    }

    public static void i(String msg, Object... args) {
    }

    public static void w(String msg, Object... args) {
    }


    public static void e(Throwable e, String msg, Object... args) {
    }

    public static class MarkerLog {

        public static final boolean ENABLED = false;
        /**
         * Minimum duration from first marker to last in an marker log to warrant logging.
         */
        private static final long MIN_DURATION_FOR_LOGGING_MS = 0;

        private final List<MarkerEntry> entries = new ArrayList<MarkerEntry>();
        private boolean finished = false;

        /**
         * Adds a marker to this log with the specified name.
         */
        public synchronized void add(String name, long threadId) {
            if (finished) {
                throw new IllegalStateException("Marker added to finished log");
            }

            // elapsedRealtime is monotonic, so wall-clock changes cannot make the gaps negative.
            entries.add(new MarkerEntry(name, threadId, SystemClock.elapsedRealtime()));
        }

        /**
         * Closes the log, logging it if the time difference between
         * the first and last markers is greater than
         * {@link #MIN_DURATION_FOR_LOGGING_MS}.
         *
         * @param header Header string to print above the marker log.
         */
        public synchronized void finish(String header) {
            // This is set before any early return, so add rejects later markers and finalize skips
            // the log even when nothing was printed.
            finished = true;

            // Time difference between the first and last markers
            long duration;
            // An empty log gets duration 0. That never exceeds the minimum, so the return below
            // keeps entries.get(0) from running on an empty list.
            if (entries.size() == 0) {
                duration = 0;
            } else {
                long first = entries.get(0).timestamp;
                long last = entries.get(entries.size() - 1).timestamp;
                duration = last - first;
            }
            // With a minimum of 0, only logs whose first and last markers differ by at least 1 ms
            // are printed.
            if (duration <= MIN_DURATION_FOR_LOGGING_MS) {
                return;
            }

            long prevTime = entries.get(0).timestamp;
            d("(%-4d ms) %s", duration, header);
            for (MarkerEntry entry : entries) {
                long thisTime = entry.timestamp;
                // Each line shows the gap since the previous marker, and the first is always +0.
                // Markers at 100, 130 and 180 ms print +0, +30 and +50 under an 80 ms header.
                d("(+%-4d) [%2d] %s", (thisTime - prevTime), entry.index, entry.label);
                prevTime = thisTime;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Catch requests that have been collected (and hence end-of-lifed)
            // but had no debugging output printed for them.
            if (!finished) {
                finish("Request on the loose");
                e("Marker log finalized without finish() - uncaught exit point for request");
            }
        }

        static class MarkerEntry {
            public final String label;
            /**
             * This holds the threadId passed to add.
             */
            public final long index;
            public final long timestamp;

            public MarkerEntry(String label, long index, long timestamp) {
                this.label = label;
                this.index = index;
                this.timestamp = timestamp;
            }
        }
    }
}

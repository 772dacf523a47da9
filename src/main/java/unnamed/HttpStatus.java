/*
 * Inclusive numeric ranges that classify HTTP status codes; ErrorLoggingInterceptor uses them to
 * decide which error responses get logged.
 */
package unnamed;

public final class HttpStatus {

    public static final class StatusRange {
        public static final HttpStatus.StatusRange INSTANCE = new HttpStatus.StatusRange();

        private StatusRange() {
        }

        /**
         * Example: 404 is a client error, while 399 and 500 are not.
         */
        public static boolean isClientError(int code) {
            return 400 <= code && 499 >= code;
        }

        public static boolean isServerError(int code) {
            return 500 <= code && 599 >= code;
        }
    }
}

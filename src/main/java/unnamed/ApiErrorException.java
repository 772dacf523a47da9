/*
 * Payment failure reported by the API, carrying an optional numeric error code beside the text.
 */
package unnamed;

public final class ApiErrorException extends PaymentException {
    public static final Companion INSTANCE = new Companion((byte) 0);
    private static final long serialVersionUID = 1;
    private final Integer code;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    private ApiErrorException() {
        this((String) null, (Integer) null);
    }

    public ApiErrorException(String errorText, Integer errorCode) {
        // Mask 2 leaves bit 1 clear, so PaymentException keeps the text and sets no cause.
        super(errorText, 2);

        this.code = errorCode;
    }
}

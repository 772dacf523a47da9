/*
 * Server-side payment failure with an optional numeric error code.
 */
package unnamed;

public class ServerException2 extends PaymentException {

    public static final Companion DEFAULT = new Companion((byte) 0);
    private static final long serialVersionUID = 1;
    public final Integer errorCode;

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    private ServerException2(String message, Throwable cause, Integer errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ServerException2(String message, Throwable cause, Integer errorCode, int mask) {
        // Bits 1, 2 and 4 of the mask null the message, cause and code. For example, mask 4 keeps
        // message and cause but no code, and 7 nulls all three.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause, (mask & 4) != 0 ? null : errorCode);
    }

    public ServerException2() {
        this(null, null, null, 7);
    }
}

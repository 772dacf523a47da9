/*
 * Server error carrying a title and a message; getMessage returns the stored message field, which
 * is also handed to ServerException2.
 */
package unnamed;

public final class ServerException extends ServerException2 {
    private static final long serialVersionUID = 1L;
    public static final Companion COMPANION = new Companion((byte) 0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
    private final String title;
    private final String message;

    /**
     * Both values are null, so getMessage returns null.
     */
    private ServerException() {
        this(null, null);
    }


    public ServerException(String title, String message) {
        super(message, null, null, 6);
        this.title = title;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}

/*
 * Unchecked error raised when the device id cannot be obtained.
 */
package unnamed;

public final class UuidException extends RuntimeException {
    private static final long serialVersionUID = 422991856884394619L;

    public UuidException(final String detailMessage) {
        super(detailMessage);
    }
}

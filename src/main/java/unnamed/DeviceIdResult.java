package unnamed;

/**
 * The outcome of a device id lookup: the id, or the message and code of its failure.
 */
public final class DeviceIdResult {

    private final String value;
    private final String errorMessage;
    private final int errorCode;

    public DeviceIdResult(String value, String errorMessage, int errorCode) {
        this.value = value;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public boolean isFailed() {
        return value == null;
    }

    public String getValue() {
        return value;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

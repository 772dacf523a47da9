package com.yandex.metrica.ads;

import java.util.Locale;

/**
 * Error object that contain failure notification details
 */
public final class AdRequestError {

    /**
     * These are shared instances. Each pairs a Code constant with a fixed description. Many
     * different failures share INTERNAL_ERROR, so only the description tells them apart.
     */
    static final AdRequestError WEBVIEW_DATABASE_ERROR = new AdRequestError(Code.SYSTEM_ERROR, "android.webkit.WebView database is inoperable");
    static final AdRequestError NOT_ENOUGH_SPACE = new AdRequestError(Code.INTERNAL_ERROR, "Ad was loaded successfully, but there is not enough space to display it");
    static final AdRequestError INTERNAL_STATE_INCOMPLETE = new AdRequestError(Code.INTERNAL_ERROR, "Internal state wasn't completely configured");
    static final AdRequestError INCORRECT_SERVER_DATA = new AdRequestError(Code.INTERNAL_ERROR, "Incorrect data in server response");
    static final AdRequestError INVALID_SERVER_RESPONSE_CODE = new AdRequestError(Code.INTERNAL_ERROR, "Invalid server response code");
    static final AdRequestError UNEXPECTED_EXCEPTION = new AdRequestError(Code.INTERNAL_ERROR, "Ad request failed with unexpected exception");
    static final AdRequestError SERVICE_UNAVAILABLE = new AdRequestError(Code.INTERNAL_ERROR, "Service temporary unavailable");
    static final AdRequestError NO_AD_AVAILABLE = new AdRequestError(Code.NO_FILL, "Ad request completed successfully, but there is no ad available");
    static final AdRequestError NO_CONNECTION = new AdRequestError(Code.NETWORK_ERROR, "No connection. Please check your internet connection");
    static final AdRequestError NETWORK_FAILURE = new AdRequestError(Code.NETWORK_ERROR, "Ad request failed with network error");
    static final AdRequestError INVALID_CONFIGURATION = new AdRequestError(Code.INVALID_REQUEST, "Ad request configured incorrectly");
    static final AdRequestError INVALID_AD_UNIT_ID = new AdRequestError(Code.INVALID_REQUEST, "Invalid ad unit ID");
    static final AdRequestError INVALID_AD_SIZE = new AdRequestError(Code.INVALID_REQUEST, "Invalid ad size");
    static final AdRequestError NOT_INITIALIZED_API_KEY = new AdRequestError(Code.INVALID_REQUEST, "Yandex Metrica isn't initialized with API key");
    /**
     * This is the only shared instance with code UNKNOWN_ERROR (0).
     */
    static final AdRequestError UNKNOWN = new AdRequestError();
    
    private final String description;
    private final int code;

    AdRequestError() {
        this(Code.UNKNOWN_ERROR, "Unknown error");
    }

    /**
     * The code is not checked against the Code constants, so any int is kept as given.
     */
    AdRequestError(final int code, final String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Get error code. {@link Code}
     *
     * @return error code
     */
    public final int getCode() {
        return code;
    }

    /**
     * Get human readable description
     *
     * @return human readable description
     */
    public final String getDescription() {
        return description;
    }

    @Override
    public final String toString() {
        // Locale.US keeps the number format the same on every device locale, for example
        // "AdRequestError (code: 4, description: ...)".
        return String.format(Locale.US, "AdRequestError (code: %d, description: %s)", code, description);
    }

    /**
     * Possible values of ad request error code. <br>
     */
    public static final class Code {

        /**
         * There was an internal problem.
         */
        public static final int INTERNAL_ERROR = 1;

        /**
         * The Ad Request was invalid. <br/>
         * Refer to AdRequestError description here or in logs
         */
        public static final int INVALID_REQUEST = 2;

        /**
         * There was a network error.
         */
        public static final int NETWORK_ERROR = 3;

        /**
         * This ad unit doesn't have any ad to match request right now.
         */
        public static final int NO_FILL = 4;
        
        /**
         * Special error code to indicate that system error occurs on the device 
         */
        public static final int SYSTEM_ERROR = 5;

        /**
         * Zero is set only through the no-argument constructor.
         */
        public static final int UNKNOWN_ERROR = 0;

    }
}

/*
 * Immutable client identity. The client ID is a fixed string; device ID, client version and
 * session ID are suppliers, so their values are read on each use. Builder.build requires the
 * client ID and device ID and supplies defaults for the other two.
 */
package unnamed;

public final class ClientIdentifiers {

    public final String clientId;
    public final Supplier<String> deviceId;
    public final Supplier<String> clientVersion;
    public final Supplier<String> sessionId;

    private ClientIdentifiers(String clientId, Supplier<String> deviceId, Supplier<String> clientVersion, Supplier<String> sessionId) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.clientVersion = clientVersion;
        this.sessionId = sessionId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public String clientId;
        public Supplier<String> deviceId;
        public Supplier<String> clientVersion;
        public Supplier<String> sessionId;

        private static String defaultClientVersion() {
            return "0";
        }

        private static String defaultSessionId() {
            return "";
        }

        /**
         * Fails through Checks when clientId or deviceId is null, before any default is written.
         */
        public final ClientIdentifiers build() {
            Checks.checkNotNull(this.clientId, "clientId not set");
            Checks.checkNotNull(this.deviceId, "deviceId not set");

            // A missing version supplier yields "0" on each call.
            if (this.clientVersion == null) {
                this.clientVersion = () -> defaultClientVersion();
            }
            // A missing session supplier yields an empty string.
            if (this.sessionId == null) {
                this.sessionId = () -> defaultSessionId();
            }

            return new ClientIdentifiers(this.clientId, this.deviceId, this.clientVersion, this.sessionId);
        }
    }
}

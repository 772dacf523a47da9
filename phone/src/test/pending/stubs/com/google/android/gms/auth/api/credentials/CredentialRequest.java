/* Stand-in for Play services' Smart Lock request: whether saved passwords are asked for. */
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {

    private final boolean passwordLoginSupported;

    private CredentialRequest(boolean passwordLoginSupported) {
        this.passwordLoginSupported = passwordLoginSupported;
    }

    public boolean isPasswordLoginSupported() {
        return passwordLoginSupported;
    }

    public static final class Builder {

        private boolean passwordLoginSupported;

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest(passwordLoginSupported);
        }
    }
}

/* Stand-in for Play services' Smart Lock options: whether the save dialog is always offered. */
package com.google.android.gms.auth.api.credentials;

public final class CredentialsOptions {

    private final boolean forceEnableSaveDialog;

    private CredentialsOptions(boolean forceEnableSaveDialog) {
        this.forceEnableSaveDialog = forceEnableSaveDialog;
    }

    public boolean isForceEnableSaveDialog() {
        return forceEnableSaveDialog;
    }

    public static final class Builder {

        private boolean forceEnableSaveDialog;

        public Builder forceEnableSaveDialog() {
            this.forceEnableSaveDialog = true;
            return this;
        }

        public CredentialsOptions build() {
            return new CredentialsOptions(forceEnableSaveDialog);
        }
    }
}

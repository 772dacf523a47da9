// Stand-in for Play services' GoogleSignInAccount: the Google account a sign-in chose, with the
// server auth code asked for. No account is signed in on this device, so none is ever made.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}

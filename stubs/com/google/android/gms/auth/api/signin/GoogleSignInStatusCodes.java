// Stand-in for Play services' GoogleSignInStatusCodes: how a Google sign-in ended.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /** The user left Google's sign-in screen. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}

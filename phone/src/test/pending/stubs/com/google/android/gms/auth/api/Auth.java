/*
 * Stand-in for Play services' Auth entry point (Google's Smart Lock for passwords): only the
 * members the sign-in library calls. It answers as a device where nothing is saved.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api<CredentialsOptions> CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API");

    public static final CredentialsApi CredentialsApi = new CredentialsApi.NothingSaved();

    private Auth() {
    }
}

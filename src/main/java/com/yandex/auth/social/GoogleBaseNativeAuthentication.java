/*
 * Shared Google sign-in flow for the stub activity. Once the stub is created, it builds a
 * GoogleApiClient that is auto-managed by that activity, using options supplied by the subclass,
 * and launches the sign-in intent under request code 25. The result comes back through
 * onStubActivityResult. That method maps cancel, a failed status, a missing auth code and success
 * onto the authentication listener, then closes the stub. On success the listener receives the
 * server auth code together with the server client id.
 */
package com.yandex.auth.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import unnamed.SupportFragmentActivity;

public abstract class GoogleBaseNativeAuthentication extends SocialNativeAuthentication {
    /**
     * Subclasses launch with the same code, so their sign-in results go through the same result
     * handler.
     */
    static final int RC_SIGN_IN = 25;

    final String mServerClientId;

    GoogleBaseNativeAuthentication(Context context, String serverClientId, String speciesCode) {
        super(context, speciesCode);
        mServerClientId = serverClientId;
    }

    @Override
    public void onStubActivityCreated(Activity activity) {
        super.onStubActivityCreated(activity);
        startSignIn(activity);
    }

    abstract GoogleSignInOptions createGoogleSignInOptions();

    /**
     * The client lives only in a local, and its lifecycle is tied to the activity by auto-manage.
     * The activity must be a SupportFragmentActivity or the cast throws ClassCastException.
     */
    protected void startSignIn(Activity activity) {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage((SupportFragmentActivity) activity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        getAuthenticationListener().onFailure(result.getErrorMessage());
                        finishStubActivity();
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, createGoogleSignInOptions())
                .build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onStubActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onStubActivityResult(activity, requestCode, resultCode, data);

        // Results with any other request code are ignored and do not close the stub.
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_CANCELED) {
                getAuthenticationListener().onFailure("SocialAuthenticateException.CANCELED");
            } else {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null sign-in result reports nothing to the listener, yet the stub is still
                // finished below.
                if (result != null) {
                    handleSignInResult(result);
                }
            }
            finishStubActivity();
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Status status = result.getStatus();
        if (!status.isSuccess()) {
            getAuthenticationListener().onFailure(status.getStatusMessage());
        } else {
            GoogleSignInAccount account = result.getSignInAccount();
            // A successful status with no account or no auth code is still reported as a failure.
            String authCode = account == null ? null : account.getServerAuthCode();
            if (authCode != null) {
                getAuthenticationListener().onSuccess(authCode, mServerClientId);
            } else {
                getAuthenticationListener().onFailure("success without token received");
            }
        }
    }
}

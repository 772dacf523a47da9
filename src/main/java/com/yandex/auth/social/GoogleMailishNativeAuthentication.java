/*
 * Google sign-in variant that also asks for full mail access and a forced server auth code, and
 * presets accountName when one is set. Instead of launching sign-in at once, startSignIn connects
 * a stored client. Once connected, ConnectCallBack clears the default account and reconnects, then
 * launches the sign-in intent. If the stub activity is not in front at that moment, the launch is
 * deferred to its next resume through onResumeCallback. The client is disconnected when the stub
 * is destroyed, and results still flow through the base class handler.
 */
package com.yandex.auth.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import unnamed.SupportFragmentActivity;

public class GoogleMailishNativeAuthentication extends GoogleBaseNativeAuthentication {
    private static final String TAG = "[ExampleAccountManager].[" + GoogleMailishNativeAuthentication.class.getSimpleName() + "]";

    /**
     * Starts true and is updated by the paused and resumed hooks. It decides whether the sign-in
     * intent can be launched at once or must wait.
     */
    private boolean isForeground = true;
    private GoogleApiClient client = null;
    /**
     * Holds at most one pending launch; it runs once and is cleared on the next resume.
     */
    private onResumeCallBack onResumeCallback = null;

    public GoogleMailishNativeAuthentication(Context context, String serverClientId) {
        super(context, serverClientId, "gg/mail");
    }

    @Override
    GoogleSignInOptions createGoogleSignInOptions() {
        GoogleSignInOptions.Builder builder =  new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(mServerClientId, true)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://mail.google.com/"));

        // Set only when a name is known; otherwise no account is preset.
        if(accountName != null)
            builder.setAccountName(accountName);

        return builder.build();
    }

    @Override
    protected void startSignIn(Activity activity) {
        client = new GoogleApiClient.Builder(activity)
                .enableAutoManage((SupportFragmentActivity) activity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        getAuthenticationListener().onFailure(result.getErrorMessage());
                        finishStubActivity();
                    }
                })
                .addConnectionCallbacks(new ConnectCallBack())
                .addApi(Auth.GOOGLE_SIGN_IN_API, createGoogleSignInOptions())
                .build();
        // Connecting explicitly leads to ConnectCallBack.onConnected, which is where the sign-in
        // intent is actually launched.
        client.connect();
    }

    class ConnectCallBack implements GoogleApiClient.ConnectionCallbacks {
        private ConnectCallBack() {
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onConnected(Bundle bundle) {
            // onConnected works only through the stored client; if that is null, it logs and does
            // nothing.
            if (client == null) {
                Log.e(TAG, "unexpected null of GoogleApiClient");
                return;
            }
            // Unregistered first so that the reconnect below does not call onConnected again and
            // clear the account in a loop.
            client.unregisterConnectionCallbacks(this);
            client.clearDefaultAccountAndReconnect().setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()) {
                        final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(client);
                        // Launches directly only while the stub is in front and present; otherwise
                        // the same intent is kept for the next resume.
                        if (isForeground && mStubActivity != null) {
                            mStubActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
                        } else {
                            onResumeCallback = new onResumeCallBack() {
                                @Override
                                public void onResume(Activity activity) {
                                    activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                                }
                            };
                        }
                    } else {
                        getAuthenticationListener().onFailure(status.getStatusMessage());
                        finishStubActivity();
                    }
                }
            });
        }

        @Override
        public void onConnectionSuspended(int i) {
            String cause = "connection suspended cause = ";
            // Cause 1 maps to service-disconnected and 2 to network-lost; any other value reports
            // UNKNOWN. Each case closes the stub after notifying.
            switch (i) {
                case 1:
                    cause += "CAUSE_SERVICE_DISCONNECTED";
                    break;
                case 2:
                    cause += "CAUSE_NETWORK_LOST";
                    break;
                default:
                    cause += "UNKNOWN";
                    break;
            }
            getAuthenticationListener().onFailure(cause);
            finishStubActivity();
        }
    }

    @Override
    public void onStubActivityResumed(Activity activity) {
        super.onStubActivityResumed(activity);
        isForeground = true;
        // Runs and then clears the deferred launch so it fires once.
        if (onResumeCallback != null) {
            onResumeCallback.onResume(activity);
            onResumeCallback = null;
        }
    }

    @Override
    public void onStubActivityPaused(Activity activity) {
        super.onStubActivityPaused(activity);
        isForeground = false;
    }

    @Override
    public void onStubActivityDestroyed(Activity activity) {
        super.onStubActivityDestroyed(activity);
        // The client stays null if startSignIn never ran.
        if (client != null)
            client.disconnect();
    }

    interface onResumeCallBack {
        void onResume(Activity activity);
    }
}

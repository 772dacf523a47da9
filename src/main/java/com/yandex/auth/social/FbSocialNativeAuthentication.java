/*
 * Drives a Facebook login from inside the stub activity. When the stub is created, it initialises
 * the SDK, resets the login manager, registers a callback on a fresh callback manager and starts
 * login with the requested scope. The stub's activity results are fed back into that callback
 * manager. Success passes two values from the access token to the authentication listener; cancel
 * or error passes the exception text. Every outcome first closes the stub activity.
 */
package com.yandex.auth.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.FbCallback;
import unnamed.FbCallbackManager;
import unnamed.FbException;
import unnamed.FbLoginManager;
import unnamed.FbLoginResult;
import unnamed.FbSdk;

public class FbSocialNativeAuthentication extends SocialNativeAuthentication {
    FbCallbackManager mCallbackManager;

    /**
     * Starts with public_profile and user_likes; constructor scopes are appended, so duplicates
     * are kept.
     */
    private final List<String> scope = new ArrayList<>(Arrays.asList("public_profile", "user_likes"));

    public FbSocialNativeAuthentication(Context context) {
        // An empty extra scope leaves just the two defaults.
        this(context, Collections.<String> emptyList());
    }

    public FbSocialNativeAuthentication(Context context, List<String> scope) {
        super(context, "fb");
        this.scope.addAll(scope);
    }

    @Override
    public void onStubActivityCreated(Activity activity) {
        super.onStubActivityCreated(activity);
        FbSdk.sdkInitialize(activity.getApplicationContext());
        mCallbackManager = FbCallbackManager.Factory.create();

        FbLoginManager.getInstance();
        FbLoginManager.reset();
        FbLoginManager.getInstance().registerCallback(mCallbackManager, new FbCallback<FbLoginResult>() {

            @Override
            public void onSuccess(FbLoginResult loginResult) {
                onTokenReceived(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                onFailure(SocialAuthenticateException.getCanceledException());
            }

            @Override
            public void onError(FbException exception) {
                onFailure(exception);
            }
        });
        FbLoginManager.getInstance().logIn(activity, scope);
    }

    public void onTokenReceived(AccessToken accessToken) {
        finishStubActivity();
        getAuthenticationListener().onSuccess(accessToken.if__2(), accessToken.for_());
    }

    @Override
    public void onStubActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onStubActivityResult(activity, requestCode, resultCode, data);
        // Only when the callback manager does not consume the result and the user cancelled is a
        // cancel failure reported here. Any other unconsumed result is ignored.
        if (!mCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            if (resultCode == Activity.RESULT_CANCELED) {
                onFailure(SocialAuthenticateException.getCanceledException());
            }
        }
    }

    /**
     * Closes the stub before notifying, as onTokenReceived does; the listener gets only the
     * exception's toString text.
     */
    private void onFailure(Exception e) {
        finishStubActivity();
        getAuthenticationListener().onFailure(e.toString());
    }
}

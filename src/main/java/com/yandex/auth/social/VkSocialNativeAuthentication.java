/*
 * Bridges the VK SDK into the social native authentication flow. The constructor checks the app id
 * and registers the listener with VkSdk. The stub activity lifecycle callbacks keep the static
 * VkSdkState current activity and application context pointing at the live activity. Activity
 * results with the VK request code are handed to VkSdk. The listener turns a new token into
 * onSuccess and an access denial into onFailure, and both then finish the stub activity; captcha,
 * expiry, renew and accept events are only logged.
 */
package com.yandex.auth.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.VkAccessToken;
import unnamed.VkError;
import unnamed.VkSdk;
import unnamed.VkSdkListener;
import unnamed.VkSdkState;

public class VkSocialNativeAuthentication extends SocialNativeAuthentication {
    protected VkSdkListener mVkSdkListener = new VkSdkListener() {
        @Override
        public void onCaptchaError(VkError captchaError) {
            d("Captcha error");
        }

        @Override
        public void onTokenExpired(VkAccessToken expiredToken) {
            d("Token expired:");
        }

        @Override
        public void onAccessDenied(VkError authorizationError) {
            d("Access denied: " + authorizationError);
            getAuthenticationListener().onFailure(authorizationError.errorMessage);
            finishStubActivity();
        }

        @Override
        public void onReceiveNewToken(VkAccessToken newToken) {
            // The super call runs before the success report, and mAppId is already set here
            // because the constructor assigns it before VkSdk gets this listener.
            super.onReceiveNewToken(newToken);
            d("Receive user token: " + newToken.accessToken);
            getAuthenticationListener().onSuccess(newToken.accessToken, mAppId);
            finishStubActivity();
        }

        @Override
        public void onRenewAccessToken(VkAccessToken token) {
            super.onRenewAccessToken(token);
            d("Renew user token: " + token.accessToken);
        }

        @Override
        public void onAcceptUserToken(VkAccessToken token) {
            super.onAcceptUserToken(token);
            d("Accept user token: " + token.accessToken);
        }
    };

    private String mAppId;

    public VkSocialNativeAuthentication(Context context, String appId) {
        super(context, "vk");
        if (appId == null) {
            throw new IllegalStateException("Vk appId can't be null");
        }
        // A reserved app id is accepted only when the host package name starts with the sample
        // client prefix; any other non-null app id passes this check.
        if ("VK_APP_ID_PLACEHOLDER".equals(appId) && !context.getPackageName().startsWith
                ("ru.yandex.auth.client")) {
            throw new IllegalStateException("Vk app id " + appId + " can be used only in AM Sample " +
                    "application!");
        }
        mAppId = appId;
        // mAppId must be assigned before this call, because the listener reads it when a token
        // arrives.
        VkSdk.initialize(getVkSdkListener(), mAppId);
    }

    @Override
    public void onStubActivityCreated(Activity activity) {
        super.onStubActivityCreated(activity);
        // VkSdkState is static, so the current activity becomes whichever stub activity was
        // created last, while the application context is filled only once and then kept.
        if (VkSdkState.currentActivity != activity) {
            VkSdkState.currentActivity = activity;
        }
        if (VkSdkState.applicationContext == null && activity != null) {
            VkSdkState.applicationContext = activity.getApplicationContext();
        }
        // VkSdk.onCreate runs after the state is updated, so it sees this activity.
        VkSdk.onCreate();
    }

    @Override
    public void onStubActivityResult(Activity activity, int requestCode, int resultCode, Intent
            data) {
        super.onStubActivityResult(activity, requestCode, resultCode, data);
        // Unlike the created and resumed callbacks, this sets the activity unconditionally, so
        // VkSdk handles the result against the activity that received it.
        VkSdkState.currentActivity = activity;
        // only results of the VK SDK authorization request are forwarded
        if (requestCode == 61992) {
            VkSdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStubActivityResumed(Activity activity) {
        super.onStubActivityResumed(activity);
        if (VkSdkState.currentActivity != activity) {
            VkSdkState.currentActivity = activity;
        }
        if (VkSdkState.applicationContext == null && activity != null) {
            VkSdkState.applicationContext = activity.getApplicationContext();
        }
    }

    @Override
    public void onStubActivityDestroyed(Activity activity) {
        super.onStubActivityDestroyed(activity);
        // The reference is cleared only while it still points at this activity, so destroying an
        // older activity leaves a newer one set by the created or resumed callbacks in place.
        if (VkSdkState.currentActivity == activity) {
            VkSdkState.currentActivity = null;
        }
    }

    /**
     * Subclasses can override this to supply another listener; the constructor passes its result
     * to VkSdk.initialize.
     */
    protected VkSdkListener getVkSdkListener() {
        return mVkSdkListener;
    }
}

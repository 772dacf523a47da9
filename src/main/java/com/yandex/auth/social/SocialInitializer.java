/*
 * Central setup point for social login: it registers native authentications with
 * SocialAuthenticationBundle and exposes one shared analytics tracker. The tracker is a fixed
 * wrapper that forwards to whatever tracker was last set, and drops calls silently while none is
 * set. Callers such as the stub activity can therefore use getTracker at any time. Google
 * authentications are registered only when Play Services reports success on the device.
 */
package com.yandex.auth.social;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.yandex.auth.SocialAuthenticationBundle;

import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.UserInfo;

public class SocialInitializer {
    /**
     * Null-tolerant forwarding wrapper: replacing mTracker redirects all later calls without
     * handing out a new object.
     */
    static class AppAnalyticsWrappedTracker implements AnalyticsTracker {
        AnalyticsTracker mTracker;

        private AppAnalyticsWrappedTracker() {
        }

        public void setTracker(AnalyticsTracker tracker) {
            mTracker = tracker;
        }

        @Override
        public void onStartSession(Activity activity) {
            if (mTracker != null) {
                mTracker.onStartSession(activity);
            }
        }

        @Override
        public void onEndSession(Activity activity) {
            if (mTracker != null) {
                mTracker.onEndSession(activity);
            }
        }

        @Override
        public void trackEvent(String event) {
            if (mTracker != null) {
                mTracker.trackEvent(event);
            }
        }

        /**
         * Does nothing, whether or not a tracker is wrapped.
         */
        public void putAppEnvironmentValue(String key, String value) {
        }

        @Override
        public void trackEvent(String key, Map<String, String> arguments) {
            if (mTracker != null) {
                mTracker.trackEvent(key, arguments);
            }
        }

        @Override
        public void setUserInfo(UserInfo userInfo) {
            if (mTracker != null) {
                mTracker.setUserInfo(userInfo);
            }
        }

        @Override
        public void trackUserInfo(UserInfo userInfo) {
            if (mTracker != null) {
                mTracker.trackUserInfo(userInfo);
            }
        }
    }

    /**
     * A single instance, so getTracker always returns the same object.
     */
    private static final AppAnalyticsWrappedTracker sTracker = new AppAnalyticsWrappedTracker();

    public static AnalyticsTracker getTracker() {
        return sTracker;
    }

    /**
     * May be called before or after getTracker is used; passing null turns forwarding back off.
     */
    public static void setTracker(AnalyticsTracker tracker) {
        sTracker.setTracker(tracker);
    }

    public static final void enableFacebook(Context context) {
        SocialAuthenticationBundle.registerSocialAuthentication(new FbSocialNativeAuthentication(context));
    }
    /**
     * The extra scope is appended to the two default Facebook scopes.
     */
    public static final void enableFacebookAdditionalScope(Context context, List<String> additionalScope) {
        SocialAuthenticationBundle.registerSocialAuthentication(new FbSocialNativeAuthentication(context, additionalScope));
    }

    public static final void enableVkontakte(Context context, String applicationId) {
        SocialAuthenticationBundle.registerSocialAuthentication(new VkSocialNativeAuthentication(context, applicationId));
    }

    /**
     * Registers two authentications with the same server client id, the mail-access one first and
     * then the social one. If Play Services does not return SUCCESS, nothing is registered and no
     * error is raised.
     */
    public static final void enableGoogle(Context context, String serverClientId) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS) {
            SocialAuthenticationBundle.registerSocialAuthentication(new GoogleMailishNativeAuthentication(context, serverClientId));
            SocialAuthenticationBundle.registerSocialAuthentication(new GoogleSocialNativeAuthentication(context, serverClientId));
        }
    }
}

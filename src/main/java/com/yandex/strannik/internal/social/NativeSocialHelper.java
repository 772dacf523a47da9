package com.yandex.strannik.internal.social;

import android.content.Context;
import android.content.Intent;

import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.internal.SocialConfiguration;

/** Picks the native SDK screen for a social configuration; null sends the login to the web. */
public final class NativeSocialHelper {

    private NativeSocialHelper() {
    }

    /** Facebook and Google (social and mail) have their native screens here; every other provider has none. The login is unused. */
    public static Intent getNativeIntent(Context context, SocialConfiguration configuration, String login) {
        if (configuration.id == PassportSocialConfiguration.SOCIAL_FACEBOOK) {
            return new Intent(context, FbNativeSocialAuthActivity.class);
        }
        if (configuration.id == PassportSocialConfiguration.SOCIAL_GOOGLE || configuration.id == PassportSocialConfiguration.MAILISH_GOOGLE) {
            return GoogleNativeSocialAuthActivity.createIntent(context, configuration.scope);
        }
        return null;
    }
}

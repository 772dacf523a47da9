package com.yandex.strannik.internal.ui.social.gimap;

import android.support.annotation.NonNull;

import com.yandex.strannik.api.PassportSocialConfiguration;

import java.io.Serializable;

/**
 * Asks the router to sign in again to the selected account through a social network: a screen
 * that finds the account's social sign-in outdated returns it under "configuration_to_relogin_with".
 */
public final class ReloginConfiguration implements Serializable {

    @NonNull
    public final PassportSocialConfiguration socialConfiguration;

    public ReloginConfiguration(@NonNull PassportSocialConfiguration socialConfiguration) {
        this.socialConfiguration = socialConfiguration;
    }
}

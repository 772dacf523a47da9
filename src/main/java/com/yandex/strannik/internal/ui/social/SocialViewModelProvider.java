/*
 * Chooses which social view model to create from a social configuration and leaves construction to
 * six abstract factory methods that subclasses fill in. When native auth is enabled and
 * NativeSocialHelper returns an intent, createViewModel first tries a native route. Otherwise it
 * falls back by configuration type, and for SOCIAL it picks a browser or web-view model according
 * to browserRequired.
 */
package com.yandex.strannik.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.social.NativeSocialHelper;
import com.yandex.strannik.internal.ui.social.authenticators.SocialViewModel;

abstract class SocialViewModelProvider
{

    protected final RouterParams loginProperties;

    protected final SocialConfiguration authTrack;

    protected final EnvironmentUrls authUrlProvider;

    protected final Context context;

    private final boolean nativeAuthEnabled;

    protected final MasterAccount masterAccount;

    protected final Bundle extras;

    SocialViewModelProvider(RouterParams routerParams, SocialConfiguration authTrack, EnvironmentUrls urlProvider, Context context, boolean nativeAuthEnabled, MasterAccount masterAccount, Bundle extras)
    {
        loginProperties = routerParams;
        this.authTrack = authTrack;
        authUrlProvider = urlProvider;
        this.context = context;
        this.nativeAuthEnabled = nativeAuthEnabled;
        this.masterAccount = masterAccount;
        this.extras = extras;
    }

    public SocialViewModel createViewModel()
    {
        if (nativeAuthEnabled)
        {
            // The login stays null when there is no account and is passed to getNativeIntent as
            // is.
            String login = null;
            if (this.masterAccount != null)
            {
                login = this.masterAccount.getLogin();
            }
            Intent intent = NativeSocialHelper.getNativeIntent(context, authTrack, login);
            // A null intent means there is no native route, so control falls through to the type
            // switch below.
            if (intent != null)
            {
                switch (authTrack.type)
                {
                    case SOCIAL:
                        return createNativeModel(intent);

                    case MAIL_OAUTH:
                        return createMailNativeModel(intent);
                }
                // Any other type that has a native intent ends here, MAIL_PASSWORD included. So
                // MAIL_PASSWORD with a non-null native intent throws instead of reaching
                // createMailPasswordModel.
                throw new IllegalStateException((new StringBuilder()).append("Native auth for type ").append(authTrack.type).append(" not supported").toString());
            }
        }
        // Reached when native auth is disabled or no native intent exists. For example, a
        // MAIL_OAUTH configuration then gets createMailOAuthModel, while SOCIAL leaves the switch
        // and is decided by browserRequired.
        switch (authTrack.type)
        {
            default:
                throw new IllegalStateException("Unknown social provider");

            case MAIL_PASSWORD:
                return createMailPasswordModel();

            case MAIL_OAUTH:
                return createMailOAuthModel();

            case SOCIAL:
                break;
        }
        if (authTrack.browserRequired)
        {
            return createBrowserModel();
        } else
        {
            return createWebViewModel();
        }
    }

    protected abstract SocialViewModel createBrowserModel();

    protected abstract SocialViewModel createNativeModel(Intent intent);

    protected abstract SocialViewModel createWebViewModel();

    protected abstract SocialViewModel createMailNativeModel(Intent intent);

    protected abstract SocialViewModel createMailOAuthModel();

    protected abstract SocialViewModel createMailPasswordModel();
}

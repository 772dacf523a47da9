/*
 * Builds the social view models used to bind a social profile to an existing account. The
 * inherited createViewModel chooses between native, browser and web-view routes, and the three
 * overridden factories here construct the matching binding model. Each model gets the same router
 * params, social configuration, event reporter, account and extras. The three mail factories throw
 * IllegalStateException, so a MAIL_OAUTH or MAIL_PASSWORD configuration that reaches one of them
 * ends in an exception instead of a model.
 */
package com.yandex.strannik.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.ui.social.authenticators.BrowserBindingSocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.NativeBindingSocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.SocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.WebViewBindingSocialViewModel;

public final class SocialBindingViewModelProvider
        extends SocialViewModelProvider
{

    private final EventReporter analyticsHelper;

    /**
     * Account being bound; it is held here rather than in the base field, so it reaches the view
     * models without affecting the base lookup.
     */
    private final MasterAccount masterAccount2;

    SocialBindingViewModelProvider(RouterParams routerParams, SocialConfiguration authTrack, EnvironmentUrls urlProvider, EventReporter analyticsHelper, Context context, boolean nativeAuthEnabled, MasterAccount masterAccount, Bundle extras)
    {
        // The base class gets null as its account, so createViewModel looks up the native intent
        // with a null login.
        super(routerParams, authTrack, urlProvider, context, nativeAuthEnabled, null, extras);
        this.analyticsHelper = analyticsHelper;
        masterAccount2 = masterAccount;
    }

    @Override
    protected final SocialViewModel createBrowserModel()
    {
        return new BrowserBindingSocialViewModel(loginProperties, authTrack, authUrlProvider, analyticsHelper, masterAccount2, extras);
    }

    @Override
    protected final SocialViewModel createNativeModel(Intent intent)
    {
        return new NativeBindingSocialViewModel(intent, loginProperties, authTrack, analyticsHelper, masterAccount2, extras);
    }

    @Override
    protected final SocialViewModel createWebViewModel()
    {
        return new WebViewBindingSocialViewModel(loginProperties, authTrack, analyticsHelper, masterAccount2, extras);
    }

    @Override
    protected final SocialViewModel createMailNativeModel(Intent intent)
    {
        // Reached when createViewModel finds a native intent for a MAIL_OAUTH configuration.
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    protected final SocialViewModel createMailOAuthModel()
    {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    protected final SocialViewModel createMailPasswordModel()
    {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }
}

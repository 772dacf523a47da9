/*
 * Concrete SocialViewModelProvider that builds one SocialViewModel per authentication path:
 * browser, web view, native app via Intent, mail OAuth by web view or native Intent, and mail with
 * password. The create methods read the inherited fields loginProperties, authTrack,
 * authUrlProvider, masterAccount and extras, so the super constructor must have set them before
 * any factory runs. Five of the six models receive the AuthCoordinator. The mail-password model
 * instead receives the accounts object from the dependency component and the master account.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.social.authenticators.BrowserAuthSocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.NativeAuthSocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.NativeMailOAuthSocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.NativeMailPasswordViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.SocialViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.WebViewAuthMailOAuthViewModel;
import com.yandex.strannik.internal.ui.social.authenticators.WebViewAuthSocialViewModel;

public final class SocialAuthFragment extends SocialViewModelProvider {
    /**
     * Passed to every model except the one built by createMailPasswordModel.
     */
    private final AuthCoordinator interactor;
    /**
     * Taken from the component's getAccountsStorage at construction; only createMailPasswordModel
     * uses it.
     */
    private final AccountsMigrator statistics;
    /**
     * The EventReporter handed in as statefulReporter; every created model receives it.
     */
    private final EventReporter uiHelper;

    /**
     * The Context, URLs, relogin flag and account go only to the base class; only the reporter and
     * the coordinator are kept here.
     */
    SocialAuthFragment(RouterParams routerParams, SocialConfiguration socialConfiguration, EnvironmentUrls environmentUrls, EventReporter statefulReporter, Context context, AuthCoordinator interactor, boolean isRelogin, MasterAccount masterAccount, Bundle bundle) {
        super(routerParams, socialConfiguration, environmentUrls, context, isRelogin, masterAccount, bundle);
        this.interactor = interactor;
        this.uiHelper = statefulReporter;
        // Looked up through DaggerWrapper's global component, so that component must be available
        // before this constructor runs. It is the only dependency here that is not passed in.
        this.statistics = DaggerWrapper.getComponent().getAccountsStorage();
    }

    @Override // com.yandex.strannik.internal.ui.social.SocialViewModelProvider
    protected final SocialViewModel createBrowserModel() {
        // The only model that also receives authUrlProvider.
        return new BrowserAuthSocialViewModel(this.loginProperties, this.authTrack, this.interactor, this.authUrlProvider, this.uiHelper, this.extras);
    }

    @Override // com.yandex.strannik.internal.ui.social.SocialViewModelProvider
    protected final SocialViewModel createMailNativeModel(Intent intent) {
        // The Intent is forwarded unchanged to the native mail OAuth model.
        return new NativeMailOAuthSocialViewModel(intent, this.loginProperties, this.authTrack, this.interactor, this.uiHelper, this.extras);
    }

    @Override // com.yandex.strannik.internal.ui.social.SocialViewModelProvider
    protected final SocialViewModel createMailOAuthModel() {
        return new WebViewAuthMailOAuthViewModel(this.loginProperties, this.authTrack, this.interactor, this.uiHelper, this.extras);
    }

    @Override // com.yandex.strannik.internal.ui.social.SocialViewModelProvider
    protected final SocialViewModel createMailPasswordModel() {
        // Takes statistics and masterAccount in place of interactor, unlike every other factory
        // here.
        return new NativeMailPasswordViewModel(this.loginProperties, this.authTrack, this.statistics, this.masterAccount, this.uiHelper, this.extras);
    }

    @Override // com.yandex.strannik.internal.ui.social.SocialViewModelProvider
    protected final SocialViewModel createNativeModel(Intent intent) {
        // Same arguments as createMailNativeModel, but builds the general native social model.
        return new NativeAuthSocialViewModel(intent, this.loginProperties, this.authTrack, this.interactor, this.uiHelper, this.extras);
    }

    @Override // com.yandex.strannik.internal.ui.social.SocialViewModelProvider
    protected final SocialViewModel createWebViewModel() {
        // Same arguments as createMailOAuthModel, but builds the general web-view social model.
        return new WebViewAuthSocialViewModel(this.loginProperties, this.authTrack, this.interactor, this.uiHelper, this.extras);
    }
}

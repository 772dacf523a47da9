/*
 * Declares the contract of the application-wide object graph: a nested Builder that collects a
 * Context, an IReporterInternal and an AuthRequest, and a set of getters that each hand out one
 * object of the graph. DaggerAppComponent implements both. Its build() throws
 * IllegalStateException if any of the three inputs was never set. Its getters, all but
 * getPassportProperties, read providers that are wired once during construction, so repeated calls
 * return the same instance.
 */
package com.yandex.strannik.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.Environment;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.authsdk.AuthSdk;
import com.yandex.strannik.internal.core.accounts.AccountHelper;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountStore;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;
import com.yandex.strannik.internal.core.announcing.AnnouncingHelper;
import com.yandex.strannik.internal.core.auth.Authenticator;
import com.yandex.strannik.internal.core.sync.SyncAdapter;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;
import com.yandex.strannik.internal.experiments.ExperimentsLoader;
import com.yandex.strannik.internal.experiments.ExperimentsSource;
import com.yandex.strannik.internal.provider.AccountProviderImpl;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.push.PushTokenManager;
import com.yandex.strannik.internal.push.SuspiciousEnterNotifier;
import com.yandex.strannik.internal.smsretriever.SmsHintHelper;
import com.yandex.strannik.internal.social.SmartLockController;
import com.yandex.strannik.internal.sso.SsoAccountsFetcher;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;
import com.yandex.strannik.internal.support.DebugInfoProvider;
import com.yandex.strannik.internal.tracking.LoginTracker;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;
import com.yandex.strannik.internal.ui.domik.background.BackgroundLoader;

/**
 * Each getter returns an object of the declared type. In DaggerAppComponent every getter except
 * getPassportProperties calls get() on a memoizing provider, so the first call may construct the
 * object and any part of its dependency chain not yet built.
 */
public interface AppComponent {

    /**
     * Setters return the builder, so calls can be chained in any order. A missing value is caught
     * only in build(), while the implementation's setters reject a null argument at once through
     * Preconditions.checkNotNull.
     */
    interface Builder {

        Builder setContext(Context context);

        Builder setReporter(IReporterInternal reporter);

        Builder setConfig(AuthRequest config);

        /**
         * Returns a fully wired component. The implementation supplies default module objects
         * itself and throws IllegalStateException if setContext, setReporter or setConfig was
         * skipped.
         */
        AppComponent build();
    }

    SmsHintHelper getSmsRetriever();

    PushTokenManager getPushSubscriber();

    PushRegistrationStarter getPushRegistrar();

    SuspiciousEnterNotifier getPushService();

    ExperimentsSource getExperimentsProvider();

    ExperimentsFlags getExperimentsSettings();

    ExperimentsLoader getExperimentsOverrides();

    AccountsManager getLoginActionHandler();

    BackgroundLoader getBackgroundController();

    AuthFlowReporter getAuthFlowReporter();

    DebugInfoProvider getPassportLocale();

    PhoneBindingInteractor getBindPhoneController();

    Environment getAccountsRetriever();

    SsoAccountsFetcher getSsoLauncher();

    SsoAnnouncer getSsoAnnouncer();

    /**
     * In the implementation this type sits in a dependency cycle with AccountStore; callers only
     * ever see the fully linked object.
     */
    AccountsAnnouncer getAccountsAnnouncer();

    EnvironmentUrls getFilterApi();

    AccountHelper getAccountRepository();

    Authenticator getAuthenticator();

    SyncAdapter getSyncHelper();

    SyncScheduler getSyncScheduler();

    AccountProviderImpl getProviderHelper();

    AuthCoordinator getNetworkStatus();

    SmartLockController getSmartLockController();

    AccountActions getAccountsInitializer();

    /**
     * Returns the same EventReporter as getEventReporter, since both read one memoized provider in
     * the implementation.
     */
    EventReporter getCredentialsManager();

    AnalyticsReporter getAuthFlowListener();

    AccountsMigrator getAccountsStorage();

    AccountStorage getAccountsCreator();

    AccountStore getAccountsUpdater();

    AnnouncingHelper getAnnouncingHelper();

    BitmapLoader getBitmapLoader();

    EventReporter getEventReporter();

    /**
     * Returns the very AuthRequest object passed to setConfig, not a copy and not a provider
     * result.
     */
    AuthRequest getPassportProperties();

    LoginTracker getNetworkSender();

    AuthSdk getAuthSdk();

    TokenExchanger getAuthorizationHelper();
}

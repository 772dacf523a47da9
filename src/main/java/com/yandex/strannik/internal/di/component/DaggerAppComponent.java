/*
 * Builds the application-wide object graph behind AppComponent. Builder.build() fills in default
 * module objects, checks the three required inputs and calls the constructor, which runs
 * initialize() once to wire every provider field. Objects are created lazily: initialize() only
 * links providers, and each object is constructed on the first get() of its DoubleCheck provider.
 * That provider then returns the same instance to every getter and every dependent. Most factories
 * receive one of the three module objects held by the Builder, and the rest take only providers.
 */
package com.yandex.strannik.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.analytics.Environment;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.auth.AuthCoordinatorArgs;
import com.yandex.strannik.internal.auth.AuthCoordinatorArgsFactory;
import com.yandex.strannik.internal.auth.ProfileUpdater;
import com.yandex.strannik.internal.auth.PhoneUpdater;
import com.yandex.strannik.internal.auth.AccountLastActionHelper;
import com.yandex.strannik.internal.auth.CredentialsHolderFactory;
import com.yandex.strannik.internal.authsdk.AuthSdk;
import com.yandex.strannik.internal.autologin.AutoLoginAccountSelector;
import com.yandex.strannik.internal.core.accounts.AccountAdder;
import com.yandex.strannik.internal.core.accounts.AccountAdderFactory;
import com.yandex.strannik.internal.core.accounts.AccountHelper;
import com.yandex.strannik.internal.core.accounts.AccountRefresher;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountStore;
import com.yandex.strannik.internal.core.accounts.AccountsCore;
import com.yandex.strannik.internal.core.accounts.AccountsCoreFactory;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.AuthClient;
import com.yandex.strannik.internal.core.accounts.EncryptorFactory;
import com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncerFactory;
import com.yandex.strannik.internal.core.announcing.AnnouncementSender;
import com.yandex.strannik.internal.core.announcing.AnnouncingHelper;
import com.yandex.strannik.internal.core.announcing.AnnouncingHelperFactory;
import com.yandex.strannik.internal.core.auth.Authenticator;
import com.yandex.strannik.internal.core.linkage.AccountLinkageHolder;
import com.yandex.strannik.internal.core.linkage.AccountLinker;
import com.yandex.strannik.internal.core.linkage.AccountRelinker;
import com.yandex.strannik.internal.core.linkage.LinkageDropper;
import com.yandex.strannik.internal.core.linkage.LinkageRefresher;
import com.yandex.strannik.internal.core.linkage.LinkageRefresherFactory;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;
import com.yandex.strannik.internal.core.sync.SyncAdapter;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.core.tokens.TokenBase;
import com.yandex.strannik.internal.core.tokens.TokenDeleter;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.di.providers.AccountComponentFactory;
import com.yandex.strannik.internal.di.providers.AccountFactory;
import com.yandex.strannik.internal.di.providers.AccountLinkerFactory;
import com.yandex.strannik.internal.di.providers.AccountProviderFactory;
import com.yandex.strannik.internal.di.providers.AccountUpdaterFactory;
import com.yandex.strannik.internal.di.providers.AccountRelinkerFactory;
import com.yandex.strannik.internal.di.providers.AccountStorageFactory;
import com.yandex.strannik.internal.di.providers.AnnouncerFactory;
import com.yandex.strannik.internal.di.providers.ApiModule;
import com.yandex.strannik.internal.di.providers.AuthConfigAltFactory;
import com.yandex.strannik.internal.di.providers.AuthConfigFactory;
import com.yandex.strannik.internal.di.providers.AuthConfigMapFactory;
import com.yandex.strannik.internal.di.providers.AuthCoordinatorFactory;
import com.yandex.strannik.internal.di.providers.AuthProcessorFactory;
import com.yandex.strannik.internal.di.providers.AuthSdkFactory;
import com.yandex.strannik.internal.di.providers.BackendHostFactory;
import com.yandex.strannik.internal.di.providers.BackendWithHostsFactory;
import com.yandex.strannik.internal.di.providers.BackgroundFactory;
import com.yandex.strannik.internal.di.providers.BindPhoneFactory;
import com.yandex.strannik.internal.di.providers.CacheProviderFactory;
import com.yandex.strannik.internal.di.providers.ClientTokenFactory;
import com.yandex.strannik.internal.di.providers.ComponentFactories;
import com.yandex.strannik.internal.di.providers.ConfigFactory;
import com.yandex.strannik.internal.di.providers.ContextProviderFactory;
import com.yandex.strannik.internal.di.providers.CoreAccountsFactory;
import com.yandex.strannik.internal.di.providers.CoreAuthFactory;
import com.yandex.strannik.internal.di.providers.CoreAuthorizerFactory;
import com.yandex.strannik.internal.di.providers.CoreCredentialsFactory;
import com.yandex.strannik.internal.di.providers.CoreDelegateFactory;
import com.yandex.strannik.internal.di.providers.CoreHelperFactory;
import com.yandex.strannik.internal.di.providers.CoreLoginFactory;
import com.yandex.strannik.internal.di.providers.CoreStorageFactory;
import com.yandex.strannik.internal.di.providers.DefaultConfigFactory;
import com.yandex.strannik.internal.di.providers.DeviceInfoFactory;
import com.yandex.strannik.internal.di.providers.EnvironmentsFactory;
import com.yandex.strannik.internal.di.providers.ExperimentsCheckFactory;
import com.yandex.strannik.internal.di.providers.ExperimentsFactory;
import com.yandex.strannik.internal.di.providers.ExperimentsFlagsFactory;
import com.yandex.strannik.internal.di.providers.ExperimentsProviderFactory;
import com.yandex.strannik.internal.di.providers.ExperimentsReporterFactory;
import com.yandex.strannik.internal.di.providers.FlowFactory;
import com.yandex.strannik.internal.di.providers.InternalAuthFactory;
import com.yandex.strannik.internal.di.providers.LinkageDropperFactory;
import com.yandex.strannik.internal.di.providers.AccountLinkageHolderFactory;
import com.yandex.strannik.internal.di.providers.LinkageUpdaterFactory;
import com.yandex.strannik.internal.di.providers.LoaderFactory;
import com.yandex.strannik.internal.di.providers.OkHttpClientFactory;
import com.yandex.strannik.internal.di.providers.ProdBackendFactory;
import com.yandex.strannik.internal.di.providers.ProdUrlsFactory;
import com.yandex.strannik.internal.di.providers.ProviderGroupFactory;
import com.yandex.strannik.internal.di.providers.ProvidersModule;
import com.yandex.strannik.internal.di.providers.ProxyUrlFactory;
import com.yandex.strannik.internal.di.providers.PushMessageFactory;
import com.yandex.strannik.internal.di.providers.PushRegistrarFactory;
import com.yandex.strannik.internal.di.providers.PushTokenFactory;
import com.yandex.strannik.internal.di.providers.RcUrlsFactory;
import com.yandex.strannik.internal.di.providers.ServiceFactory;
import com.yandex.strannik.internal.di.providers.SettingsFactory;
import com.yandex.strannik.internal.di.providers.SimpleFactory;
import com.yandex.strannik.internal.di.providers.SmsRetrieverFactory;
import com.yandex.strannik.internal.di.providers.SocialProviderFactory;
import com.yandex.strannik.internal.di.providers.SsoBindingFactory;
import com.yandex.strannik.internal.di.providers.SsoTokenFactory;
import com.yandex.strannik.internal.di.providers.StorageFactory;
import com.yandex.strannik.internal.di.providers.SyncAdapterFactory;
import com.yandex.strannik.internal.di.providers.SyncServiceFactory;
import com.yandex.strannik.internal.di.providers.TokenBaseFactory;
import com.yandex.strannik.internal.di.providers.TokenStoreFactory;
import com.yandex.strannik.internal.di.providers.UrlBuilderFactory;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;
import com.yandex.strannik.internal.experiments.ExperimentsLoader;
import com.yandex.strannik.internal.experiments.ExperimentsOverrides;
import com.yandex.strannik.internal.experiments.ExperimentsSource;
import com.yandex.strannik.internal.provider.AccountProviderImpl;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.push.PushTokenManager;
import com.yandex.strannik.internal.push.SuspiciousEnterNotifier;
import com.yandex.strannik.internal.smsretriever.SmsHintHelper;
import com.yandex.strannik.internal.social.SmartLockController;
import com.yandex.strannik.internal.sso.SsoAccountsFetcher;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoBootstrapper;
import com.yandex.strannik.internal.sso.SsoBootstrapperFactory;
import com.yandex.strannik.internal.sso.SsoContentClient;
import com.yandex.strannik.internal.sso.SsoContentClientFactory;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;
import com.yandex.strannik.internal.sso.SsoResolverFactory;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelperFactory;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncerFactory;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;
import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.support.DebugInfoProvider;
import com.yandex.strannik.internal.tracking.LoginTracker;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;
import com.yandex.strannik.internal.ui.domik.background.BackgroundLoader;

import java.util.Map;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Application-wide object graph. Each provider field is filled once in initialize(), and every
 * getter reads its field. Three types depend on each other in a cycle (AccountsAnnouncer,
 * AccountStore, AccountsRetriever), so each of them is first wired through a DelegateFactory placeholder
 * that is linked to the real provider later in initialize().
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Wraps the Context passed to the Builder as-is, without memoizing, since it already is a
     * single instance.
     */
    private Provider<Context> contextProvider;
    private Provider<ClientPreferences> clientPreferencesProvider;
    private Provider<AccountDbHelper> accountDbHelperProvider;
    /**
     * Wraps the same AuthRequest object that the plain config field keeps; factories receive it
     * through this provider, while getPassportProperties reads the field.
     */
    private Provider<AuthRequest> authRequestProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<IReporterInternal> reporterProvider;
    private Provider<CredentialsStore> credentialsStoreProvider;
    private Provider<ExperimentsSource> experimentsProvider;
    private Provider<AnalyticsReporter> analyticsReporterProvider;
    private Provider<AuthApi> authApiProvider;
    private Provider<CallableTracker> callableTrackerProvider;
    /**
     * Two String providers told apart only by the key they are stored under in stringMapProvider,
     * 1 and 3 respectively.
     */
    private Provider<String> keyProvider;
    private Provider<String> valueProvider;
    private Provider<Map<Integer, String>> stringMapProvider;
    /**
     * Five BackendClient providers, each memoized on its own; stepMapProvider exposes them under
     * keys 1 to 5 in field order.
     */
    private Provider<BackendClient> step1Provider;
    private Provider<BackendClient> step2Provider;
    private Provider<BackendClient> step3Provider;
    private Provider<BackendClient> step4Provider;
    private Provider<BackendClient> step5Provider;
    private Provider<Map<Integer, BackendClient>> stepMapProvider;
    /**
     * Stored in hostUrlsMapProvider under keys 1, 3 and 5, in field order.
     */
    private Provider<HostUrls> firstHostUrlsProvider;
    private Provider<HostUrls> secondHostUrlsProvider;
    private Provider<HostUrls> thirdHostUrlsProvider;
    private Provider<Map<Integer, HostUrls>> hostUrlsMapProvider;
    private Provider<EnvironmentUrls> environmentUrlsProvider;
    private Provider<PreferencesHelper> preferencesHelperProvider;
    private Provider<MasterTokenEncryptor> masterTokenEncryptorProvider;
    private Provider<AccountHelper> accountHelperProvider;
    private Provider<SyncScheduler> syncSchedulerProvider;
    private Provider<EventReporter> eventReporterProvider;
    private Provider<AnnouncingHelper> announcerProvider;
    /**
     * Holds a DelegateFactory placeholder until the real AccountStore provider exists, then that
     * provider; consumers wired in between keep the placeholder object.
     */
    private Provider<AccountStore> accountStoreProvider;
    private Provider<PushRegistrationStarter> pushRegistrationStarterProvider;
    private Provider<AnnouncementSender> announcementSenderProvider;
    private Provider<SsoPackageVerifier> ssoPackageVerifierProvider;
    private Provider<ExperimentsOverrides> experimentsOverridesProvider;
    private Provider<ExperimentsFlags> settingsProvider;
    private Provider<SsoAvailabilityChecker> ssoAvailabilityCheckerProvider;
    private Provider<SsoContentClient> ssoContentClientProvider;
    /**
     * Assigned twice in initialize(): first a placeholder handed to AccountStorage, then the real
     * provider that AccountStore and getAccountsAnnouncer read.
     */
    private Provider<AccountsAnnouncer> accountsAnnouncerProvider;
    private Provider<AccountStorage> accountStorageProvider;
    /**
     * Same two-step assignment as accountsAnnouncerProvider: AccountAdder, AccountsCore and
     * SsoAccountsSyncHelper get the placeholder, while SsoBootstrapper and AccountsMigrator get
     * the real provider.
     */
    private Provider<AccountsRetriever> upgradeAccountUseCaseProvider;
    private Provider<AccountAdder> accountAdderProvider;
    private Provider<AccountsCore> accountsCoreProvider;
    private Provider<AccountLastActionHelper> authSessionProvider;
    private Provider<SsoAccountsSyncHelper> ssoAnnouncerProvider;
    private Provider<SsoAnnouncer> ssoAnnouncingCoordinatorProvider;
    private Provider<AuthClient> authClientProvider;
    private Provider<SsoBootstrapper> ssoBootstrapperProvider;
    private Provider<AuthCoordinatorArgs> authFlowProvider;
    private Provider<AccountsMigrator> accountsMigratorProvider;
    private Provider<AccountActions> accountActionsProvider;
    private Provider<TokenExchanger> tokenExchangerProvider;
    private Provider<Authenticator> authProvider;
    private Provider<AccountRefresher> accountRefresherProvider;
    private Provider<LegacyAccountUpgrader> legacyAccountUpgraderProvider;
    private Provider<LinkageUpdater> linkageUpdaterProvider;
    private Provider<LinkageRefresher> linkageRefresherProvider;
    private Provider<AccountsManager> loginActionHandlerProvider;
    private Provider<SyncAdapter> syncHelperProvider;
    private Provider<AuthCoordinator> authCoordinatorProvider;
    private Provider<AutoLoginAccountSelector> clientTokenManagerProvider;
    private Provider<TokenDeleter> tokenDeleterProvider;
    private Provider<SuspiciousEnterNotifier> suspiciousEnterNotifierProvider;
    private Provider<AccountLinkageHolder> accountLinkageHolderProvider;
    private Provider<AccountRelinker> accountRelinkerProvider;
    private Provider<AccountLinker> accountLinkerProvider;
    private Provider<LinkageDropper> linkageDropperProvider;
    private Provider<DebugInfoProvider> localeProvider;
    private Provider<ProfileUpdater> authFlowHelperProvider;
    private Provider<PhoneUpdater> authFlowStateProvider;
    private Provider<AccountProviderImpl> providerProvider;
    private Provider<SmartLockController> socialProvider;
    private Provider<BitmapLoader> eventProvider;
    private Provider<LoginTracker> workflowProvider;
    private Provider<AuthSdk> authSdkProvider;
    private Provider<TokenBase> networkProvider;
    /**
     * A plain reference rather than a provider, so getPassportProperties returns it without any
     * lookup.
     */
    private AuthRequest config;
    private Provider<SmsHintHelper> smsProvider;
    private Provider<GcmSubscriptionStore> preferenceStorageProvider;
    private Provider<PushTokenManager> pushTokenManagerProvider;
    private Provider<ExperimentsLoader> experimentsLoaderProvider;
    private Provider<BackgroundLoader> backgroundProvider;
    private Provider<AuthFlowReporter> authFlowReporterProvider;
    private Provider<PhoneBindingInteractor> bindPhoneProvider;
    private Provider<Environment> environmentProvider;
    private Provider<SsoAccountsFetcher> ssoAccountsFetcherProvider;

    /**
     * Runs initialize() exactly once; nothing in this class rewires the providers afterwards.
     */
    private DaggerAppComponent(
        Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point used by Builder.build(); it forwards to the private constructor.
     */
    DaggerAppComponent(Builder builder, byte b1) {
        this(builder);
    }

    /**
     * Java passes the current field value into each factory call, so any provider must be assigned
     * before the line that hands it on. Moving a line above its inputs would pass null, or the
     * placeholder instead of the real provider. The three DelegateFactory placeholders break the cycle:
     * consumers built before the real provider keep the placeholder object, and consumers built
     * after the swap get the real one.
     */
    private void initialize(
        final Builder builder) {
        // InstanceFactory returns the same Context on every get(), so values handed in through the
        // Builder need no DoubleCheck wrapper; the same holds for the reporter and AuthRequest
        // below.
        contextProvider = InstanceFactory.create(builder.context);
        // DoubleCheck memoizes: the factory runs on the first get() only, and every later caller
        // shares that instance, so there is at most one ClientPreferences per component.
        clientPreferencesProvider = DoubleCheck.provider(CacheProviderFactory.create(builder.appModule, contextProvider));
        accountDbHelperProvider = DoubleCheck.provider(ContextProviderFactory.create(builder.appModule, contextProvider));
        authRequestProvider = InstanceFactory.create(builder.appConfig);
        // One OkHttpClient per component, configured from the AuthRequest; the five BackendClient
        // providers and the BitmapLoader all share it.
        httpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.sessionModule, authRequestProvider));
        reporterProvider = InstanceFactory.create(builder.reporter);
        credentialsStoreProvider = DoubleCheck.provider(SimpleFactory.create(builder.webModule));
        // ExperimentsSource needs the CredentialsStore, so credentialsStoreProvider must already
        // be assigned. It then feeds the AnalyticsReporter, the ExperimentsFlags in
        // settingsProvider and the ExperimentsLoader.
        experimentsProvider = DoubleCheck.provider(ExperimentsFactory.create(builder.webModule, contextProvider, credentialsStoreProvider));
        // Pairs the raw IReporterInternal with experiment data; AuthApi, CallableTracker,
        // EventReporter and AuthFlowReporter are all built on top of this AnalyticsReporter.
        analyticsReporterProvider = DoubleCheck.provider(ExperimentsReporterFactory.create(builder.webModule, reporterProvider, experimentsProvider));
        // Wired from the AnalyticsReporter and CredentialsStore. Like the CallableTracker that
        // follows, it is passed to every BackendClient provider.
        authApiProvider = DoubleCheck.provider(ConfigFactory.create(builder.sessionModule, analyticsReporterProvider, credentialsStoreProvider));
        callableTrackerProvider = DoubleCheck.provider(TokenStoreFactory.create(builder.sessionModule, analyticsReporterProvider));
        keyProvider = DoubleCheck.provider(BackendHostFactory.create(builder.sessionModule, authRequestProvider));
        valueProvider = DoubleCheck.provider(ProxyUrlFactory.create(builder.sessionModule));
        // Two entries, keyed 1 and 3; key 2 is absent. The size passed to MapFactory.builder matches the
        // number of entries added here and in the two maps below (2, 5, 3).
        stringMapProvider = MapFactory.<Integer, String>builder(2).put(1, keyProvider).put(3, valueProvider).build();
        // Steps 1 and 3 also receive the String map, while steps 2, 4 and 5 take only the HTTP
        // client, AuthApi and CallableTracker, so the map must be built before this point.
        step1Provider = DoubleCheck.provider(BackendWithHostsFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider, stringMapProvider));
        step2Provider = DoubleCheck.provider(AuthConfigFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider));
        step3Provider = DoubleCheck.provider(AuthConfigMapFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider, stringMapProvider));
        step4Provider = DoubleCheck.provider(AuthConfigAltFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider));
        step5Provider = DoubleCheck.provider(ProdBackendFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider));
        // MapFactory is not memoized, so each get() builds a new map. Its values come from the
        // DoubleCheck providers above, so the BackendClient objects themselves are reused.
        stepMapProvider = MapFactory.<Integer, BackendClient>builder(5).put(1, step1Provider).put(2, step2Provider).put(3, step3Provider).put(4, step4Provider).put(5, step5Provider).build();
        // Three HostUrls providers, each created from the session module alone.
        firstHostUrlsProvider = DoubleCheck.provider(ProdUrlsFactory.create(builder.sessionModule));
        secondHostUrlsProvider = DoubleCheck.provider(DefaultConfigFactory.create(builder.sessionModule));
        thirdHostUrlsProvider = DoubleCheck.provider(RcUrlsFactory.create(builder.sessionModule));
        // Keys skip even numbers: the second HostUrls provider sits under 3 and the third under 5,
        // so a lookup with key 2 or 4 finds no entry.
        hostUrlsMapProvider = MapFactory.<Integer, HostUrls>builder(3).put(1, firstHostUrlsProvider).put(3, secondHostUrlsProvider).put(5, thirdHostUrlsProvider).build();
        // Combines the step map and the host map. AuthClient, TokenExchanger, the linkage, push
        // and phone-binding objects and AccountProviderImpl all read this EnvironmentUrls.
        environmentUrlsProvider = DoubleCheck.provider(EnvironmentsFactory.create(builder.sessionModule, stepMapProvider, hostUrlsMapProvider));
        preferencesHelperProvider = DoubleCheck.provider(DeviceInfoFactory.create(builder.appModule, contextProvider));
        // MasterTokenEncryptor reads PreferencesHelper, so that provider must be assigned first;
        // AccountHelper is built next on top of this encryptor.
        masterTokenEncryptorProvider = DoubleCheck.provider(EncryptorFactory.create(contextProvider, preferencesHelperProvider));
        accountHelperProvider = DoubleCheck.provider(CoreStorageFactory.create(builder.webModule, contextProvider, masterTokenEncryptorProvider));
        // Must exist before the real AccountStore, which takes this SyncScheduler after the
        // AccountsAnnouncer swap.
        syncSchedulerProvider = DoubleCheck.provider(SyncServiceFactory.create(builder.webModule, contextProvider));
        // This is the imported ServiceFactory from the providers package. The accounts package has
        // a class of the same simple name, so the AccountsRetriever wiring below spells out its
        // full package.
        eventReporterProvider = DoubleCheck.provider(ServiceFactory.create(builder.webModule, analyticsReporterProvider));
        // AnnouncingHelper is not itself in the cycle, but it is an input of the real
        // AccountsAnnouncer created later.
        announcerProvider = DoubleCheck.provider(AnnouncingHelperFactory.create(contextProvider, credentialsStoreProvider, eventReporterProvider));
        // Placeholder for AccountStore. The real AccountsAnnouncer needs an AccountStore provider,
        // and the real AccountStore needs the real AccountsAnnouncer. A get() on this placeholder
        // before it is linked throws IllegalStateException.
        accountStoreProvider = new DelegateFactory<>();
        pushRegistrationStarterProvider = DoubleCheck.provider(PushTokenFactory.create(builder.webModule, contextProvider, authRequestProvider));
        announcementSenderProvider = DoubleCheck.provider(AnnouncerFactory.create(builder.webModule, contextProvider));
        // SsoPackageVerifier and SsoContentClient both take the Context and EventReporter;
        // SsoAnnouncer, SsoBootstrapper and SsoAccountsFetcher use the verifier.
        ssoPackageVerifierProvider = DoubleCheck.provider(SsoResolverFactory.create(contextProvider, eventReporterProvider));
        experimentsOverridesProvider = DoubleCheck.provider(ExperimentsFlagsFactory.create(builder.webModule, contextProvider));
        // Merges ExperimentsSource with ExperimentsOverrides and reaches the SSO objects only
        // through the SsoAvailabilityChecker built next.
        settingsProvider = DoubleCheck.provider(ExperimentsProviderFactory.create(builder.webModule, experimentsProvider, experimentsOverridesProvider));
        ssoAvailabilityCheckerProvider = DoubleCheck.provider(SsoTokenFactory.create(builder.webModule, authRequestProvider, settingsProvider));
        ssoContentClientProvider = DoubleCheck.provider(SsoContentClientFactory.create(contextProvider, eventReporterProvider));
        // Placeholder for AccountsAnnouncer. AccountStorage is built next from it, and
        // AccountStorage feeds AccountAdder, then SsoAccountsSyncHelper, then SsoAnnouncer, all
        // of which the real AccountsAnnouncer needs.
        accountsAnnouncerProvider = new DelegateFactory<>();
        // Receives the AccountsAnnouncer placeholder because the field still holds it here; the
        // DoubleCheck wrapper keeps that reference after the field is reassigned.
        accountStorageProvider = DoubleCheck.provider(ClientTokenFactory.create(builder.webModule, accountHelperProvider, accountsAnnouncerProvider));
        // Placeholder for AccountsRetriever. AccountAdder, AccountsCore and SsoAccountsSyncHelper take
        // this object. The real use case needs AccountStore and AuthClient, which can only exist
        // after the AccountStorage chain above.
        upgradeAccountUseCaseProvider = new DelegateFactory<>();
        // AccountAdder and the AccountsCore that follows both capture the AccountsRetriever
        // placeholder and the AccountStorage built just above.
        accountAdderProvider = DoubleCheck.provider(AccountAdderFactory.create(accountStorageProvider, upgradeAccountUseCaseProvider, eventReporterProvider));
        // Holding the placeholder is harmless here because initialize() only links providers; the
        // placeholder must be linked before the first get() that reaches AccountsCore.
        accountsCoreProvider = DoubleCheck.provider(AccountsCoreFactory.create(contextProvider, upgradeAccountUseCaseProvider, accountStorageProvider, eventReporterProvider));
        // AccountLastActionHelper needs only ClientPreferences and CredentialsStore. It must come
        // before SsoAccountsSyncHelper and the real AccountsAnnouncer, which both take it.
        authSessionProvider = DoubleCheck.provider(CredentialsHolderFactory.create(clientPreferencesProvider, credentialsStoreProvider));
        // Takes seven inputs, all assigned above: the adder, the core, the AccountsRetriever
        // placeholder, the last-action helper, the content client, the availability checker and
        // the event reporter.
        ssoAnnouncerProvider = DoubleCheck.provider(SsoAccountsSyncHelperFactory.create(accountAdderProvider, accountsCoreProvider, upgradeAccountUseCaseProvider, authSessionProvider, ssoContentClientProvider, ssoAvailabilityCheckerProvider, eventReporterProvider));
        // Wraps the sync helper together with package verification and availability checks. The
        // real AccountsAnnouncer needs this SsoAnnouncer, so the whole AccountStorage chain must
        // run before the swap.
        ssoAnnouncingCoordinatorProvider = DoubleCheck.provider(SsoAnnouncerFactory.create(contextProvider, ssoPackageVerifierProvider, ssoAvailabilityCheckerProvider, eventReporterProvider, ssoContentClientProvider, ssoAnnouncerProvider));
        // Keeps the placeholder in a local because the next assignment overwrites the field; the
        // raw cast is needed since the field is declared as a plain Provider.
        final DelegateFactory<AccountsAnnouncer> accountsAnnouncerDelegate = (DelegateFactory) accountsAnnouncerProvider;
        // The real AccountsAnnouncer still receives the AccountStore placeholder, since
        // accountStoreProvider is swapped only just below.
        this.accountsAnnouncerProvider = DoubleCheck.provider(AccountsAnnouncerFactory.create(announcerProvider, accountStoreProvider, pushRegistrationStarterProvider, announcementSenderProvider, ssoAnnouncingCoordinatorProvider, authSessionProvider));
        // From here on, a get() on the placeholder held by AccountStorage forwards to this
        // memoized provider, so both paths yield the same AccountsAnnouncer instance.
        accountsAnnouncerDelegate.setDelegatedProvider(this.accountsAnnouncerProvider);
        final DelegateFactory<AccountStore> accountStoreDelegate = (DelegateFactory) accountStoreProvider;
        // Built after the AccountsAnnouncer swap, so it takes the real AccountsAnnouncer provider,
        // not the placeholder.
        this.accountStoreProvider = DoubleCheck.provider(CoreAccountsFactory.create(builder.webModule, accountHelperProvider, clientPreferencesProvider, syncSchedulerProvider, accountsAnnouncerProvider, preferencesHelperProvider, eventReporterProvider));
        // Closes the cycle: the placeholder given to the real AccountsAnnouncer now resolves to
        // this provider.
        accountStoreDelegate.setDelegatedProvider(this.accountStoreProvider);
        // AuthClient is an input of AccountsRetriever, so it must be built before the swap
        // below.
        authClientProvider = DoubleCheck.provider(CoreLoginFactory.create(builder.webModule, accountStorageProvider, environmentUrlsProvider, accountDbHelperProvider, eventReporterProvider));
        final DelegateFactory<AccountsRetriever> upgradeAccountUseCaseDelegate = (DelegateFactory) upgradeAccountUseCaseProvider;
        // Written with its full name to avoid the clash with the imported ServiceFactory. It takes
        // the real AccountStore provider, because that field was already reassigned above.
        this.upgradeAccountUseCaseProvider = DoubleCheck.provider(com.yandex.strannik.internal.core.accounts.ServiceFactory.create(accountHelperProvider, clientPreferencesProvider, accountStoreProvider, authClientProvider));
        // Link the placeholder held by AccountAdder, AccountsCore and SsoAccountsSyncHelper to the real
        // provider.
        upgradeAccountUseCaseDelegate.setDelegatedProvider(this.upgradeAccountUseCaseProvider);
        // Built after the swap, so it receives the real AccountsRetriever provider, not the
        // placeholder.
        ssoBootstrapperProvider = DoubleCheck.provider(SsoBootstrapperFactory.create(ssoPackageVerifierProvider, ssoAnnouncingCoordinatorProvider, ssoAnnouncerProvider, upgradeAccountUseCaseProvider));
        // Depends on SsoBootstrapper, so it and every AccountsMigrator consumer below must sit
        // after the AccountsRetriever swap.
        authFlowProvider = DoubleCheck.provider(AuthCoordinatorArgsFactory.create(contextProvider, preferencesHelperProvider, ssoBootstrapperProvider, ssoAvailabilityCheckerProvider));
        // Takes the real AccountsRetriever and AuthCoordinatorArgs. Authenticator,
        // AccountsManager, AuthSdk, the push and linkage objects, PhoneBindingInteractor and
        // AccountProviderImpl all consume it.
        accountsMigratorProvider = DoubleCheck.provider(CoreHelperFactory.create(builder.webModule, upgradeAccountUseCaseProvider, authFlowProvider));
        // Needs only the Context and AuthRequest. It must precede TokenExchanger, its first
        // consumer.
        accountActionsProvider = DoubleCheck.provider(AccountStorageFactory.create(builder.webModule, contextProvider, authRequestProvider));
        // Reads ClientPreferences, AccountDbHelper, EnvironmentUrls, AccountStorage and
        // AccountActions. Authenticator, AutoLoginAccountSelector and AccountProviderImpl take
        // this TokenExchanger.
        tokenExchangerProvider = DoubleCheck.provider(CoreDelegateFactory.create(builder.webModule, clientPreferencesProvider, accountDbHelperProvider, environmentUrlsProvider, accountStorageProvider, accountActionsProvider));
        authProvider = DoubleCheck.provider(CoreAuthFactory.create(builder.webModule, contextProvider, accountsMigratorProvider, tokenExchangerProvider));
        accountRefresherProvider = DoubleCheck.provider(AccountUpdaterFactory.create(builder.webModule, accountStorageProvider, environmentUrlsProvider, credentialsStoreProvider));
        legacyAccountUpgraderProvider = DoubleCheck.provider(AccountProviderFactory.create(builder.webModule, accountStorageProvider, environmentUrlsProvider));
        linkageUpdaterProvider = DoubleCheck.provider(LinkageUpdaterFactory.create(builder.webModule, accountStorageProvider));
        // Needs the LinkageUpdater assigned just before it; AccountsManager and
        // AccountProviderImpl take it later.
        linkageRefresherProvider = DoubleCheck.provider(LinkageRefresherFactory.create(environmentUrlsProvider, linkageUpdaterProvider, accountActionsProvider));
        // Takes AccountHelper, AccountRefresher, LegacyAccountUpgrader, AuthClient,
        // LinkageRefresher and AccountsMigrator. SyncAdapter, ProfileUpdater and
        // AccountProviderImpl each take this AccountsManager in turn.
        loginActionHandlerProvider = DoubleCheck.provider(AccountComponentFactory.create(builder.webModule, contextProvider, accountHelperProvider, accountRefresherProvider, legacyAccountUpgraderProvider, authClientProvider, linkageRefresherProvider, accountsMigratorProvider));
        syncHelperProvider = DoubleCheck.provider(SyncAdapterFactory.create(builder.webModule, contextProvider, loginActionHandlerProvider));
        // Receives AccountAdder, whose AccountsRetriever input is the placeholder. That
        // placeholder is already linked by now, so any later get() reaches the real object.
        authCoordinatorProvider = DoubleCheck.provider(AuthCoordinatorFactory.create(builder.webModule, environmentUrlsProvider, accountActionsProvider, accountAdderProvider, authRequestProvider, contextProvider, clientPreferencesProvider));
        clientTokenManagerProvider = DoubleCheck.provider(CoreCredentialsFactory.create(builder.webModule, tokenExchangerProvider, preferencesHelperProvider, authRequestProvider));
        // Uses only storage and reporting providers, none from the account cycle, and its only
        // consumer is AccountProviderImpl.
        tokenDeleterProvider = DoubleCheck.provider(CoreAuthorizerFactory.create(builder.webModule, clientPreferencesProvider, accountDbHelperProvider, eventReporterProvider));
        suspiciousEnterNotifierProvider = DoubleCheck.provider(PushRegistrarFactory.create(builder.webModule, contextProvider, accountsMigratorProvider, eventReporterProvider));
        // The four linkage objects each take AccountsMigrator. All but AccountLinkageHolder also
        // take LinkageUpdater, and all four go into AccountProviderImpl.
        accountLinkageHolderProvider = DoubleCheck.provider(AccountLinkageHolderFactory.create(builder.webModule, accountsMigratorProvider, credentialsStoreProvider));
        accountRelinkerProvider = DoubleCheck.provider(AccountRelinkerFactory.create(builder.webModule, accountsMigratorProvider, credentialsStoreProvider, linkageUpdaterProvider));
        accountLinkerProvider = DoubleCheck.provider(AccountLinkerFactory.create(builder.webModule, accountsMigratorProvider, accountStorageProvider, environmentUrlsProvider, linkageUpdaterProvider, accountActionsProvider));
        linkageDropperProvider = DoubleCheck.provider(LinkageDropperFactory.create(builder.webModule, accountsMigratorProvider, linkageUpdaterProvider));
        localeProvider = DoubleCheck.provider(LoaderFactory.create(builder.webModule, contextProvider, accountActionsProvider, accountHelperProvider, accountsMigratorProvider));
        authFlowHelperProvider = DoubleCheck.provider(AuthProcessorFactory.create(builder.webModule, contextProvider, accountsMigratorProvider, environmentUrlsProvider, accountActionsProvider, loginActionHandlerProvider));
        authFlowStateProvider = DoubleCheck.provider(FlowFactory.create(builder.webModule, contextProvider, environmentUrlsProvider, accountsMigratorProvider));
        // Has more inputs than any other object here, 21 providers besides the module. Each is
        // assigned above, so this statement must stay after all of them.
        providerProvider = DoubleCheck.provider(ProviderGroupFactory.create(builder.webModule, preferencesHelperProvider, accountsMigratorProvider, accountStorageProvider, environmentUrlsProvider, authRequestProvider, authCoordinatorProvider, clientTokenManagerProvider, eventReporterProvider, tokenExchangerProvider, tokenDeleterProvider, suspiciousEnterNotifierProvider, pushRegistrationStarterProvider, accountLinkageHolderProvider, accountRelinkerProvider, accountLinkerProvider, linkageDropperProvider, localeProvider, loginActionHandlerProvider, authFlowHelperProvider, linkageRefresherProvider, authFlowStateProvider));
        socialProvider = DoubleCheck.provider(SocialProviderFactory.create(builder.sessionModule, eventReporterProvider, contextProvider));
        eventProvider = DoubleCheck.provider(UrlBuilderFactory.create(builder.sessionModule, httpClientProvider));
        // Copies the Builder's AuthRequest reference into a plain field; it is the same object
        // that authRequestProvider returns.
        config = builder.appConfig;
        workflowProvider = DoubleCheck.provider(InternalAuthFactory.create(builder.webModule, accountHelperProvider, eventReporterProvider, accountActionsProvider));
        // Built from AccountsMigrator alone.
        authSdkProvider = DoubleCheck.provider(AuthSdkFactory.create(builder.webModule, accountsMigratorProvider));
        networkProvider = DoubleCheck.provider(TokenBaseFactory.create(builder.webModule, clientPreferencesProvider, environmentUrlsProvider, accountActionsProvider, eventReporterProvider));
        smsProvider = DoubleCheck.provider(SmsRetrieverFactory.create(builder.webModule, contextProvider, preferencesHelperProvider));
        // Built from the appModule on top of ClientPreferences; its only consumer is
        // PushTokenManager.
        preferenceStorageProvider = DoubleCheck.provider(SettingsFactory.create(builder.appModule, clientPreferencesProvider));
        pushTokenManagerProvider = DoubleCheck.provider(PushMessageFactory.create(builder.webModule, authRequestProvider, preferenceStorageProvider, accountsMigratorProvider, accountStorageProvider, environmentUrlsProvider, accountActionsProvider));
        // Takes ExperimentsSource rather than ExperimentsFlags, together with EnvironmentUrls,
        // AccountActions and EventReporter.
        experimentsLoaderProvider = DoubleCheck.provider(ExperimentsCheckFactory.create(builder.webModule, environmentUrlsProvider, experimentsProvider, accountActionsProvider, eventReporterProvider));
        backgroundProvider = DoubleCheck.provider(BackgroundFactory.create(builder.webModule, contextProvider));
        authFlowReporterProvider = DoubleCheck.provider(StorageFactory.create(builder.webModule, analyticsReporterProvider));
        bindPhoneProvider = DoubleCheck.provider(BindPhoneFactory.create(builder.webModule, environmentUrlsProvider, accountsMigratorProvider, accountStorageProvider, accountActionsProvider));
        // Its inputs are storage, preference, reporting and config providers, none of them from
        // the account cycle, so getAccountsRetriever does not pull that cycle in through them.
        environmentProvider = DoubleCheck.provider(AccountFactory.create(builder.webModule, contextProvider, preferencesHelperProvider, clientPreferencesProvider, eventReporterProvider, authRequestProvider, accountDbHelperProvider));
        // Reuses the same SsoAccountsSyncHelper that SsoAnnouncer and SsoBootstrapper hold.
        ssoAccountsFetcherProvider = DoubleCheck.provider(SsoBindingFactory.create(builder.webModule, ssoPackageVerifierProvider, ssoAnnouncerProvider));
    }

    @Override
    public SmsHintHelper getSmsRetriever() {
        // The first call constructs SmsHintHelper from the Context and PreferencesHelper; later
        // calls return that instance.
        return smsProvider.get();
    }

    @Override
    public PushTokenManager getPushSubscriber() {
        return pushTokenManagerProvider.get();
    }

    @Override
    public PushRegistrationStarter getPushRegistrar() {
        // Returns the same PushRegistrationStarter instance that the AccountsAnnouncer and
        // AccountProviderImpl were given.
        return pushRegistrationStarterProvider.get();
    }

    @Override
    public SuspiciousEnterNotifier getPushService() {
        return suspiciousEnterNotifierProvider.get();
    }

    @Override
    public ExperimentsSource getExperimentsProvider() {
        return experimentsProvider.get();
    }

    @Override
    public ExperimentsFlags getExperimentsSettings() {
        // Returns the merged ExperimentsFlags, not the raw ExperimentsSource that
        // getExperimentsProvider returns.
        return settingsProvider.get();
    }

    @Override
    public ExperimentsLoader getExperimentsOverrides() {
        return experimentsLoaderProvider.get();
    }

    @Override
    public AccountsManager getLoginActionHandler() {
        // The first call builds AccountsManager and any of its dependencies not yet built,
        // including the AccountsAnnouncer and AccountStore cycle behind AccountsMigrator.
        return loginActionHandlerProvider.get();
    }

    @Override
    public BackgroundLoader getBackgroundController() {
        return backgroundProvider.get();
    }

    @Override
    public AuthFlowReporter getAuthFlowReporter() {
        return authFlowReporterProvider.get();
    }

    @Override
    public DebugInfoProvider getPassportLocale() {
        return localeProvider.get();
    }

    @Override
    public PhoneBindingInteractor getBindPhoneController() {
        return bindPhoneProvider.get();
    }

    @Override
    public Environment getAccountsRetriever() {
        return environmentProvider.get();
    }

    @Override
    public SsoAccountsFetcher getSsoLauncher() {
        return ssoAccountsFetcherProvider.get();
    }

    @Override
    public SsoAnnouncer getSsoAnnouncer() {
        // Reads ssoAnnouncingCoordinatorProvider, the same SsoAnnouncer that feeds the real
        // AccountsAnnouncer and SsoBootstrapper.
        return ssoAnnouncingCoordinatorProvider.get();
    }

    @Override
    public AccountsAnnouncer getAccountsAnnouncer() {
        // Reads the field after initialize() has overwritten it, so this goes through the real
        // provider and not the DelegateFactory placeholder.
        return accountsAnnouncerProvider.get();
    }

    @Override
    public EnvironmentUrls getFilterApi() {
        return environmentUrlsProvider.get();
    }

    @Override
    public AccountHelper getAccountRepository() {
        return accountHelperProvider.get();
    }

    @Override
    public Authenticator getAuthenticator() {
        return authProvider.get();
    }

    @Override
    public SyncAdapter getSyncHelper() {
        // SyncAdapter wraps the AccountsManager that getLoginActionHandler returns, so both
        // getters share it.
        return syncHelperProvider.get();
    }

    @Override
    public SyncScheduler getSyncScheduler() {
        return syncSchedulerProvider.get();
    }

    @Override
    public AccountProviderImpl getProviderHelper() {
        return providerProvider.get();
    }

    @Override
    public AuthCoordinator getNetworkStatus() {
        return authCoordinatorProvider.get();
    }

    @Override
    public SmartLockController getSmartLockController() {
        return socialProvider.get();
    }

    @Override
    public AccountActions getAccountsInitializer() {
        return accountActionsProvider.get();
    }

    @Override
    public EventReporter getCredentialsManager() {
        // Reads the same memoized provider as getEventReporter, so both getters return one
        // EventReporter.
        return eventReporterProvider.get();
    }

    @Override
    public AnalyticsReporter getAuthFlowListener() {
        return analyticsReporterProvider.get();
    }

    @Override
    public AccountsMigrator getAccountsStorage() {
        return accountsMigratorProvider.get();
    }

    @Override
    public AccountStorage getAccountsCreator() {
        return accountStorageProvider.get();
    }

    @Override
    public AccountStore getAccountsUpdater() {
        // Reads the field after its reassignment, so the call resolves through the real
        // AccountStore provider.
        return accountStoreProvider.get();
    }

    @Override
    public AnnouncingHelper getAnnouncingHelper() {
        return announcerProvider.get();
    }

    @Override
    public BitmapLoader getBitmapLoader() {
        return eventProvider.get();
    }

    @Override
    public EventReporter getEventReporter() {
        return eventReporterProvider.get();
    }

    @Override
    public AuthRequest getPassportProperties() {
        // Returns the stored reference directly, with no provider call involved.
        return config;
    }

    @Override
    public LoginTracker getNetworkSender() {
        return workflowProvider.get();
    }

    @Override
    public AuthSdk getAuthSdk() {
        return authSdkProvider.get();
    }

    @Override
    public TokenExchanger getAuthorizationHelper() {
        return tokenExchangerProvider.get();
    }

    /**
     * Holds three module objects, which build() creates when unset, and three required values,
     * which build() checks for null. The fields are package-private so that initialize() can read
     * them.
     */
    public static final class Builder implements AppComponent.Builder {
        ProvidersModule appModule;
        ApiModule sessionModule;
        ComponentFactories webModule;
        Context context;
        IReporterInternal reporter;
        AuthRequest appConfig;

        private Builder() {
        }

        /**
         * Public constructor that forwards to the private one; every field starts as null.
         */
        public Builder(byte b1) {
            this();
        }

        @Override
        public AppComponent.Builder setContext(Context context) {
            // The value goes through Preconditions.checkNotNull before it is stored. build() throws if this field
            // is still null.
            this.context = dagger.internal.Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public AppComponent.Builder setReporter(IReporterInternal reporter) {
            // Rejects null in the same way as setContext; build() also rejects a reporter that was
            // never set.
            this.reporter = dagger.internal.Preconditions.checkNotNull(reporter);
            return this;
        }

        @Override
        public AppComponent.Builder setConfig(AuthRequest config) {
            this.appConfig = dagger.internal.Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public AppComponent build() {
            // Module objects are optional: when none was assigned, build() creates a default
            // instance, so a builder used only through the three setters gets fresh modules.
            if (appModule == null) {
                this.appModule = new ProvidersModule();
            }
            if (sessionModule == null) {
                this.sessionModule = new ApiModule();
            }
            if (webModule == null) {
                this.webModule = new ComponentFactories();
            }
            // The required values are checked only after defaults are filled in. A missing one
            // throws IllegalStateException naming its type before any provider is wired.
            if (context == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            }
            if (reporter == null) {
                throw new IllegalStateException(IReporterInternal.class.getCanonicalName() + " must be set");
            }
            if (appConfig == null) {
                throw new IllegalStateException(AuthRequest.class.getCanonicalName() + " must be set");
            }
            // Hands this builder to the component, whose initialize() reads the modules and values
            // straight from its fields.
            return new DaggerAppComponent(this, (byte) 0);
        }
    }
}

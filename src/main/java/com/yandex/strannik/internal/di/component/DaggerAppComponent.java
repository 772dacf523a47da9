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
import com.yandex.strannik.internal.auth.AuthFlow;
import com.yandex.strannik.internal.auth.AuthFlowFactory;
import com.yandex.strannik.internal.auth.AuthFlowHelper;
import com.yandex.strannik.internal.auth.AuthFlowState;
import com.yandex.strannik.internal.auth.AuthSession;
import com.yandex.strannik.internal.auth.AuthSessionFactory;
import com.yandex.strannik.internal.authsdk.AuthSdk;
import com.yandex.strannik.internal.client.ClientTokenManager;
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
import com.yandex.strannik.internal.core.accounts.LoginActionHandler;
import com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor;
import com.yandex.strannik.internal.core.accounts.UpgradeAccountUseCase;
import com.yandex.strannik.internal.core.accounts.UpgradeAccountUseCaseFactory;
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
import com.yandex.strannik.internal.core.sync.SyncHelper;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.core.tokens.TokenBase;
import com.yandex.strannik.internal.core.tokens.TokenDeleter;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.di.providers.AccountComponentFactory;
import com.yandex.strannik.internal.di.providers.AccountFactory;
import com.yandex.strannik.internal.di.module.AccountLinkerFactory;
import com.yandex.strannik.internal.di.providers.AccountProviderFactory;
import com.yandex.strannik.internal.di.module.AccountRefresherFactory;
import com.yandex.strannik.internal.di.module.AccountRelinkerFactory;
import com.yandex.strannik.internal.di.providers.AccountStorageFactory;
import com.yandex.strannik.internal.di.providers.AnnouncerFactory;
import com.yandex.strannik.internal.di.providers.ApiModule;
import com.yandex.strannik.internal.di.providers.AuthConfigAltFactory;
import com.yandex.strannik.internal.di.providers.AuthConfigFactory;
import com.yandex.strannik.internal.di.providers.AuthConfigMapFactory;
import com.yandex.strannik.internal.di.module.AuthCoordinatorFactory;
import com.yandex.strannik.internal.di.module.AuthFlowHelperFactory;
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
import com.yandex.strannik.internal.di.module.LinkageDropperFactory;
import com.yandex.strannik.internal.di.module.LinkageHolderFactory;
import com.yandex.strannik.internal.di.module.LinkageUpdaterFactory;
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
import com.yandex.strannik.internal.di.module.ServiceFactory;
import com.yandex.strannik.internal.di.providers.SettingsFactory;
import com.yandex.strannik.internal.di.providers.SimpleFactory;
import com.yandex.strannik.internal.di.providers.SmsRetrieverFactory;
import com.yandex.strannik.internal.di.providers.SocialProviderFactory;
import com.yandex.strannik.internal.di.providers.SsoBindingFactory;
import com.yandex.strannik.internal.di.providers.SsoTokenFactory;
import com.yandex.strannik.internal.di.providers.StorageFactory;
import com.yandex.strannik.internal.di.providers.SyncAdapterFactory;
import com.yandex.strannik.internal.di.providers.SyncServiceFactory;
import com.yandex.strannik.internal.di.module.TokenBaseFactory;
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
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncerFactory;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncingCoordinator;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncingCoordinatorFactory;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferenceStorage;
import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.support.PassportLocale;
import com.yandex.strannik.internal.tracking.LoginTracker;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;
import com.yandex.strannik.internal.ui.domik.background.BackgroundLoader;

import java.util.Map;

import unnamed.aqz;
import unnamed.ara;
import unnamed.arc;
import unnamed.ard;
import unnamed.are;
import unnamed.avg;
import unnamed.bbf;

/**
 * Application-wide object graph. Each provider field is filled once in initialize(), and every
 * getter reads its field. Three types depend on each other in a cycle (AccountsAnnouncer,
 * AccountStore, UpgradeAccountUseCase), so each of them is first wired through an aqz placeholder
 * that is linked to the real provider later in initialize().
 */
public final class DaggerAppComponent implements AppComponent {
    private avg<Context> contextProvider;
    private avg<ClientPreferences> clientPreferencesProvider;
    private avg<AccountDbHelper> accountDbHelperProvider;
    private avg<AuthRequest> authRequestProvider;
    private avg<bbf> httpClientProvider;
    private avg<IReporterInternal> reporterProvider;
    private avg<CredentialsStore> credentialsStoreProvider;
    private avg<ExperimentsSource> experimentsProvider;
    private avg<AnalyticsReporter> analyticsReporterProvider;
    private avg<AuthApi> authApiProvider;
    private avg<CallableTracker> callableTrackerProvider;
    private avg<String> keyProvider;
    private avg<String> valueProvider;
    private avg<Map<Integer, String>> stringMapProvider;
    private avg<BackendClient> step1Provider;
    private avg<BackendClient> step2Provider;
    private avg<BackendClient> step3Provider;
    private avg<BackendClient> step4Provider;
    private avg<BackendClient> step5Provider;
    private avg<Map<Integer, BackendClient>> stepMapProvider;
    private avg<HostUrls> firstHostUrlsProvider;
    private avg<HostUrls> secondHostUrlsProvider;
    private avg<HostUrls> thirdHostUrlsProvider;
    private avg<Map<Integer, HostUrls>> hostUrlsMapProvider;
    private avg<EnvironmentUrls> environmentUrlsProvider;
    private avg<PreferencesHelper> preferencesHelperProvider;
    private avg<MasterTokenEncryptor> masterTokenEncryptorProvider;
    private avg<AccountHelper> accountHelperProvider;
    private avg<SyncScheduler> syncSchedulerProvider;
    private avg<EventReporter> eventReporterProvider;
    private avg<AnnouncingHelper> announcerProvider;
    private avg<AccountStore> accountStoreProvider;
    private avg<PushRegistrationStarter> pushRegistrationStarterProvider;
    private avg<AnnouncementSender> announcementSenderProvider;
    private avg<SsoPackageVerifier> ssoPackageVerifierProvider;
    private avg<ExperimentsOverrides> experimentsOverridesProvider;
    private avg<ExperimentsFlags> settingsProvider;
    private avg<SsoAvailabilityChecker> ssoAvailabilityCheckerProvider;
    private avg<SsoContentClient> ssoContentClientProvider;
    private avg<AccountsAnnouncer> accountsAnnouncerProvider;
    private avg<AccountStorage> accountStorageProvider;
    private avg<UpgradeAccountUseCase> upgradeAccountUseCaseProvider;
    private avg<AccountAdder> accountAdderProvider;
    private avg<AccountsCore> accountsCoreProvider;
    private avg<AuthSession> authSessionProvider;
    private avg<SsoAnnouncer> ssoAnnouncerProvider;
    private avg<SsoAnnouncingCoordinator> ssoAnnouncingCoordinatorProvider;
    private avg<AuthClient> authClientProvider;
    private avg<SsoBootstrapper> ssoBootstrapperProvider;
    private avg<AuthFlow> authFlowProvider;
    private avg<AccountsMigrator> accountsMigratorProvider;
    private avg<AccountActions> accountActionsProvider;
    private avg<TokenExchanger> tokenExchangerProvider;
    private avg<Authenticator> authProvider;
    private avg<AccountRefresher> accountRefresherProvider;
    private avg<LegacyAccountUpgrader> legacyAccountUpgraderProvider;
    private avg<LinkageUpdater> linkageUpdaterProvider;
    private avg<LinkageRefresher> linkageRefresherProvider;
    private avg<LoginActionHandler> loginActionHandlerProvider;
    private avg<SyncHelper> syncHelperProvider;
    private avg<AuthCoordinator> authCoordinatorProvider;
    private avg<ClientTokenManager> clientTokenManagerProvider;
    private avg<TokenDeleter> tokenDeleterProvider;
    private avg<SuspiciousEnterNotifier> suspiciousEnterNotifierProvider;
    private avg<AccountLinkageHolder> accountLinkageHolderProvider;
    private avg<AccountRelinker> accountRelinkerProvider;
    private avg<AccountLinker> accountLinkerProvider;
    private avg<LinkageDropper> linkageDropperProvider;
    private avg<PassportLocale> localeProvider;
    private avg<AuthFlowHelper> authFlowHelperProvider;
    private avg<AuthFlowState> authFlowStateProvider;
    private avg<AccountProviderImpl> providerProvider;
    private avg<SmartLockController> socialProvider;
    private avg<BitmapLoader> eventProvider;
    private avg<LoginTracker> workflowProvider;
    private avg<AuthSdk> authSdkProvider;
    private avg<TokenBase> networkProvider;
    private AuthRequest config;
    private avg<SmsHintHelper> smsProvider;
    private avg<PreferenceStorage> preferenceStorageProvider;
    private avg<PushTokenManager> pushTokenManagerProvider;
    private avg<ExperimentsLoader> experimentsLoaderProvider;
    private avg<BackgroundLoader> backgroundProvider;
    private avg<AuthFlowReporter> authFlowReporterProvider;
    private avg<PhoneBindingInteractor> bindPhoneProvider;
    private avg<Environment> environmentProvider;
    private avg<SsoAccountsFetcher> ssoAccountsFetcherProvider;

    /**
     * Only reachable through the byte overload, which Builder.build() calls after checking that
     * context, reporter and config are set and that all three modules exist.
     */
    private DaggerAppComponent(
        Builder builder) {
        initialize(builder);
    }

    /**
     * The byte argument is ignored; build() always passes 0. Construction happens only through
     * Builder.build().
     */
    DaggerAppComponent(Builder builder, byte b1) {
        this(builder);
    }

    /**
     * Java passes the current field value into each factory call, so any provider must be assigned
     * before the line that hands it on. Moving a line above its inputs would pass null, or the
     * placeholder instead of the real provider. The three aqz placeholders break the cycle:
     * consumers built before the real provider keep the placeholder object, and consumers built
     * after the swap get the real one.
     */
    private void initialize(
        final Builder builder) {
        // Context, reporter and appConfig are the only inputs supplied from outside; every other
        // provider is built from these and the three modules.
        contextProvider = arc.do__2(builder.context);
        clientPreferencesProvider = ara.do__2(CacheProviderFactory.create(builder.appModule, contextProvider));
        accountDbHelperProvider = ara.do__2(ContextProviderFactory.create(builder.appModule, contextProvider));
        // A provider over the same builder field is also read directly as config further down.
        // Factories needing the AuthRequest take this provider; getPassportProperties() returns
        // the field.
        authRequestProvider = arc.do__2(builder.appConfig);
        // The HTTP client depends on the auth config, so it cannot be built before
        // authRequestProvider.
        httpClientProvider = ara.do__2(OkHttpClientFactory.create(builder.sessionModule, authRequestProvider));
        reporterProvider = arc.do__2(builder.reporter);
        credentialsStoreProvider = ara.do__2(SimpleFactory.create(builder.webModule));
        experimentsProvider = ara.do__2(ExperimentsFactory.create(builder.webModule, contextProvider, credentialsStoreProvider));
        analyticsReporterProvider = ara.do__2(ExperimentsReporterFactory.create(builder.webModule, reporterProvider, experimentsProvider));
        authApiProvider = ara.do__2(ConfigFactory.create(builder.sessionModule, analyticsReporterProvider, credentialsStoreProvider));
        callableTrackerProvider = ara.do__2(TokenStoreFactory.create(builder.sessionModule, analyticsReporterProvider));
        keyProvider = ara.do__2(BackendHostFactory.create(builder.sessionModule, authRequestProvider));
        valueProvider = ara.do__2(ProxyUrlFactory.create(builder.sessionModule));
        // Two entries, keyed 1 and 3; key 2 is absent. The size passed to ard.do__2 matches the
        // number of entries added here and in the two maps below (2, 5, 3).
        stringMapProvider = ard.<Integer, String>do__2(2).do__2(1, keyProvider).do__2(3, valueProvider).do__3();
        // Steps 1 and 3 take the string map and steps 2, 4 and 5 do not, so stringMapProvider must
        // already be assigned at this point.
        step1Provider = ara.do__2(BackendWithHostsFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider, stringMapProvider));
        step2Provider = ara.do__2(AuthConfigFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider));
        step3Provider = ara.do__2(AuthConfigMapFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider, stringMapProvider));
        step4Provider = ara.do__2(AuthConfigAltFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider));
        step5Provider = ara.do__2(ProdBackendFactory.create(builder.sessionModule, httpClientProvider, authApiProvider, callableTrackerProvider));
        // Keys 1 to 5 map to step1 through step5 in order, with no gaps.
        stepMapProvider = ard.<Integer, BackendClient>do__2(5).do__2(1, step1Provider).do__2(2, step2Provider).do__2(3, step3Provider).do__2(4, step4Provider).do__2(5, step5Provider).do__3();
        firstHostUrlsProvider = ara.do__2(ProdUrlsFactory.create(builder.sessionModule));
        secondHostUrlsProvider = ara.do__2(DefaultConfigFactory.create(builder.sessionModule));
        thirdHostUrlsProvider = ara.do__2(RcUrlsFactory.create(builder.sessionModule));
        // The keys are 1, 3 and 5, not 1 to 3. secondHostUrlsProvider sits under key 3 and
        // thirdHostUrlsProvider under key 5, so a lookup by 2 or 4 finds no entry here even though
        // the step map has one.
        hostUrlsMapProvider = ard.<Integer, HostUrls>do__2(3).do__2(1, firstHostUrlsProvider).do__2(3, secondHostUrlsProvider).do__2(5, thirdHostUrlsProvider).do__3();
        // Needs both integer-keyed maps, so both must be assigned above. Most account, linkage and
        // token providers below take environmentUrlsProvider.
        environmentUrlsProvider = ara.do__2(EnvironmentsFactory.create(builder.sessionModule, stepMapProvider, hostUrlsMapProvider));
        preferencesHelperProvider = ara.do__2(DeviceInfoFactory.create(builder.appModule, contextProvider));
        // The encryptor takes preferencesHelperProvider, and accountHelperProvider takes the
        // encryptor, which fixes the order of these three lines.
        masterTokenEncryptorProvider = ara.do__2(EncryptorFactory.create(contextProvider, preferencesHelperProvider));
        accountHelperProvider = ara.do__2(CoreStorageFactory.create(builder.webModule, contextProvider, masterTokenEncryptorProvider));
        syncSchedulerProvider = ara.do__2(SyncServiceFactory.create(builder.webModule, contextProvider));
        eventReporterProvider = ara.do__2(ServiceFactory.create(builder.webModule, analyticsReporterProvider));
        announcerProvider = ara.do__2(AnnouncingHelperFactory.create(contextProvider, credentialsStoreProvider, eventReporterProvider));
        // Placeholder for AccountStore. AccountsAnnouncer needs an AccountStore provider, and the
        // real AccountStore needs the real AccountsAnnouncer, so this object stands in until the
        // swap below.
        accountStoreProvider = new aqz<>();
        pushRegistrationStarterProvider = ara.do__2(PushTokenFactory.create(builder.webModule, contextProvider, authRequestProvider));
        announcementSenderProvider = ara.do__2(AnnouncerFactory.create(builder.webModule, contextProvider));
        ssoPackageVerifierProvider = ara.do__2(SsoResolverFactory.create(contextProvider, eventReporterProvider));
        experimentsOverridesProvider = ara.do__2(ExperimentsFlagsFactory.create(builder.webModule, contextProvider));
        settingsProvider = ara.do__2(ExperimentsProviderFactory.create(builder.webModule, experimentsProvider, experimentsOverridesProvider));
        ssoAvailabilityCheckerProvider = ara.do__2(SsoTokenFactory.create(builder.webModule, authRequestProvider, settingsProvider));
        ssoContentClientProvider = ara.do__2(SsoContentClientFactory.create(contextProvider, eventReporterProvider));
        // Placeholder for AccountsAnnouncer. AccountStorage is built next from it, and
        // AccountStorage feeds AccountAdder, then SsoAnnouncer, then SsoAnnouncingCoordinator, all
        // of which the real AccountsAnnouncer needs.
        accountsAnnouncerProvider = new aqz<>();
        accountStorageProvider = ara.do__2(ClientTokenFactory.create(builder.webModule, accountHelperProvider, accountsAnnouncerProvider));
        // Placeholder for UpgradeAccountUseCase. AccountAdder, AccountsCore and SsoAnnouncer take
        // this object. The real use case needs AccountStore and AuthClient, which can only exist
        // after the AccountStorage chain above.
        upgradeAccountUseCaseProvider = new aqz<>();
        accountAdderProvider = ara.do__2(AccountAdderFactory.create(accountStorageProvider, upgradeAccountUseCaseProvider, eventReporterProvider));
        accountsCoreProvider = ara.do__2(AccountsCoreFactory.create(contextProvider, upgradeAccountUseCaseProvider, accountStorageProvider, eventReporterProvider));
        authSessionProvider = ara.do__2(AuthSessionFactory.create(clientPreferencesProvider, credentialsStoreProvider));
        ssoAnnouncerProvider = ara.do__2(SsoAnnouncerFactory.create(accountAdderProvider, accountsCoreProvider, upgradeAccountUseCaseProvider, authSessionProvider, ssoContentClientProvider, ssoAvailabilityCheckerProvider, eventReporterProvider));
        ssoAnnouncingCoordinatorProvider = ara.do__2(SsoAnnouncingCoordinatorFactory.create(contextProvider, ssoPackageVerifierProvider, ssoAvailabilityCheckerProvider, eventReporterProvider, ssoContentClientProvider, ssoAnnouncerProvider));
        // Keep a reference to the placeholder before the field is overwritten. Without it, nothing
        // could be linked to the real provider afterwards.
        final aqz<AccountsAnnouncer> accountsAnnouncerDelegate = (aqz) accountsAnnouncerProvider;
        // At this point accountStoreProvider is still its placeholder, so this consumer gets the
        // placeholder object.
        this.accountsAnnouncerProvider = ara.do__2(AccountsAnnouncerFactory.create(announcerProvider, accountStoreProvider, pushRegistrationStarterProvider, announcementSenderProvider, ssoAnnouncingCoordinatorProvider, authSessionProvider));
        // Link the placeholder held by AccountStorage to the real AccountsAnnouncer provider.
        // Anything resolved through the placeholder relies on this link.
        accountsAnnouncerDelegate.do__2(this.accountsAnnouncerProvider);
        final aqz<AccountStore> accountStoreDelegate = (aqz) accountStoreProvider;
        // accountsAnnouncerProvider now holds the real provider, so AccountStore receives it
        // directly rather than the placeholder.
        this.accountStoreProvider = ara.do__2(CoreAccountsFactory.create(builder.webModule, accountHelperProvider, clientPreferencesProvider, syncSchedulerProvider, accountsAnnouncerProvider, preferencesHelperProvider, eventReporterProvider));
        // Link the placeholder held by AccountsAnnouncer to the real AccountStore provider.
        accountStoreDelegate.do__2(this.accountStoreProvider);
        // AuthClient is an input of UpgradeAccountUseCase, so it must be built before the swap
        // below.
        authClientProvider = ara.do__2(CoreLoginFactory.create(builder.webModule, accountStorageProvider, environmentUrlsProvider, accountDbHelperProvider, eventReporterProvider));
        final aqz<UpgradeAccountUseCase> upgradeAccountUseCaseDelegate = (aqz) upgradeAccountUseCaseProvider;
        // Takes the real AccountStore provider assigned just above.
        this.upgradeAccountUseCaseProvider = ara.do__2(UpgradeAccountUseCaseFactory.create(accountHelperProvider, clientPreferencesProvider, accountStoreProvider, authClientProvider));
        // Link the placeholder held by AccountAdder, AccountsCore and SsoAnnouncer to the real
        // provider.
        upgradeAccountUseCaseDelegate.do__2(this.upgradeAccountUseCaseProvider);
        // Built after the swap, so it receives the real UpgradeAccountUseCase provider, not the
        // placeholder.
        ssoBootstrapperProvider = ara.do__2(SsoBootstrapperFactory.create(ssoPackageVerifierProvider, ssoAnnouncingCoordinatorProvider, ssoAnnouncerProvider, upgradeAccountUseCaseProvider));
        authFlowProvider = ara.do__2(AuthFlowFactory.create(contextProvider, preferencesHelperProvider, ssoBootstrapperProvider, ssoAvailabilityCheckerProvider));
        // accountsMigratorProvider is an input to most providers that follow. It has to stay above
        // all of them.
        accountsMigratorProvider = ara.do__2(CoreHelperFactory.create(builder.webModule, upgradeAccountUseCaseProvider, authFlowProvider));
        accountActionsProvider = ara.do__2(AccountStorageFactory.create(builder.webModule, contextProvider, authRequestProvider));
        tokenExchangerProvider = ara.do__2(CoreDelegateFactory.create(builder.webModule, clientPreferencesProvider, accountDbHelperProvider, environmentUrlsProvider, accountStorageProvider, accountActionsProvider));
        authProvider = ara.do__2(CoreAuthFactory.create(builder.webModule, contextProvider, accountsMigratorProvider, tokenExchangerProvider));
        accountRefresherProvider = ara.do__2(AccountRefresherFactory.create(builder.webModule, accountStorageProvider, environmentUrlsProvider, credentialsStoreProvider));
        legacyAccountUpgraderProvider = ara.do__2(AccountProviderFactory.create(builder.webModule, accountStorageProvider, environmentUrlsProvider));
        linkageUpdaterProvider = ara.do__2(LinkageUpdaterFactory.create(builder.webModule, accountStorageProvider));
        linkageRefresherProvider = ara.do__2(LinkageRefresherFactory.create(environmentUrlsProvider, linkageUpdaterProvider, accountActionsProvider));
        loginActionHandlerProvider = ara.do__2(AccountComponentFactory.create(builder.webModule, contextProvider, accountHelperProvider, accountRefresherProvider, legacyAccountUpgraderProvider, authClientProvider, linkageRefresherProvider, accountsMigratorProvider));
        syncHelperProvider = ara.do__2(SyncAdapterFactory.create(builder.webModule, contextProvider, loginActionHandlerProvider));
        authCoordinatorProvider = ara.do__2(AuthCoordinatorFactory.create(builder.webModule, environmentUrlsProvider, accountActionsProvider, accountAdderProvider, authRequestProvider, contextProvider, clientPreferencesProvider));
        clientTokenManagerProvider = ara.do__2(CoreCredentialsFactory.create(builder.webModule, tokenExchangerProvider, preferencesHelperProvider, authRequestProvider));
        tokenDeleterProvider = ara.do__2(CoreAuthorizerFactory.create(builder.webModule, clientPreferencesProvider, accountDbHelperProvider, eventReporterProvider));
        suspiciousEnterNotifierProvider = ara.do__2(PushRegistrarFactory.create(builder.webModule, contextProvider, accountsMigratorProvider, eventReporterProvider));
        accountLinkageHolderProvider = ara.do__2(LinkageHolderFactory.create(builder.webModule, accountsMigratorProvider, credentialsStoreProvider));
        accountRelinkerProvider = ara.do__2(AccountRelinkerFactory.create(builder.webModule, accountsMigratorProvider, credentialsStoreProvider, linkageUpdaterProvider));
        accountLinkerProvider = ara.do__2(AccountLinkerFactory.create(builder.webModule, accountsMigratorProvider, accountStorageProvider, environmentUrlsProvider, linkageUpdaterProvider, accountActionsProvider));
        linkageDropperProvider = ara.do__2(LinkageDropperFactory.create(builder.webModule, accountsMigratorProvider, linkageUpdaterProvider));
        localeProvider = ara.do__2(LoaderFactory.create(builder.webModule, contextProvider, accountActionsProvider, accountHelperProvider, accountsMigratorProvider));
        authFlowHelperProvider = ara.do__2(AuthFlowHelperFactory.create(builder.webModule, contextProvider, accountsMigratorProvider, environmentUrlsProvider, accountActionsProvider, loginActionHandlerProvider));
        authFlowStateProvider = ara.do__2(FlowFactory.create(builder.webModule, contextProvider, environmentUrlsProvider, accountsMigratorProvider));
        // Takes 21 providers. Every one must already be assigned above, including
        // authCoordinatorProvider, clientTokenManagerProvider and all the linkage providers.
        providerProvider = ara.do__2(ProviderGroupFactory.create(builder.webModule, preferencesHelperProvider, accountsMigratorProvider, accountStorageProvider, environmentUrlsProvider, authRequestProvider, authCoordinatorProvider, clientTokenManagerProvider, eventReporterProvider, tokenExchangerProvider, tokenDeleterProvider, suspiciousEnterNotifierProvider, pushRegistrationStarterProvider, accountLinkageHolderProvider, accountRelinkerProvider, accountLinkerProvider, linkageDropperProvider, localeProvider, accountsCoreProvider, authFlowHelperProvider, linkageRefresherProvider, authFlowStateProvider));
        socialProvider = ara.do__2(SocialProviderFactory.create(builder.sessionModule, eventReporterProvider, contextProvider));
        eventProvider = ara.do__2(UrlBuilderFactory.create(builder.sessionModule, httpClientProvider));
        // Stored as a plain field, not a provider; getPassportProperties() returns it without any
        // get() call.
        config = builder.appConfig;
        workflowProvider = ara.do__2(InternalAuthFactory.create(builder.webModule, accountHelperProvider, eventReporterProvider, accountActionsProvider));
        authSdkProvider = ara.do__2(AuthSdkFactory.create(builder.webModule, accountsMigratorProvider));
        networkProvider = ara.do__2(TokenBaseFactory.create(builder.webModule, clientPreferencesProvider, environmentUrlsProvider, accountActionsProvider, eventReporterProvider));
        smsProvider = ara.do__2(SmsRetrieverFactory.create(builder.webModule, contextProvider, preferencesHelperProvider));
        // The only provider below the HTTP client built from appModule rather than sessionModule
        // or webModule.
        preferenceStorageProvider = ara.do__2(SettingsFactory.create(builder.appModule, clientPreferencesProvider));
        pushTokenManagerProvider = ara.do__2(PushMessageFactory.create(builder.webModule, authRequestProvider, preferenceStorageProvider, accountsMigratorProvider, accountStorageProvider, environmentUrlsProvider, accountActionsProvider));
        experimentsLoaderProvider = ara.do__2(ExperimentsCheckFactory.create(builder.webModule, environmentUrlsProvider, experimentsProvider, accountActionsProvider, eventReporterProvider));
        backgroundProvider = ara.do__2(BackgroundFactory.create(builder.webModule, contextProvider));
        authFlowReporterProvider = ara.do__2(StorageFactory.create(builder.webModule, analyticsReporterProvider));
        bindPhoneProvider = ara.do__2(BindPhoneFactory.create(builder.webModule, environmentUrlsProvider, accountsMigratorProvider, accountStorageProvider, accountActionsProvider));
        environmentProvider = ara.do__2(AccountFactory.create(builder.webModule, contextProvider, preferencesHelperProvider, clientPreferencesProvider, eventReporterProvider, authRequestProvider, accountDbHelperProvider));
        ssoAccountsFetcherProvider = ara.do__2(SsoBindingFactory.create(builder.webModule, ssoPackageVerifierProvider, ssoAnnouncerProvider));
    }

    @Override
    public SmsHintHelper getSmsRetriever() {
        return smsProvider.get();
    }

    @Override
    public PushTokenManager getPushSubscriber() {
        return pushTokenManagerProvider.get();
    }

    @Override
    public PushRegistrationStarter getPushRegistrar() {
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
        return settingsProvider.get();
    }

    @Override
    public ExperimentsLoader getExperimentsOverrides() {
        return experimentsLoaderProvider.get();
    }

    @Override
    public LoginActionHandler getLoginActionHandler() {
        return loginActionHandlerProvider.get();
    }

    @Override
    public BackgroundLoader getBackgroundController() {
        return backgroundProvider.get();
    }

    @Override
    public AuthFlowReporter getAccountsReader() {
        return authFlowReporterProvider.get();
    }

    @Override
    public PassportLocale getPassportLocale() {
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
        return ssoAnnouncerProvider.get();
    }

    @Override
    public AccountsAnnouncer getAccountsAnnouncer() {
        // Reads the field after initialize() has overwritten it, so this goes through the real
        // provider and not the aqz placeholder.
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
    public SyncHelper getSyncHelper() {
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
    public SmartLockController getSocialHelper() {
        return socialProvider.get();
    }

    @Override
    public AccountActions getAccountsInitializer() {
        return accountActionsProvider.get();
    }

    @Override
    public EventReporter getCredentialsManager() {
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
        // As with the accounts announcer, the field holds the real provider after initialize(),
        // not the placeholder.
        return accountStoreProvider.get();
    }

    @Override
    public AnnouncingHelper getAnnouncingHelper() {
        return announcerProvider.get();
    }

    @Override
    public BitmapLoader getEventReporter() {
        return eventProvider.get();
    }

    /**
     * Returns the builder's appConfig captured during initialize() directly, with no provider
     * call.
     */
    @Override
    public AuthRequest getPassportProperties() {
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
     * Collects the three required inputs and three optional modules. The module fields have no
     * setters here; build() fills each one that is still null with a new default instance.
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
         * The byte argument is ignored.
         */
        public Builder(byte b1) {
            this();
        }

        @Override
        public AppComponent.Builder setContext(Context context) {
            // The value goes through are.do__2 before it is stored. build() throws if this field
            // is still null.
            this.context = are.do__2(context);
            return this;
        }

        @Override
        public AppComponent.Builder setReporter(IReporterInternal reporter) {
            this.reporter = are.do__2(reporter);
            return this;
        }

        @Override
        public AppComponent.Builder setConfig(AuthRequest config) {
            this.appConfig = are.do__2(config);
            return this;
        }

        @Override
        public AppComponent build() {
            // Modules are defaulted before the required-input checks, so initialize() never sees a
            // null module.
            if (appModule == null) {
                this.appModule = new ProvidersModule();
            }
            if (sessionModule == null) {
                this.sessionModule = new ApiModule();
            }
            if (webModule == null) {
                this.webModule = new ComponentFactories();
            }
            // Each missing input throws IllegalStateException naming the type, e.g.
            // "android.content.Context must be set". Context is checked first, then reporter, then
            // config.
            if (context == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            }
            if (reporter == null) {
                throw new IllegalStateException(IReporterInternal.class.getCanonicalName() + " must be set");
            }
            if (appConfig == null) {
                throw new IllegalStateException(AuthRequest.class.getCanonicalName() + " must be set");
            }
            // Reached only when context, reporter and appConfig are all non-null.
            return new DaggerAppComponent(this, (byte) 0);
        }
    }
}

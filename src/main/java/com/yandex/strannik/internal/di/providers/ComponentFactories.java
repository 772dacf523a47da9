/*
 * Holds static construction methods that the generated factories call, such as createAnnouncer
 * from AnnouncerFactory and createAccountStore from CoreAccountsFactory. Every method ends in a
 * plain constructor call, with no caching, so each call returns a new object. Most pass their
 * parameters straight through in the same order. A few read extra data at build time: the
 * AccountManager and package name from the context, a push token provider from AuthRequest, and a
 * fixed sync authority string. The parameter lists describe the wiring between components:
 * AccountStorage, AccountsMigrator, EnvironmentUrls and AccountActions feed many account, linkage,
 * token and push objects, and AccountProviderImpl consumes most of them at once.
 */
package com.yandex.strannik.internal.di.providers;

import android.accounts.AccountManager;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.Environment;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.authsdk.AuthSdk;
import com.yandex.strannik.internal.autologin.AutoLoginAccountSelector;
import com.yandex.strannik.internal.core.accounts.AccountHelper;
import com.yandex.strannik.internal.core.accounts.AccountRefresher;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountStore;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.AccountAdder;
import com.yandex.strannik.internal.core.accounts.AuthClient;
import com.yandex.strannik.internal.core.accounts.LegacyAccountUpgrader;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;
import com.yandex.strannik.internal.core.announcing.AnnouncementSender;
import com.yandex.strannik.internal.core.auth.Authenticator;
import com.yandex.strannik.internal.core.linkage.AccountLinkageHolder;
import com.yandex.strannik.internal.core.linkage.AccountLinker;
import com.yandex.strannik.internal.core.linkage.AccountRelinker;
import com.yandex.strannik.internal.core.linkage.LinkageDropper;
import com.yandex.strannik.internal.core.linkage.LinkageRefresher;
import com.yandex.strannik.internal.core.linkage.LinkageUpdater;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.core.sync.SyncAdapter;
import com.yandex.strannik.internal.core.tokens.TokenBase;
import com.yandex.strannik.internal.core.tokens.TokenDeleter;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;
import com.yandex.strannik.internal.experiments.ExperimentsLoader;
import com.yandex.strannik.internal.experiments.ExperimentsOverrides;
import com.yandex.strannik.internal.experiments.ExperimentsSource;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.auth.AuthCoordinatorArgs;
import com.yandex.strannik.internal.auth.PhoneUpdater;
import com.yandex.strannik.internal.auth.ProfileUpdater;
import com.yandex.strannik.internal.tracking.LoginTracker;
import com.yandex.strannik.internal.support.DebugInfoProvider;
import com.yandex.strannik.internal.provider.AccountProviderImpl;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.push.PushTokenManager;
import com.yandex.strannik.internal.push.SuspiciousEnterNotifier;
import com.yandex.strannik.internal.smsretriever.SmsHintHelper;
import com.yandex.strannik.internal.sso.SsoAccountsFetcher;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;
import com.yandex.strannik.internal.ui.bind_phone.PhoneBindingInteractor;
import com.yandex.strannik.internal.ui.domik.background.BackgroundLoader;

import dagger.Lazy;

/**
 * This class consists exclusively of static methods that create
 * the internal objects
 */
public final class ComponentFactories {

  /**
   * AccountActions is built from the Context and AuthRequest only; the token, experiment, profile,
   * push, linkage, binding and debug builders below accept this type as a parameter.
   */
  static AccountActions createAccountAnnouncer(Context context, AuthRequest authRequestManager) {
    return new AccountActions(context, authRequestManager);
  }

  /**
   * Builds the AnalyticsReporter that createAccountsController and createAccountFacade each take
   * as their single argument.
   */
  static AnalyticsReporter createMetricaReporter(IReporterInternal reporter, ExperimentsSource statReporterWrapper) {
    return new AnalyticsReporter(reporter, statReporterWrapper);
  }

  /**
   * Environment needs six collaborators, including an EventReporter and an AccountDbHelper, so
   * those must be buildable before it.
   */
  static Environment createAccountSyncer(Context context, PreferencesHelper applicationPreferencesHelper, ClientPreferences appSession, EventReporter accountsController, AuthRequest authRequestManager, AccountDbHelper accountDbHelper) {
    return new Environment(context, applicationPreferencesHelper, appSession, accountsController, authRequestManager, accountDbHelper);
  }

  /**
   * EventReporter wraps only the AnalyticsReporter; AccountStore, AuthClient, TokenDeleter,
   * TokenBase, LoginTracker, SuspiciousEnterNotifier, ExperimentsLoader and AccountProviderImpl
   * all take one.
   */
  static EventReporter createAccountsController(AnalyticsReporter analyticsReporter) {
    return new EventReporter(analyticsReporter);
  }

  static AuthSdk createAuthSdk(AccountsMigrator accountsMigrator) {
    return new AuthSdk(accountsMigrator);
  }

  /**
   * AutoLoginAccountSelector requires a TokenExchanger, which in turn needs AccountStorage and
   * AccountActions, so those are built first.
   */
  static AutoLoginAccountSelector createAccountLinker(TokenExchanger tokenExchanger, PreferencesHelper applicationPreferencesHelper, AuthRequest authRequestManager) {
    return new AutoLoginAccountSelector(tokenExchanger, applicationPreferencesHelper, authRequestManager);
  }

  /**
   * The context is reduced to its package name here, so AccountsManager receives a String fixed at
   * build time; the six other collaborators are passed in the order given.
   */
  static AccountsManager createAccountsManager(
      Context context,
      AccountHelper accountContainer,
      AccountRefresher accountsUpdater,
      LegacyAccountUpgrader accountRegistry,
      AuthClient accountsSynchronizer,
      LinkageRefresher accountRelinker,
      AccountsMigrator accountsMigrator
  ) {
    return new AccountsManager(
        context.getPackageName(),
        accountContainer,
        accountsUpdater,
        accountRegistry,
        accountsSynchronizer,
        accountRelinker,
        accountsMigrator);
  }

  /**
   * AccountsAnnouncer arrives as a Lazy, so building AccountStore does not build the announcer;
   * CoreAccountsFactory supplies this Lazy from its provider.
   */
  static AccountStore createAccountStore(AccountHelper accountContainer, ClientPreferences appSession, SyncScheduler syncAccount, Lazy<AccountsAnnouncer> ssoApi, PreferencesHelper appSettings, EventReporter metricaReporter) {
    return new AccountStore(accountContainer, appSession, syncAccount, ssoApi, appSettings, metricaReporter);
  }

  /**
   * AccountStorage combines AccountHelper with AccountsAnnouncer and is a parameter of many
   * builders below, including AuthClient, LegacyAccountUpgrader, AccountRefresher, TokenExchanger,
   * LinkageUpdater and PushTokenManager.
   */
  static AccountStorage createAccountsTracker(AccountHelper accountContainer, AccountsAnnouncer accountsAnnouncer) {
    return new AccountStorage(accountContainer, accountsAnnouncer);
  }

  /**
   * Builds the AccountsMigrator that most account, linkage, token and UI builders in this class
   * take as a parameter; CoreHelperFactory calls this method.
   */
  protected static AccountsMigrator createAccountDataProvider(AccountsRetriever accountsController, AuthCoordinatorArgs authHelper) {
    return new AccountsMigrator(accountsController, authHelper);
  }

  /**
   * Obtains the platform AccountManager for the context with AccountManager.get and passes it,
   * with the MasterTokenEncryptor, to AccountHelper; the context itself is not handed on.
   */
  static AccountHelper createAccountsStore(Context context, MasterTokenEncryptor identifier) {
    return new AccountHelper(AccountManager.get(context), identifier);
  }

  /**
   * AuthClient, LegacyAccountUpgrader and AccountRefresher, built by this and the next two
   * methods, all sit on AccountStorage and EnvironmentUrls and are three of the inputs to
   * createAccountsManager.
   */
  static AuthClient createAccountsSynchronizer(AccountStorage accountsTracker, EnvironmentUrls passportUrls, AccountDbHelper backendCache, EventReporter eventReporter) {
    return new AuthClient(accountsTracker, passportUrls, backendCache, eventReporter);
  }

  static LegacyAccountUpgrader createAccountRegistry(AccountStorage accountsTracker, EnvironmentUrls passportUrls) {
    return new LegacyAccountUpgrader(accountsTracker, passportUrls);
  }

  /**
   * Unlike its two siblings, AccountRefresher also takes the CredentialsStore.
   */
  static AccountRefresher createAccountUpdater(AccountStorage accountsTracker, EnvironmentUrls passportUrls, CredentialsStore credentialsStore) {
    return new AccountRefresher(accountsTracker, passportUrls, credentialsStore);
  }

  /**
   * Authenticator depends on AccountsMigrator and TokenExchanger besides the context.
   */
  static Authenticator createAuthenticator(Context context, AccountsMigrator accountsMigrator, TokenExchanger tokenExchanger) {
    return new Authenticator(context, accountsMigrator, tokenExchanger);
  }

  static AccountLinkageHolder createAccountLinkageHolder(AccountsMigrator accountsMigrator, CredentialsStore credentialsStore) {
    return new AccountLinkageHolder(accountsMigrator, credentialsStore);
  }

  /**
   * LinkageDropper, AccountLinker and AccountRelinker each take a LinkageUpdater, built below from
   * AccountStorage alone.
   */
  static LinkageDropper createLinkageDropper(AccountsMigrator accountsMigrator, LinkageUpdater accountBinder) {
    return new LinkageDropper(accountsMigrator, accountBinder);
  }

  /**
   * AccountLinker is the only linkage object that also needs AccountStorage, EnvironmentUrls and
   * AccountActions.
   */
  static AccountLinker createAccountLinkerWithHelpers(AccountsMigrator accountsMigrator, AccountStorage accountsTracker, EnvironmentUrls passportUrls, LinkageUpdater accountBinder, AccountActions accountAnnouncer) {
    return new AccountLinker(accountsMigrator, accountsTracker, passportUrls, accountBinder, accountAnnouncer);
  }

  static AccountRelinker createAccountRelinker(AccountsMigrator accountsMigrator, CredentialsStore credentialsStore, LinkageUpdater accountBinder) {
    return new AccountRelinker(accountsMigrator, credentialsStore, accountBinder);
  }

  static LinkageUpdater createLinkageUpdater(AccountStorage accountsTracker) {
    return new LinkageUpdater(accountsTracker);
  }

  /**
   * TokenDeleter, TokenExchanger and TokenBase share ClientPreferences as their first argument;
   * only the exchanger needs AccountStorage and only the deleter and base take an EventReporter.
   */
  static TokenDeleter createTokenDeleter(ClientPreferences appSession, AccountDbHelper backendCache, EventReporter eventReporter) {
    return new TokenDeleter(appSession, backendCache, eventReporter);
  }

  static TokenExchanger createTokenExchanger(ClientPreferences appSession, AccountDbHelper backendCache, EnvironmentUrls passportUrls, AccountStorage accountsTracker, AccountActions accountAnnouncer) {
    return new TokenExchanger(appSession, backendCache, passportUrls, accountsTracker, accountAnnouncer);
  }

  static TokenBase createTokenBase(ClientPreferences appSession, EnvironmentUrls passportUrls, AccountActions accountAnnouncer, EventReporter eventReporter) {
    return new TokenBase(appSession, passportUrls, accountAnnouncer, eventReporter);
  }

  /**
   * SyncAdapter is driven by AccountsManager, so building it requires the full account-manager
   * chain above.
   */
  static SyncAdapter createSyncAdapter(Context context, AccountsManager fetcher) {
    return new SyncAdapter(context, fetcher);
  }

  static SyncScheduler createSyncAccount(Context context) {
    // The sync authority string is fixed and does not depend on the given context, so every
    // SyncScheduler built here uses the same one.
    return new SyncScheduler(context, "com.yandex.passport.sync.ru.yandex.radio");
  }

  /**
   * ExperimentsSource is built from the context and CredentialsStore; both ExperimentsLoader and
   * ExperimentsFlags below read from one.
   */
  static ExperimentsSource createExperiments(Context context, CredentialsStore credentialsStore) {
    return new ExperimentsSource(context, credentialsStore);
  }

  static ExperimentsLoader createExperimentsFetcher(
      EnvironmentUrls passportUrls,
      ExperimentsSource experimentsSource,
      AccountActions accountActions,
      EventReporter eventReporter
  ) {
    return new ExperimentsLoader(
        passportUrls,
        experimentsSource,
        accountActions,
        eventReporter
    );
  }

  /**
   * ExperimentsFlags combines an ExperimentsSource with the ExperimentsOverrides made by
   * createExperimentsStore.
   */
  static ExperimentsFlags createExperimentsProvider(ExperimentsSource experimentsSource, ExperimentsOverrides overridesStore) {
    return new ExperimentsFlags(experimentsSource, overridesStore);
  }

  /**
   * PhoneUpdater, AuthCoordinator and ProfileUpdater are built here and passed back into
   * createProviderDelegate.
   */
  static PhoneUpdater createFileCache(Context context, EnvironmentUrls passportUrls, AccountsMigrator accountsMigrator) {
    return new PhoneUpdater(context, passportUrls, accountsMigrator);
  }

  /**
   * Parameter order differs from the other methods: the context comes fifth, matching the
   * AuthCoordinator constructor.
   */
  static AuthCoordinator createFileStore(EnvironmentUrls passportUrls, AccountActions accountAnnouncer, AccountAdder accountsWriter, AuthRequest authRequestManager, Context context, ClientPreferences appSession) {
    return new AuthCoordinator(passportUrls, accountAnnouncer, accountsWriter, authRequestManager, context, appSession);
  }

  /**
   * ProfileUpdater is the only builder in this group that also takes an AccountsManager.
   */
  static ProfileUpdater createFileSyncer(Context context, AccountsMigrator accountsMigrator, EnvironmentUrls passportUrls, AccountActions accountAnnouncer, AccountsManager accountsFetcher) {
    return new ProfileUpdater(context, accountsMigrator, passportUrls, accountAnnouncer, accountsFetcher);
  }

  /**
   * LoginTracker is built from AccountHelper directly rather than from AccountStorage.
   */
  static LoginTracker createImageLoader(AccountHelper accountContainer, EventReporter accountsController, AccountActions accountAnnouncer) {
    return new LoginTracker(accountContainer, accountsController, accountAnnouncer);
  }

  static DebugInfoProvider createLocaleProvider(Context context,
                                             AccountActions accountAnnouncer,
                                             AccountHelper accountContainer,
                                             AccountsMigrator accountsMigrator) {
    // The package name, PackageManager and ContentResolver are read from the context once, at
    // creation. DebugInfoProvider receives those objects, not the context.
    return new DebugInfoProvider(context.getPackageName(),
        context.getPackageManager(),
        context.getContentResolver(),
        accountAnnouncer,
        accountContainer,
        accountsMigrator);
  }

  /**
   * Takes twenty-one collaborators of distinct types, so AccountProviderImpl can only be built
   * once all of them can, pulling in the token, linkage, push, profile and debug builders of this
   * class.
   */
  static AccountProviderImpl createProviderDelegate(PreferencesHelper applicationPreferencesHelper,
                                                    AccountsMigrator accountsMigrator,
                                                    AccountStorage accountsTracker,
                                                    EnvironmentUrls passportUrls,
                                                    AuthRequest authRequestManager,
                                                    AuthCoordinator fileStore,
                                                    AutoLoginAccountSelector accountLinker,
                                                    EventReporter accountsController,
                                                    TokenExchanger tokenExchanger,
                                                    TokenDeleter tokenDeleter,
                                                    SuspiciousEnterNotifier suspiciousEnterNotifier,
                                                    PushRegistrationStarter pushRegistrationStarter,
                                                    AccountLinkageHolder accountLinkageHolder,
                                                    AccountRelinker accountRelinker,
                                                    AccountLinker linker,
                                                    LinkageDropper linkageDropper,
                                                    DebugInfoProvider localeProvider,
                                                    AccountsManager accountsCollector,
                                                    ProfileUpdater fileSyncer,
                                                    LinkageRefresher linkageRefresher,
                                                    PhoneUpdater fileCache) {

    // Arguments go to the constructor in declaration order; since every type differs, a misplaced
    // argument fails to compile.
    return new AccountProviderImpl(
        applicationPreferencesHelper,
        accountsMigrator,
        accountsTracker,
        passportUrls,
        authRequestManager,
        fileStore,
        accountLinker,
        accountsController,
        tokenExchanger,
        tokenDeleter,
        suspiciousEnterNotifier,
        pushRegistrationStarter,
        accountLinkageHolder,
        accountRelinker,
        linker,
        linkageDropper,
        localeProvider,
        accountsCollector,
        fileSyncer,
        linkageRefresher, fileCache);
  }

  /**
   * Reads the push token provider from the AuthRequest at build time and passes it first, then the
   * AuthRequest itself as the second argument.
   */
  static PushTokenManager createPushRegistrar(AuthRequest authRequestManager, GcmSubscriptionStore preferencesStorage, AccountsMigrator accountsMigrator, AccountStorage accountsTracker, EnvironmentUrls passportUrls, AccountActions accountAnnouncer) {
    return new PushTokenManager(authRequestManager.getPushTokenProvider(), authRequestManager, preferencesStorage, accountsMigrator, accountsTracker, passportUrls, accountAnnouncer);
  }

  /**
   * SuspiciousEnterNotifier reports through an EventReporter and is one of the inputs to
   * createProviderDelegate.
   */
  static SuspiciousEnterNotifier createPushReceiver(Context context, AccountsMigrator accountsMigrator, EventReporter accountsController) {
    return new SuspiciousEnterNotifier(context, accountsMigrator, accountsController);
  }

  static SmsHintHelper createSmsRetriever(Context context, PreferencesHelper applicationPreferencesHelper) {
    return new SmsHintHelper(context, applicationPreferencesHelper);
  }

  /**
   * SsoAccountsFetcher combines the package verifier with the SSO sync helper; neither is built in
   * this class.
   */
  static SsoAccountsFetcher createSsoController(SsoPackageVerifier packageCertificateVerifier, SsoAccountsSyncHelper ssoAnnouncer) {
    return new SsoAccountsFetcher(packageCertificateVerifier, ssoAnnouncer);
  }

  /**
   * This is the only public method here, so it can be called from outside the package; the checker
   * reads the AuthRequest together with ExperimentsFlags.
   */
  public static SsoAvailabilityChecker createSsoAccounts(AuthRequest authRequestManager, ExperimentsFlags experimentsManager) {
    return new SsoAvailabilityChecker(authRequestManager, experimentsManager);
  }

  /**
   * PhoneBindingInteractor uses the same four collaborators that appear together in several
   * builders above: urls, migrator, storage and actions.
   */
  static PhoneBindingInteractor createBindPhoneDelegate(EnvironmentUrls passportUrls,
                                                        AccountsMigrator accountsMigrator,
                                                        AccountStorage accountsTracker,
                                                        AccountActions accountAnnouncer) {
    return new PhoneBindingInteractor(passportUrls, accountsMigrator, accountsTracker, accountAnnouncer);
  }

  static AuthFlowReporter createAccountFacade(AnalyticsReporter analyticsReporter) {
    return new AuthFlowReporter(analyticsReporter);
  }

  /**
   * Called by AnnouncerFactory.get, so each of its calls yields a new AnnouncementSender.
   */
  static AnnouncementSender createAnnouncer(Context context) {
    return new AnnouncementSender(context);
  }

  static PushRegistrationStarter createPushTokenProvider(Context context, AuthRequest authRequestManager) {
    return new PushRegistrationStarter(context, authRequestManager);
  }

  /**
   * ExperimentsOverrides needs only the context and is the second input of
   * createExperimentsProvider.
   */
  static ExperimentsOverrides createExperimentsStore(Context context) {
    return new ExperimentsOverrides(context);
  }

  static BackgroundLoader createBackgroundProvider(Context context) {
    return new BackgroundLoader(context);
  }
}

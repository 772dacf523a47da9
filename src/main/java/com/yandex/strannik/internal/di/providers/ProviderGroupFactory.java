/*
 * Builds its product with ComponentFactories.createProviderDelegate, which takes twenty-one
 * dependencies. They range from preferences, account storage and environment URLs, through token,
 * push and linkage components, to profile and phone updaters. create passes all twenty-one
 * providers through the private constructor into final fields, and nothing queries them until
 * get(). Each get() calls every provider exactly once, in declaration order, hands the results to
 * createProviderDelegate and checks that the result is not null. The fields, the constructor,
 * create and get() all list the providers in one order, which is also the parameter order of
 * createProviderDelegate.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.auth.PhoneUpdater;
import com.yandex.strannik.internal.auth.ProfileUpdater;
import com.yandex.strannik.internal.autologin.AutoLoginAccountSelector;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.linkage.AccountLinkageHolder;
import com.yandex.strannik.internal.core.linkage.AccountLinker;
import com.yandex.strannik.internal.core.linkage.AccountRelinker;
import com.yandex.strannik.internal.core.linkage.LinkageDropper;
import com.yandex.strannik.internal.core.linkage.LinkageRefresher;
import com.yandex.strannik.internal.core.tokens.TokenDeleter;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.push.SuspiciousEnterNotifier;
import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.support.DebugInfoProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object and a caller needs a cast
 * to use the value as a specific type.
 */
public final class ProviderGroupFactory implements Factory {
    private final ComponentFactories module;

    /**
     * First of the twenty-one providers. Its value is the first argument to
     * createProviderDelegate.
     */
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    /**
     * Supplies the AccountsMigrator, the second argument.
     */
    private final Provider<AccountsMigrator> accountsMigratorProvider;

    /**
     * Supplies the AccountStorage, the third argument.
     */
    private final Provider<AccountStorage> accountStorageProvider;

    /**
     * Supplies the EnvironmentUrls, the fourth argument.
     */
    private final Provider<EnvironmentUrls> environmentUrlsProvider;

    /**
     * Supplies the AuthRequest, the fifth argument.
     */
    private final Provider<AuthRequest> authRequestProvider;

    /**
     * Supplies the AuthCoordinator, the sixth argument.
     */
    private final Provider<AuthCoordinator> authCoordinatorProvider;

    /**
     * Supplies the AutoLoginAccountSelector, the seventh argument.
     */
    private final Provider<AutoLoginAccountSelector> autoLoginAccountSelectorProvider;

    /**
     * Supplies the EventReporter, the eighth argument.
     */
    private final Provider<EventReporter> eventReporterProvider;

    /**
     * Supplies the TokenExchanger, the ninth argument.
     */
    private final Provider<TokenExchanger> tokenExchangerProvider;

    /**
     * Supplies the TokenDeleter, the tenth argument.
     */
    private final Provider<TokenDeleter> tokenDeleterProvider;

    /**
     * Supplies the SuspiciousEnterNotifier, the eleventh argument.
     */
    private final Provider<SuspiciousEnterNotifier> suspiciousEnterNotifierProvider;

    /**
     * Supplies the PushRegistrationStarter, the twelfth argument.
     */
    private final Provider<PushRegistrationStarter> pushRegistrationStarterProvider;

    /**
     * The four linkage inputs (holder, relinker, linker and dropper) fill arguments thirteen to
     * sixteen, in that order.
     */
    private final Provider<AccountLinkageHolder> accountLinkageHolderProvider;

    private final Provider<AccountRelinker> accountRelinkerProvider;

    private final Provider<AccountLinker> accountLinkerProvider;

    private final Provider<LinkageDropper> linkageDropperProvider;

    /**
     * Supplies a DebugInfoProvider, argument seventeen.
     */
    private final Provider<DebugInfoProvider> supportInfoProvider;

    /**
     * Supplies an AccountsManager, argument eighteen.
     */
    private final Provider<AccountsManager> accountsUpdaterProvider;

    /**
     * Supplies a ProfileUpdater, argument nineteen.
     */
    private final Provider<ProfileUpdater> authProcessorProvider;

    /**
     * Supplies the LinkageRefresher, argument twenty.
     */
    private final Provider<LinkageRefresher> linkageRefresherProvider;

    /**
     * Supplies a PhoneUpdater, the twenty-first and last argument.
     */
    private final Provider<PhoneUpdater> authDelegateProvider;

    /**
     * Private, so only create reaches it. It assigns fields and calls none of the providers, so
     * building the factory never triggers any dependency.
     */
    private ProviderGroupFactory(final ComponentFactories module,
                                 final Provider<PreferencesHelper> preferencesHelperProvider,
                                 final Provider<AccountsMigrator> accountsMigratorProvider,
                                 final Provider<AccountStorage> accountStorageProvider,
                                 final Provider<EnvironmentUrls> environmentUrlsProvider,
                                 final Provider<AuthRequest> authRequestProvider,
                                 final Provider<AuthCoordinator> authCoordinatorProvider,
                                 final Provider<AutoLoginAccountSelector> autoLoginAccountSelectorProvider,
                                 final Provider<EventReporter> eventReporterProvider,
                                 final Provider<TokenExchanger> tokenExchangerProvider,
                                 final Provider<TokenDeleter> tokenDeleterProvider,
                                 final Provider<SuspiciousEnterNotifier> suspiciousEnterNotifierProvider,
                                 final Provider<PushRegistrationStarter> pushRegistrationStarterProvider,
                                 final Provider<AccountLinkageHolder> accountLinkageHolderProvider,
                                 final Provider<AccountRelinker> accountRelinkerProvider,
                                 final Provider<AccountLinker> accountLinkerProvider,
                                 final Provider<LinkageDropper> linkageDropperProvider,
                                 final Provider<DebugInfoProvider> supportInfoProvider,
                                 final Provider<AccountsManager> accountsUpdaterProvider,
                                 final Provider<ProfileUpdater> authProcessorProvider,
                                 final Provider<LinkageRefresher> linkageRefresherProvider,
                                 final Provider<PhoneUpdater> authDelegateProvider) {
        this.module = module;

        // Provider fields are assigned in parameter order. Each is final, so none can change after
        // construction.
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.accountsMigratorProvider = accountsMigratorProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.environmentUrlsProvider = environmentUrlsProvider;
        this.authRequestProvider = authRequestProvider;
        this.authCoordinatorProvider = authCoordinatorProvider;
        this.autoLoginAccountSelectorProvider = autoLoginAccountSelectorProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.tokenExchangerProvider = tokenExchangerProvider;
        this.tokenDeleterProvider = tokenDeleterProvider;
        this.suspiciousEnterNotifierProvider = suspiciousEnterNotifierProvider;
        this.pushRegistrationStarterProvider = pushRegistrationStarterProvider;
        this.accountLinkageHolderProvider = accountLinkageHolderProvider;
        this.accountRelinkerProvider = accountRelinkerProvider;
        this.accountLinkerProvider = accountLinkerProvider;
        this.linkageDropperProvider = linkageDropperProvider;
        this.supportInfoProvider = supportInfoProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.authProcessorProvider = authProcessorProvider;
        this.linkageRefresherProvider = linkageRefresherProvider;
        this.authDelegateProvider = authDelegateProvider;
    }

    /**
     * All twenty-one providers have distinct type arguments, so passing two of them in swapped
     * positions is a compile error. Adding a dependency means extending the fields, the
     * constructor, this method and get() together, at the same position as the new parameter of
     * createProviderDelegate.
     */
    public static ProviderGroupFactory create(final ComponentFactories module,
                                              final Provider<PreferencesHelper> preferencesHelperProvider,
                                              final Provider<AccountsMigrator> accountsMigratorProvider,
                                              final Provider<AccountStorage> accountStorageProvider,
                                              final Provider<EnvironmentUrls> environmentUrlsProvider,
                                              final Provider<AuthRequest> authRequestProvider,
                                              final Provider<AuthCoordinator> authCoordinatorProvider,
                                              final Provider<AutoLoginAccountSelector> autoLoginAccountSelectorProvider,
                                              final Provider<EventReporter> eventReporterProvider,
                                              final Provider<TokenExchanger> tokenExchangerProvider,
                                              final Provider<TokenDeleter> tokenDeleterProvider,
                                              final Provider<SuspiciousEnterNotifier> suspiciousEnterNotifierProvider,
                                              final Provider<PushRegistrationStarter> pushRegistrationStarterProvider,
                                              final Provider<AccountLinkageHolder> accountLinkageHolderProvider,
                                              final Provider<AccountRelinker> accountRelinkerProvider,
                                              final Provider<AccountLinker> accountLinkerProvider,
                                              final Provider<LinkageDropper> linkageDropperProvider,
                                              final Provider<DebugInfoProvider> supportInfoProvider,
                                              final Provider<AccountsManager> accountsUpdaterProvider,
                                              final Provider<ProfileUpdater> authProcessorProvider,
                                              final Provider<LinkageRefresher> linkageRefresherProvider,
                                              final Provider<PhoneUpdater> authDelegateProvider) {
        // Returns a new factory on every call. Nothing here caches an instance.
        return new ProviderGroupFactory(module, preferencesHelperProvider, accountsMigratorProvider,
            accountStorageProvider, environmentUrlsProvider, authRequestProvider, authCoordinatorProvider,
            autoLoginAccountSelectorProvider, eventReporterProvider, tokenExchangerProvider,
            tokenDeleterProvider, suspiciousEnterNotifierProvider, pushRegistrationStarterProvider,
            accountLinkageHolderProvider, accountRelinkerProvider, accountLinkerProvider,
            linkageDropperProvider, supportInfoProvider, accountsUpdaterProvider, authProcessorProvider,
            linkageRefresherProvider, authDelegateProvider);
    }

    @Override
    public final Object get() {
        // The twenty-one getters run once each per call, left to right, before
        // createProviderDelegate is entered. A throw from the eighth (EventReporter), for example,
        // leaves the remaining thirteen unqueried, and createProviderDelegate is never reached.
        // Nothing from an earlier call is reused, so any sharing of instances depends on the
        // providers themselves. A null result becomes a NullPointerException with the message
        // below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createProviderDelegate(
                this.preferencesHelperProvider.get(),
                this.accountsMigratorProvider.get(),
                this.accountStorageProvider.get(),
                this.environmentUrlsProvider.get(),
                this.authRequestProvider.get(),
                this.authCoordinatorProvider.get(),
                this.autoLoginAccountSelectorProvider.get(),
                this.eventReporterProvider.get(),
                this.tokenExchangerProvider.get(),
                this.tokenDeleterProvider.get(),
                this.suspiciousEnterNotifierProvider.get(),
                this.pushRegistrationStarterProvider.get(),
                this.accountLinkageHolderProvider.get(),
                this.accountRelinkerProvider.get(),
                this.accountLinkerProvider.get(),
                this.linkageDropperProvider.get(),
                this.supportInfoProvider.get(),
                this.accountsUpdaterProvider.get(),
                this.authProcessorProvider.get(),
                this.linkageRefresherProvider.get(),
                this.authDelegateProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}

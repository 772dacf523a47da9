/*
 * Dagger factory that builds an AccountsAnnouncer from six providers. create is the only way to
 * get a factory, since the constructor is private, and get() builds a new announcer each time it
 * is called.
 */
package com.yandex.strannik.internal.core.announcing;

import com.yandex.strannik.internal.auth.AccountLastActionHelper;
import com.yandex.strannik.internal.core.accounts.AccountStore;
import com.yandex.strannik.internal.push.PushRegistrationStarter;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The raw Factory type makes get() return Object, so callers must cast the result to
 * AccountsAnnouncer.
 */
public final class AccountsAnnouncerFactory implements Factory {
    private final Provider<AnnouncingHelper> announcingHelperProvider;
    private final Provider<AccountStore> accountsBackuperProvider;
    private final Provider<PushRegistrationStarter> gcmSubscriberSchedulerProvider;
    private final Provider<AnnouncementSender> selfAnnouncerProvider;
    private final Provider<SsoAnnouncer> ssoAnnouncerProvider;
    private final Provider<AccountLastActionHelper> accountLastActionHelperProvider;

    /**
     * Each provider is stored as given and not called here, so dependencies are only resolved when
     * get() runs.
     */
    private AccountsAnnouncerFactory(
            Provider<AnnouncingHelper> announcingHelperProvider,
            Provider<AccountStore> accountsBackuperProvider,
            Provider<PushRegistrationStarter> gcmSubscriberSchedulerProvider,
            Provider<AnnouncementSender> selfAnnouncerProvider,
            Provider<SsoAnnouncer> ssoAnnouncerProvider,
            Provider<AccountLastActionHelper> accountLastActionHelperProvider
    ) {
        this.announcingHelperProvider = announcingHelperProvider;
        this.accountsBackuperProvider = accountsBackuperProvider;
        this.gcmSubscriberSchedulerProvider = gcmSubscriberSchedulerProvider;
        this.selfAnnouncerProvider = selfAnnouncerProvider;
        this.ssoAnnouncerProvider = ssoAnnouncerProvider;
        this.accountLastActionHelperProvider = accountLastActionHelperProvider;
    }

    /**
     * Argument order must match the constructor and AccountsAnnouncer's constructor, because every
     * parameter is a Provider and a swap would only show up as a wrong type at get() time.
     */
    public static AccountsAnnouncerFactory create(
            Provider<AnnouncingHelper> announcingHelperProvider,
            Provider<AccountStore> accountsBackuperProvider,
            Provider<PushRegistrationStarter> gcmSubscriberSchedulerProvider,
            Provider<AnnouncementSender> selfAnnouncerProvider,
            Provider<SsoAnnouncer> ssoAnnouncerProvider,
            Provider<AccountLastActionHelper> accountLastActionHelperProvider
    ) {
        return new AccountsAnnouncerFactory(
                announcingHelperProvider,
                accountsBackuperProvider,
                gcmSubscriberSchedulerProvider,
                selfAnnouncerProvider,
                ssoAnnouncerProvider,
                accountLastActionHelperProvider
        );
    }

    @Override
    public final Object get() {
        return new AccountsAnnouncer(
                announcingHelperProvider.get(),
                accountsBackuperProvider.get(),
                gcmSubscriberSchedulerProvider.get(),
                selfAnnouncerProvider.get(),
                ssoAnnouncerProvider.get(),
                accountLastActionHelperProvider.get()
        );
    }
}

/*
 * Dagger factory that produces LinkageRefresher instances from three injected Providers. The
 * constructor is private, so instances come only from the static create method. get returns
 * Object, as the raw Factory type requires, so callers cast the result to LinkageRefresher.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call builds a new LinkageRefresher from whatever the three Provider fields return at that
 * moment, not at creation.
 */
public final class LinkageRefresherFactory implements Factory {
    private final Provider<EnvironmentUrls> remoteClientProvider;
    private final Provider<LinkageUpdater> linkageUpdaterProvider;
    private final Provider<AccountActions> eventReporterProvider;
    private LinkageRefresherFactory(Provider<EnvironmentUrls> remoteClientProvider,
                                    Provider<LinkageUpdater> linkageUpdaterProvider,
                                    Provider<AccountActions> eventReporterProvider) {
        this.remoteClientProvider = remoteClientProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    /**
     * Stores the providers without calling them; nothing is resolved until get runs.
     */
    public static LinkageRefresherFactory create(Provider<EnvironmentUrls> remoteClientProvider,
                                                 Provider<LinkageUpdater> linkageUpdaterProvider,
                                                 Provider<AccountActions> eventReporterProvider) {
        return new LinkageRefresherFactory(remoteClientProvider, linkageUpdaterProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        // The providers are called in constructor-argument order: remote client, linkage updater,
        // event reporter.
        return new LinkageRefresher(remoteClientProvider.get(), linkageUpdaterProvider.get(), eventReporterProvider.get());
    }
}

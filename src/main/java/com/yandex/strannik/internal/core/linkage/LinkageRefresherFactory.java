package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import unnamed.arb;
import unnamed.avg;

/**
 * Each get() call builds a new LinkageRefresher from whatever the three avg fields return at that
 * moment, not at creation.
 */
public final class LinkageRefresherFactory implements arb {
    private final avg<EnvironmentUrls> remoteClientProvider;
    private final avg<LinkageUpdater> linkageUpdaterProvider;
    private final avg<AccountActions> eventReporterProvider;
    private LinkageRefresherFactory(avg<EnvironmentUrls> remoteClientProvider,
                                    avg<LinkageUpdater> linkageUpdaterProvider,
                                    avg<AccountActions> eventReporterProvider) {
        this.remoteClientProvider = remoteClientProvider;
        this.linkageUpdaterProvider = linkageUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static LinkageRefresherFactory create(avg<EnvironmentUrls> remoteClientProvider,
                                                 avg<LinkageUpdater> linkageUpdaterProvider,
                                                 avg<AccountActions> eventReporterProvider) {
        return new LinkageRefresherFactory(remoteClientProvider, linkageUpdaterProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        return new LinkageRefresher(remoteClientProvider.get(), linkageUpdaterProvider.get(), eventReporterProvider.get());
    }
}

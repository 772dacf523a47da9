/*
 * Needs a package verifier, an announcer, a sync helper and an account retriever. bootstrap runs
 * three phases in a fixed order: remote syncs per group, then a local sync, then the announcement.
 */
package com.yandex.strannik.internal.sso;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bootstrapper syncs accounts with the first reachable application of every SSO group,
 * then passes all accounts available on the device to the sync helper and announces them.
 */
public final class SsoBootstrapper {
    private static final String className = SsoBootstrapper.class.getSimpleName();
    private final SsoPackageVerifier ssoResolver;
    private final SsoAnnouncer ssoAnnouncer;
    private final SsoAccountsSyncHelper ssoAccountsSyncHelper;
    private final AccountsRetriever immediateAccountsRetriever;

    public SsoBootstrapper(
            SsoPackageVerifier ssoResolver,
            SsoAnnouncer ssoAnnouncer,
            SsoAccountsSyncHelper ssoAccountsSyncHelper,
            AccountsRetriever immediateAccountsRetriever) {
        Intrinsics.checkParameterIsNotNull(ssoResolver, "ssoResolver");
        Intrinsics.checkParameterIsNotNull(ssoAnnouncer, "ssoAnnouncer");
        Intrinsics.checkParameterIsNotNull(ssoAccountsSyncHelper, "ssoAccountsSyncHelper");
        Intrinsics.checkParameterIsNotNull(immediateAccountsRetriever, "immediateAccountsRetriever");
        this.ssoResolver = ssoResolver;
        this.ssoAnnouncer = ssoAnnouncer;
        this.ssoAccountsSyncHelper = ssoAccountsSyncHelper;
        this.immediateAccountsRetriever = immediateAccountsRetriever;
    }

    /**
     * Only Exception from a single package sync is caught. Failures in reading local accounts, the
     * local sync or the announcement propagate to the caller.
     */
    public final void bootstrap() {
        for (SsoGroup ssoGroup : this.ssoResolver.getSsoAccounts()) {
            for (SsoApplication ssoApplication : ssoGroup.applications) {
                try {
                    // The break after the first success skips the rest of the group. A failure
                    // moves on to the next app, and a group whose apps all fail is passed over.
                    this.ssoAccountsSyncHelper.syncWithPackage(ssoApplication.packageName, SsoAccountsSyncHelper.Source.BOOTSTRAP);
                    break;
                } catch (Exception e) {
                    Intrinsics.checkExpressionValueIsNotNull(className, "TAG");
                    new StringBuilder("Failed to sync acction with ").append(ssoApplication.packageName);
                }
            }
        }

        List<MasterAccount> masterAccounts = this.immediateAccountsRetriever.getAccountsProvider().getAccounts();
        SsoAccountsSyncHelper syncHelper = this.ssoAccountsSyncHelper;
        Intrinsics.checkExpressionValueIsNotNull(masterAccounts, "masterAccounts");
        syncHelper.syncLocalAccounts(masterAccounts);

        // Runs last, after both the remote and the local sync steps.
        ssoAnnouncer.announce(SsoAnnouncer.Source.BOOTSTRAP);
    }

    public static final class SsoBootstrapperCompanion {
    }
    public static final SsoBootstrapperCompanion companion = new SsoBootstrapperCompanion();
}

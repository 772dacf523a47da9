package com.yandex.strannik.internal.core.accounts;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.auth.AuthCoordinatorArgs;
import com.yandex.strannik.internal.util.VersionUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AccountsMigrator {
    private final AccountsRetriever immediateAccountsRetriever;
    private final AuthCoordinatorArgs bootstrapHelper;

    public AccountsMigrator(AccountsRetriever immediateAccountsRetriever, AuthCoordinatorArgs bootstrapHelper) {
        Intrinsics.checkNotNull(immediateAccountsRetriever, "immediateAccountsRetriever");
        Intrinsics.checkNotNull(bootstrapHelper, "bootstrapHelper");
        this.immediateAccountsRetriever = immediateAccountsRetriever;
        this.bootstrapHelper = bootstrapHelper;
    }

    /**
     * Synchronized so concurrent callers cannot interleave the version check, the bootstrap
     * and the version write. Accounts are read only after any bootstrap has finished.
     */
    public final synchronized AccountsProvider migrateAndGetAccounts() {
        AuthCoordinatorArgs bootstrapHelper = this.bootstrapHelper;
        if (bootstrapHelper.ssoDisabler.isAccountSharingDisabled()) {
            // A reset stores 0 and skips the bootstrap on this call. On the next call 0 is below the
            // current version and below 70000, so the bootstrap runs then.
            bootstrapHelper.preferencesHelper.setLatestPassportVersion(0);
        } else {
            // -1 means no version was ever stored, so the upgrade path and the bootstrap
            // both run.
            int latestVersion = bootstrapHelper.preferencesHelper.preferences.getInt("latest_passport_version", -1);
            int currentVersion = VersionUtil.getCurrentVersion(bootstrapHelper.context);
            // Only upgrade when the stored version is older than the running one
            if (latestVersion < currentVersion) {
                // Stored values of -1, 0 or anything up to 69999 trigger the bootstrap
                // before the current version is recorded.
                if (latestVersion < 70000) {
                    bootstrapHelper.ssoBootstrapHelper.bootstrap();
                }
                bootstrapHelper.preferencesHelper.setLatestPassportVersion(currentVersion);
            }
        }
        return this.immediateAccountsRetriever.getAccountsProvider();
    }
}

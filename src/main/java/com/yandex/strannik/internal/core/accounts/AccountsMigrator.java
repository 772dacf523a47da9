package com.yandex.strannik.internal.core.accounts;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.bootstrap.BootstrapHelper;
import com.yandex.strannik.internal.util.VersionUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AccountsMigrator {
    private final AccountsRetriever immediateAccountsRetriever;
    private final BootstrapHelper bootstrapHelper;

    public AccountsMigrator(AccountsRetriever immediateAccountsRetriever, BootstrapHelper bootstrapHelper) {
        Intrinsics.checkNotNull(immediateAccountsRetriever, "immediateAccountsRetriever");
        Intrinsics.checkNotNull(bootstrapHelper, "bootstrapHelper");
        this.immediateAccountsRetriever = immediateAccountsRetriever;
        this.bootstrapHelper = bootstrapHelper;
    }

    /**
     * Synchronized so concurrent callers cannot interleave the version check, the legacy migration
     * and the version write. Accounts are read only after any migration has finished.
     */
    public final synchronized AccountsProvider migrateAndGetAccounts() {
        BootstrapHelper bootstrapHelper = this.bootstrapHelper;
        if (bootstrapHelper.versionResetChecker.shouldReset()) {
            // A reset stores 0 and skips migration on this call. On the next call 0 is below the
            // current version and below 70000, so the legacy migration runs then.
            bootstrapHelper.preferencesStorage.setLatestPassportVersion(0);
        } else {
            // -1 means no version was ever stored, so the upgrade path and the legacy migration
            // both run.
            int latestVersion = bootstrapHelper.preferencesStorage.preferences.getInt("latest_passport_version", -1);
            int currentVersion = VersionUtil.getCurrentVersion(bootstrapHelper.context);
            // Only upgrade when the stored version is older than the running one
            if (latestVersion < currentVersion) {
                // Stored values of -1, 0 or anything up to 69999 trigger the legacy migration
                // before the current version is recorded.
                if (latestVersion < 70000) {
                    bootstrapHelper.legacyAccountsMigrator.migrate();
                }
                bootstrapHelper.preferencesStorage.setLatestPassportVersion(currentVersion);
            }
        }
        return this.immediateAccountsRetriever.getAccountsProvider();
    }
}

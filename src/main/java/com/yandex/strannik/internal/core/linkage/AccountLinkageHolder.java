/*
 * Holds an AccountsMigrator in a public field and a CredentialsStore in a private one; it has no
 * methods, so callers read accountsRepository directly.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.CredentialsStore;

public final class AccountLinkageHolder {
    public final AccountsMigrator accountsRepository;
    private final CredentialsStore config;

    public AccountLinkageHolder(AccountsMigrator accountsRepository,
                                CredentialsStore config) {
        this.accountsRepository = accountsRepository;
        this.config = config;
    }

}

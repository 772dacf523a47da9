package com.yandex.strannik.internal.core.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;

/**
 * The library's account type in the system's accounts: adding an account opens the sign-in,
 * and an auth token for an account is its OAuth token for the asking client.
 */
public class Authenticator extends AbstractAccountAuthenticator {

    @NonNull
    private final Context context;

    @NonNull
    private final AccountsMigrator accountsMigrator;

    @NonNull
    private final TokenExchanger tokenExchanger;

    public Authenticator(@NonNull Context context, @NonNull AccountsMigrator accountsMigrator,
                         @NonNull TokenExchanger tokenExchanger) {
        super(context);
        this.context = context;
        this.accountsMigrator = accountsMigrator;
        this.tokenExchanger = tokenExchanger;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return AuthBundles.addAccountBundle(context, response);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return AuthBundles.booleanBundle(false);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        return AuthBundles.getAuthTokenBundle(context, accountsMigrator, tokenExchanger, account, authTokenType,
                options == null ? new Bundle() : options);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return AuthBundles.booleanBundle(false);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return AuthBundles.booleanBundle(false);
    }
}

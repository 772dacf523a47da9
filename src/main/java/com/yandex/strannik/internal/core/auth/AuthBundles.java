/*
 * Builds the Bundle replies an Android account authenticator hands back to AccountManager: error
 * bundles, intents that open RouterActivity, a boolean result and an auth token.
 * getAuthTokenBundle resolves the caller's options to an AuthRequest, finds the stored master
 * account and exchanges its master token through TokenExchanger. Every failure on that path is
 * returned as an error or relogin bundle rather than thrown.
 */
package com.yandex.strannik.internal.core.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.auth.ConfigData;
import com.yandex.strannik.R;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.support.ClientHeaders;
import com.yandex.strannik.internal.ui.router.RouterActivity;

import java.io.IOException;

import org.json.JSONException;

class AuthBundles {

    private static final String TAG = "b";

    private AuthBundles() { }

    /**
     * Codes are either AccountManager constants or the bare numbers 103, 104 and 200 used below.
     */
    private static Bundle errorBundle(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt(AccountManager.KEY_ERROR_CODE, code);
        bundle.putString(AccountManager.KEY_ERROR_MESSAGE, message);

        return bundle;
    }

    /**
     * KEY_INTENT tells AccountManager to start this relogin intent, which carries the account
     * name, instead of returning a token.
     */
    private static Bundle reloginBundle(Context context, Account account) {
        Intent intent = RouterActivity.createIntent(context);
        intent.setAction("com.yandex.auth.intent.RELOGIN");
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);

        return bundle;
    }

    /**
     * Like the relogin bundle, but with the add-account action and the authenticator response
     * attached, so the started screen can answer through that response.
     */
    static Bundle addAccountBundle(Context context, AccountAuthenticatorResponse response) {
        Intent intent = RouterActivity.createIntent(context);
        intent.setAction("com.yandex.strannik.ACTION_SYSTEM_ADD_ACCOUNT");
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);

        return bundle;
    }

    /**
     * Checks run in a fixed order and the first failure wins: empty type, bad config, missing
     * client credentials, unknown account, no master token, no network, no session. Only after all
     * of them pass is the exchange attempted.
     */
    static Bundle getAuthTokenBundle(
                                     Context context,
                                     AccountsMigrator accountsMigrator,
                                     TokenExchanger tokenExchanger,
                                     Account account,
                                     String authTokenType,
                                     Bundle bundle) {
        if (TextUtils.isEmpty(authTokenType)) {
            return errorBundle(AccountManager.ERROR_CODE_BAD_REQUEST,
                               "empty authTokenType for account " + account);
        }

        // With no "config" entry, the token type is written as "clientId" into the caller's own
        // bundle, so a bare client id works as authTokenType.
        if (!bundle.containsKey("config")) {
            bundle.putString("clientId", authTokenType);
        }

        ConfigData cfg = ConfigData.from(bundle);
        if (cfg == null) {
            return errorBundle(103, "can't deserialize config");
        }

        AuthRequest authCtx = cfg.toProperties();
        if (authCtx == null) {
            return errorBundle(200, "empty clientId and clientSecret");
        }

        MasterAccount masterAccount = AccountsProvider.findMasterAccount(
                accountsMigrator.migrateAndGetAccounts().masterAccounts,
                account,
                null,
                null);
        if (masterAccount == null) {
            new StringBuilder().append(account).append(" not found in system");
            return errorBundle(104, context.getString(R.string.passport_login_incorrect_password));
        }

        // An account without a master token value cannot exchange tokens, so the caller is sent to
        // relogin rather than given an error.
        if (masterAccount.getMasterToken().value == null) {
            new StringBuilder().append(account).append(" not authorized, go to login activity");
            return reloginBundle(context, account);
        }

        if (!ClientHeaders.isNetworkAvailable(context)) {
            return errorBundle(AccountManager.ERROR_CODE_NETWORK_ERROR,
                               context.getString(R.string.passport_error_network));
        }

        // The session is picked by the environment in the account's uid.
        AuthSession session = authCtx.getSession(masterAccount.getUid().environment);
        if (session == null) {
            return errorBundle(103, "internal error");
        }

        try {
            // The result carries the token plus the account name and type, the keys AccountManager
            // reads from an auth-token reply.
            String token = tokenExchanger.getToken(masterAccount, session, authCtx).getValue();
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);

            return result;
        } catch (InvalidTokenException e) {
            // A token rejected during the exchange leads to relogin, the same as a missing master
            // token.
            new StringBuilder().append(account).append(" not authorized, go to login activity");
            return reloginBundle(context, account);
        } catch (IOException | JSONException e) {
            // IO and JSON failures get the same code and message as the offline case.
            Logger.error(TAG, "io exception while getting token", e);
            return errorBundle(AccountManager.ERROR_CODE_NETWORK_ERROR,
                               context.getString(R.string.passport_error_network));
        } catch (Exception e) {
            // Any other exception becomes a bad-request error with the exception's message
            // appended.
            return errorBundle(AccountManager.ERROR_CODE_BAD_REQUEST, "internal error: " + e.getMessage());
        }
    }

    /**
     * KEY_BOOLEAN_RESULT is the key AccountManager reads for yes/no authenticator replies.
     */
    static Bundle booleanBundle(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, result);

        return bundle;
    }
}

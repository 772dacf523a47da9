package com.yandex.strannik.internal.core.accounts;

import android.accounts.Account;

import com.yandex.strannik.internal.LegacyAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.UserInfo;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Upgrades legacy accounts to master accounts.
 */
public class LegacyAccountUpgrader {

    private static final String TAG = "p";

    /**
     * The field with account storage.
     */
    private final AccountStorage accountStorage;

    /**
     * The field with environment urls.
     */
    private final EnvironmentUrls environmentUrls;

    /**
     * Constructs a new upgrader.
     *
     * @param _accountStorage  The account storage value to assign into the accountStorage field.
     * @param _environmentUrls The environment urls value to assign into the environmentUrls field.
     */
    public LegacyAccountUpgrader(final AccountStorage _accountStorage, final EnvironmentUrls _environmentUrls) {
        accountStorage = _accountStorage;
        environmentUrls = _environmentUrls;
    }

    /**
     * Fetches the user info for the legacy account's master token, creates a {@link MasterAccountImpl}
     * from it and saves it to the account storage.
     *
     * @param account Account to transform.
     * @param from    The origin of action.
     * @return The upgraded account.
     * @throws InvalidTokenException
     * @throws JSONException
     * @throws IOException
     * @throws ExpiredTokenException
     */
    final MasterAccountImpl upgradeLegacyAccount(final LegacyAccount account, final AnalyticsEvents.BaseEvent from) throws InvalidTokenException, JSONException, IOException, ExpiredTokenException {

        new StringBuilder("upgradeLegacyAccount: upgrading ").append(account);

        Account acc = account.account;
        // The client is picked by the legacy account's own environment, so the request goes to
        // that environment's backend.
        BackendClient backendClient = environmentUrls.getUrls(account.environment);
        UserInfo userInfo;
        try {
            // Trades the stored master token for user info; this network call happens before
            // anything is written to storage.
            userInfo = backendClient.getOAuthToken(account.masterToken);
        } catch (InvalidTokenException e) {
            // Master token is invalid, so remove the account from the device
            accountStorage.removeAccount(acc);
            // Only an invalid token removes the account. IOException, JSONException and
            // ExpiredTokenException propagate and leave the legacy account on the device.
            throw e;
        }
        // The new account keeps the legacy name, environment, master token and extra data; only
        // the user info is freshly fetched.
        MasterAccountImpl result = MasterAccountImpl.createWithAttributes(account.account.name, account.environment,
                account.masterToken, userInfo, account.extraData);

        // Saved only after user info was obtained, so a failed fetch never stores a partly built
        // master account.
        accountStorage.saveAccount(result, from);
        new StringBuilder("upgradeLegacyAccount: upgraded ").append(result);

        return result;
    }
}

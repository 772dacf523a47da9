/*
 * Holds the collaborators for push token handling and offers two helpers. fetchToken asks the
 * optional token provider for a token for a sender id, and toTokenMap turns a list of uid/token
 * pairs into a lookup map. All collaborators are set once in the constructor and kept in
 * package-visible final fields.
 */
package com.yandex.strannik.internal.push;

import com.yandex.strannik.api.PassportPushTokenProvider;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.TokenPair;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import android.support.v4.util.ArrayMap;

public class PushTokenManager {
    static final String TAG = "a";

    /**
     * May be null; fetchToken checks for this and returns null instead of calling it.
     */
    final PassportPushTokenProvider tokenProvider;

    final AuthRequest preferences;

    final GcmSubscriptionStore eventTracker;

    final AccountsMigrator accountsRepository;

    final AccountStorage accountStorage;

    final EnvironmentUrls suspiciousEventHandler;

    final AccountActions accountActions;

    public PushTokenManager(PassportPushTokenProvider tokenProvider,
                            AuthRequest preferences,
                            GcmSubscriptionStore eventTracker,
                            AccountsMigrator accountsRepository,
                            AccountStorage accountStorage,
                            EnvironmentUrls suspiciousEventHandler,
                            AccountActions accountActions) {
        this.tokenProvider = tokenProvider;
        this.preferences = preferences;
        this.eventTracker = eventTracker;
        this.accountsRepository = accountsRepository;
        this.accountStorage = accountStorage;
        this.suspiciousEventHandler = suspiciousEventHandler;
        this.accountActions = accountActions;
    }

    /**
     * Pairs are put in list order, so if two pairs share a uid the later token wins: [(u1, "a"),
     * (u1, "b")] gives {u1="b"}. The map is sized to the list length up front, and an empty list
     * gives an empty map.
     */
    static Map<Uid, String> toTokenMap(List<TokenPair> tokens) {
        Map<Uid, String> map = new ArrayMap<>(tokens.size());
        for (TokenPair pair : tokens) {
            map.put(pair.uid, pair.token);
        }
        return map;
    }

    /**
     * Fetches a push token from the token provider.
     *
     * @param senderId sender id passed to the token provider
     * @return token, or null if there is no provider or the request failed
     */
    final String fetchToken(String senderId) {
        if (tokenProvider == null) {
            return null;
        }
        String token = null;
        // Only IOException is caught and logged, and the method then returns null; any other
        // exception from the provider goes up to the caller.
        try {
            token = tokenProvider.getToken(senderId);
        } catch (IOException e) {
            Logger.log(TAG, "Error receive gcm token", e);
        }
        return token;
    }
}

/*
 * Chooses which stored account to sign in automatically and records which accounts are excluded
 * from that choice. selectAccount builds a candidate list for the given mode and walks it in
 * order. A candidate is rejected if preferences mark its uid as auto-login disabled, or if no
 * session exists for its environment, or if the token exchange throws. The first candidate that
 * passes is returned, and null means none did. disableAutoLoginFor writes the per-uid flags that
 * isAutoLoginDisabledFor later reads, then sets a separate global flag.
 */
package com.yandex.strannik.internal.autologin;

import com.yandex.strannik.api.PassportAutoLoginMode;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import android.support.v4.util.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AutoLoginAccountSelector {

    public static final Companion companion = new Companion((byte) 0);
    private static final String TAG = AutoLoginAccountSelector.class.getSimpleName();
    private final TokenExchanger clientTokenInteractor;
    private final PreferencesHelper preferencesHelper;
    private final AuthRequest properties;

    @Nullable
    public final MasterAccount selectAccount(@NotNull PassportAutoLoginMode mode,
                                             @NotNull List<? extends MasterAccount> masterAccounts) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(masterAccounts, "masterAccounts");
        MasterAccount masterAccount;
        Collection phoneLoginAccounts;
        Collection regularAccounts;
        // In this mode any list whose size is not exactly one, such as zero or two accounts,
        // yields null before any preference read or token exchange.
        if (mode == PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT) {
            if (masterAccounts.size() != 1) {
                return null;
            }
            masterAccount = (MasterAccount) masterAccounts.get(0);
            // The disabled check comes first, so the && short-circuits and a disabled account
            // never triggers a token exchange.
            if (!this.isAutoLoginDisabledFor(masterAccount) && this.fetchAuthToken(masterAccount)) {
                return masterAccount;
            }
            return null;
        } else if (mode == PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT) {
            // Phone-login accounts are tried before the others
            phoneLoginAccounts = new ArrayList();
            regularAccounts = new ArrayList();

            // The split keeps the input order within each group, so the list [A regular, B phone,
            // C regular] is tried as B, A, C.
            for (Object element : masterAccounts) {
                masterAccount = (MasterAccount) element;
                if (masterAccount.isPhoneLogin()) {
                    phoneLoginAccounts.add(element);
                } else {
                    regularAccounts.add(element);
                }
            }

            // The Pair is unpacked straight away, so the two collections are the same ones filled
            // by the loop above.
            Pair accounts = new Pair(phoneLoginAccounts, regularAccounts);
            phoneLoginAccounts = (Collection) accounts.first;
            regularAccounts = (Collection) accounts.second;

            // CollectionsKt.plus builds one new list with every phone-login account ahead of every
            // regular one.
            Iterator iterator = CollectionsKt.plus(phoneLoginAccounts, (Iterable) regularAccounts).iterator();

            while (iterator.hasNext()) {
                MasterAccount account = (MasterAccount) iterator.next();
                // The loop stops at the first account that passes, so later accounts get no token
                // exchange; an empty or all-failing list falls through to null.
                if (!this.isAutoLoginDisabledFor(account) && this.fetchAuthToken(account)) {
                    return account;
                }
            }

            return null;
        } else {
            // Any mode other than the two handled above ends here.
            throw new IllegalStateException("Unknown PassportAutoLoginMode");
        }
    }

    private final boolean isAutoLoginDisabledFor(MasterAccount masterAccount) {
        PreferencesHelper preferencesHelper = this.preferencesHelper;
        Uid uid = masterAccount.getUid();
        Intrinsics.checkNotNullExpressionValue(uid, "account.uid");
        return preferencesHelper.isAutoLoginDisabled(uid);
    }

    /**
     * Yields true only when the request holds a session for the account's environment and
     * exchangeXToken returns without throwing. Any exception is logged and turned into false, so
     * selectAccount moves on to the next candidate instead of failing.
     */
    private final boolean fetchAuthToken(MasterAccount masterAccount) {

        Uid uid;
        try {
            AuthRequest autoLoginProperties = this.properties;
            uid = masterAccount.getUid();
            Intrinsics.checkNotNullExpressionValue(uid, "account.uid");
            AuthSession authSession = autoLoginProperties.getSession(uid.environment);
            // A missing session for this environment rejects the account without attempting an
            // exchange.
            if (authSession == null) {
                return false;
            } else {
                this.clientTokenInteractor.exchangeXToken(masterAccount, authSession, this.properties);
                return true;
            }
        } catch (Exception e) {
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Logger.error(tag, "Error get auth token", (Throwable) e);
            return false;
        }
    }

    /**
     * Every listed uid is marked disabled before the global flag is set. An empty list still sets
     * the global flag.
     */
    public final void disableAutoLoginFor(@NotNull List<? extends MasterAccount> masterAccounts) {
        Intrinsics.checkNotNullParameter(masterAccounts, "masterAccounts");
        for (MasterAccount account : masterAccounts) {
            PreferencesHelper preferencesHelper = this.preferencesHelper;
            Uid uid = account.getUid();
            Intrinsics.checkNotNullExpressionValue(uid, "account.uid");
            preferencesHelper.setAutoLoginDisabled(uid, true);
        }
        this.preferencesHelper.setAutoLoginAccountsDisabled(true);
    }

    public AutoLoginAccountSelector(@NotNull TokenExchanger clientTokenGettingInteractor,
                                    @NotNull PreferencesHelper preferencesHelper,
                                    @NotNull AuthRequest properties) {
        Intrinsics.checkNotNullParameter(clientTokenGettingInteractor, "clientTokenGettingInteractor");
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        Intrinsics.checkNotNullParameter(properties, "properties");
        this.clientTokenInteractor = clientTokenGettingInteractor;
        this.preferencesHelper = preferencesHelper;
        this.properties = properties;
    }

    /**
     * Holds no members beyond its constructors; the public one ignores its byte argument and only
     * delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}

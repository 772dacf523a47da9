package com.yandex.strannik.internal;

import android.accounts.Account;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yandex.strannik.internal.impl.AccountInfo;

/**
 * An account the old account library stored: a name, a master token and its extra data, but no
 * user info yet. LegacyAccountUpgrader turns it into a MasterAccountImpl.
 */
public final class LegacyAccount implements MasterAccount {

    @NonNull
    public final Account account;

    @NonNull
    public final Environment environment;

    @NonNull
    public final MasterToken masterToken;

    /** The extra data as the old library wrote it. */
    @NonNull
    public final LegacyStash stash;

    /** The stash cells kept in that extra data. */
    @NonNull
    public final Stash extraData;

    @Nullable
    private final String legacyAccountType;

    private LegacyAccount(@NonNull String name, @NonNull Environment environment, @NonNull MasterToken masterToken,
                          @NonNull LegacyStash stash, @Nullable String legacyAccountType) {
        this.account = new Account(name, AppConstants.AppPackage.getPackageName());
        this.environment = environment;
        this.masterToken = masterToken;
        this.stash = stash;
        this.extraData = Stash.StashFactory.fromAccount(stash);
        this.legacyAccountType = legacyAccountType;
    }

    /** Null when the extra data names no uid. */
    @Nullable
    public static LegacyAccount fromRawValues(@NonNull String name, @Nullable String masterTokenValue,
                                              @NonNull String extraDataBody, @Nullable String legacyAccountType,
                                              @Nullable String legacyAffinity) {
        LegacyStash stash = LegacyStash.fromLegacyExtraData(extraDataBody);
        if (stash.uidValue == 0) {
            return null;
        }
        return new LegacyAccount(name, environmentOf(legacyAffinity), MasterToken.of(masterTokenValue), stash,
                legacyAccountType);
    }

    @NonNull
    private static Environment environmentOf(@Nullable String affinity) {
        if ("team".equals(affinity)) {
            return Environment.TEAM_PRODUCTION;
        }
        return "test".equals(affinity) ? Environment.TESTING : Environment.PRODUCTION;
    }

    @NonNull
    @Override
    public Account getAccount() {
        return account;
    }

    @NonNull
    @Override
    public String getName() {
        return account.name;
    }

    @NonNull
    @Override
    public Uid getUid() {
        return Uid.fromEnvironment(environment, stash.uidValue);
    }

    @NonNull
    @Override
    public MasterToken getMasterToken() {
        return masterToken;
    }

    @NonNull
    @Override
    public String getLogin() {
        return account.name;
    }

    @Nullable
    @Override
    public String getAlias() {
        return null;
    }

    @NonNull
    @Override
    public String getPrimaryDisplayName() {
        return TextUtils.isEmpty(stash.displayName) ? account.name : stash.displayName;
    }

    @Nullable
    @Override
    public String getOriginCode() {
        return stash.avatarUrl;
    }

    @Override
    public boolean isSocial() {
        return false;
    }

    @Nullable
    @Override
    public String getMailishSocialCode() {
        return null;
    }

    @Override
    public int getEnvironmentInteger() {
        return environment.getInteger();
    }

    @Nullable
    @Override
    public String getType() {
        return legacyAccountType;
    }

    @NonNull
    @Override
    public Stash getAttributes() {
        return extraData;
    }

    @NonNull
    @Override
    public AccountInfo toAccountInfo() {
        return new AccountInfo(getUid(), getPrimaryDisplayName(), getLogin(), stash.avatarUrl, stash.isAvatarEmpty,
                null, stash.hasYandexoidLogin, stash.isBetaTester, masterToken.value != null, extraData, account,
                0, null, false, null, null, null);
    }

    @NonNull
    @Override
    public AccountRow toAccountRow() {
        return new AccountRow(account.name, masterToken.getValueOrDash(), null, null, null, null, legacyAccountType,
                environment.toLegacyAffinity(), stash.toJsonString());
    }

    @Override
    public boolean isPhoneLogin() {
        return false;
    }

    @Override
    public boolean isLiteAccount() {
        return false;
    }

    @Nullable
    @Override
    public String getTrackId() {
        return null;
    }

    @Nullable
    @Override
    public String getFirstName() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "LegacyAccount{" + account.name + "}";
    }
}

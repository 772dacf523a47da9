package com.yandex.strannik.internal.impl;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.internal.Stash;
import com.yandex.strannik.internal.Uid;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** An account as the library hands it to the app (PassportAccount), carried in provider bundles. */
public final class AccountInfo implements PassportAccount, Parcelable {

    @NonNull
    public final Uid uid;

    @NonNull
    public final String primaryDisplayName;

    @Nullable
    public final String login;

    @Nullable
    public final String avatarUrl;

    public final boolean isAvatarEmpty;

    @Nullable
    public final String nativeDefaultEmail;

    public final boolean hasYandexoidLogin;

    public final boolean isBetaTester;

    public final boolean isAuthorized;

    @NonNull
    public final Stash stash;

    @NonNull
    public final Account account;

    public final int primaryAliasType;

    @Nullable
    public final String socialProviderCode;

    private final boolean hasPlus;

    @Nullable
    public final String firstName;

    @Nullable
    public final String lastName;

    @Nullable
    public final Date birthday;

    public AccountInfo(@NonNull Uid uid, @NonNull String primaryDisplayName, @Nullable String login,
                       @Nullable String avatarUrl, boolean isAvatarEmpty, @Nullable String nativeDefaultEmail,
                       boolean hasYandexoidLogin, boolean isBetaTester, boolean isAuthorized, @NonNull Stash stash,
                       @NonNull Account account, int primaryAliasType, @Nullable String socialProviderCode,
                       boolean hasPlus, @Nullable String firstName, @Nullable String lastName,
                       @Nullable Date birthday) {
        this.uid = uid;
        this.primaryDisplayName = primaryDisplayName;
        this.login = login;
        this.avatarUrl = avatarUrl;
        this.isAvatarEmpty = isAvatarEmpty;
        this.nativeDefaultEmail = nativeDefaultEmail;
        this.hasYandexoidLogin = hasYandexoidLogin;
        this.isBetaTester = isBetaTester;
        this.isAuthorized = isAuthorized;
        this.stash = stash;
        this.account = account;
        this.primaryAliasType = primaryAliasType;
        this.socialProviderCode = socialProviderCode;
        this.hasPlus = hasPlus;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
    }

    @NonNull
    public static AccountInfo fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(AccountInfo.class.getClassLoader());
        AccountInfo info = bundle.getParcelable("passport-account");
        if (info == null) {
            throw new IllegalStateException("No account in the bundle");
        }
        return info;
    }

    @NonNull
    public static List<AccountInfo> listFromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(AccountInfo.class.getClassLoader());
        List<AccountInfo> list = bundle.getParcelableArrayList("passport-account-list");
        return list != null ? list : new ArrayList<AccountInfo>();
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("passport-account", this);
        return bundle;
    }

    @NonNull
    public static Bundle listToBundle(@NonNull List<AccountInfo> accounts) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("passport-account-list", new ArrayList<>(accounts));
        return bundle;
    }

    @NonNull
    @Override
    public Uid getUid() {
        return uid;
    }

    @Override
    public boolean hasPlus() {
        return hasPlus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        uid.writeToParcel(dest, flags);
        dest.writeString(primaryDisplayName);
        dest.writeString(login);
        dest.writeString(avatarUrl);
        dest.writeInt(isAvatarEmpty ? 1 : 0);
        dest.writeString(nativeDefaultEmail);
        dest.writeInt(hasYandexoidLogin ? 1 : 0);
        dest.writeInt(isBetaTester ? 1 : 0);
        dest.writeInt(isAuthorized ? 1 : 0);
        dest.writeString(stash.toJsonString());
        account.writeToParcel(dest, flags);
        dest.writeInt(primaryAliasType);
        dest.writeString(socialProviderCode);
        dest.writeInt(hasPlus ? 1 : 0);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            Uid uid = Uid.CREATOR.createFromParcel(in);
            String primaryDisplayName = in.readString();
            String login = in.readString();
            String avatarUrl = in.readString();
            boolean isAvatarEmpty = in.readInt() != 0;
            String email = in.readString();
            boolean hasYandexoidLogin = in.readInt() != 0;
            boolean isBetaTester = in.readInt() != 0;
            boolean isAuthorized = in.readInt() != 0;
            Stash stash;
            try {
                stash = Stash.fromJson(in.readString());
            } catch (JSONException e) {
                stash = Stash.empty();
            }
            Account account = Account.CREATOR.createFromParcel(in);
            int primaryAliasType = in.readInt();
            String socialProviderCode = in.readString();
            boolean hasPlus = in.readInt() != 0;
            String firstName = in.readString();
            String lastName = in.readString();
            long birthday = in.readLong();
            return new AccountInfo(uid, primaryDisplayName, login, avatarUrl, isAvatarEmpty, email, hasYandexoidLogin,
                    isBetaTester, isAuthorized, stash, account, primaryAliasType, socialProviderCode, hasPlus,
                    firstName, lastName, birthday == Long.MIN_VALUE ? null : new Date(birthday));
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}

package com.yandex.strannik.internal.ui.domik;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;

/**
 * What a login or registration in the wizard ends with: the account (already kept in the
 * AccountManager), the client token if one was issued, the environment of the flow and, for a
 * password login, the password (offered to Smart Lock). Parcelable so a screen can keep it in its
 * arguments; the account travels as its AccountRow.
 */
public final class DomikResult implements Parcelable {

    @Nullable
    public final Environment environment;
    @NonNull
    public final MasterAccount account;
    @Nullable
    public final Token token;
    @Nullable
    public final String password;

    public DomikResult(@Nullable Environment environment, @NonNull MasterAccount account, @Nullable Token token) {
        this(environment, account, token, null);
    }

    public DomikResult(@Nullable Environment environment, @NonNull MasterAccount account, @Nullable Token token,
                       @Nullable String password) {
        this.environment = environment;
        this.account = account;
        this.token = token;
        this.password = password;
    }

    @NonNull
    public DomikResult withPassword(@Nullable String password) {
        return new DomikResult(environment, account, token, password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(environment, flags);
        dest.writeParcelable(account.toAccountRow(), flags);
        dest.writeString(token != null ? token.getValue() : null);
        dest.writeString(token != null ? token.clientId : null);
        dest.writeString(password);
    }

    public static final Creator<DomikResult> CREATOR = new Creator<DomikResult>() {
        @Override
        public DomikResult createFromParcel(Parcel in) {
            Environment environment = in.readParcelable(Environment.class.getClassLoader());
            AccountRow row = in.readParcelable(AccountRow.class.getClassLoader());
            String tokenValue = in.readString();
            String clientId = in.readString();
            return new DomikResult(environment, row.toMasterAccount(), tokenValue != null ? Token.of(tokenValue, clientId) : null,
                    in.readString());
        }

        @Override
        public DomikResult[] newArray(int size) {
            return new DomikResult[size];
        }
    };
}

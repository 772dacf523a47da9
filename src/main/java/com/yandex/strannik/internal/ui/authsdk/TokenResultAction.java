/*
 * The final auth SDK step that delivers a token result for a uid. resolve first checks that the
 * uid matches an account in the list from the presenter's accountsMigrator. It then reports that
 * account and posts a LoginAction with the result and uid to the presenter's actions LiveData. The
 * result and the uid are parceled in that order.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.model.ParcelableValue;

final class TokenResultAction extends AuthSdkStep implements Parcelable {

    @NonNull
    private final ParcelableValue result;

    @NonNull
    private final Uid uid;

    /**
     * Reads the result before the uid, matching writeToParcel.
     */
    private TokenResultAction(@NonNull Parcel in) {
        result = in.readParcelable(ParcelableValue.class.getClassLoader());
        uid = in.readParcelable(Uid.class.getClassLoader());
    }

    TokenResultAction(@NonNull ParcelableValue result, @NonNull Uid uid) {
        this.result = result;
        this.uid = uid;
    }

    @Override
    @Nullable
    public final AuthSdkStep resolve(@NonNull AuthSdkPresenter presenter) {
        final ParcelableValue result = this.result;
        final Uid uid = this.uid;
        // A uid with no matching account throws IllegalStateException. In that case the account is
        // not reported and no LoginAction is posted.
        final MasterAccount account = presenter.accountsMigrator.migrateAndGetAccounts().getAccountByUid(uid);
        if (account == null) {
            throw new IllegalStateException("Token result received, but no account for given uid!");
        }

        presenter.eventReporter.reportAccount(account, true);

        presenter.actions.postValue(new AuthSdkPresenter.LoginAction(result, uid));
        // Returning null ends the step chain.
        return null;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeParcelable(uid, flags);
    }

    public static final Parcelable.Creator<TokenResultAction> CREATOR = new Parcelable.Creator<TokenResultAction>() {

        @Override
        @NonNull
        public TokenResultAction createFromParcel(@NonNull Parcel in) {
            return new TokenResultAction(in);
        }

        @Override
        @NonNull
        public TokenResultAction[] newArray(int size) {
            return new TokenResultAction[size];
        }
    };
}

/*
 * Settles which account should request the client authorization, starting from an optional uid.
 * With no uid it takes the sole account left after the login filter; with a uid it looks that
 * account up among the migrated accounts. A found account leads to an AuthorizeSubmitStep;
 * otherwise the presenter is sent to relogin and a NoOpAction takes over.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;

import java.util.List;

final class AccountSelectionStep extends AuthSdkStep implements Parcelable {
    public static final Parcelable.Creator<AccountSelectionStep> CREATOR =
            new Parcelable.Creator<AccountSelectionStep>() {

                @Override
                public AccountSelectionStep createFromParcel(Parcel source) {
                    return new AccountSelectionStep(source);
                }

                @Override
                public AccountSelectionStep[] newArray(int size) {
                    return new AccountSelectionStep[size];
                }
            };
    @Nullable
    private final Uid uid;

    /**
     * Reads the uid in the single-parcelable layout that writeToParcel writes; the uid may come
     * back null.
     */
    private AccountSelectionStep(Parcel source) {
        uid = source.readParcelable(Uid.class.getClassLoader());
    }

    AccountSelectionStep(@Nullable Uid uid) {
        this.uid = uid;
    }

    @NonNull
    @Override
    public final AuthSdkStep resolve(@NonNull final AuthSdkPresenter presenter) {
        if (uid == null) {
            List<MasterAccount> accounts = presenter.loginProperties.filter.filterAccounts(
                    presenter.accountsMigrator.migrateAndGetAccounts().getAccounts());
            // Exactly one matching account needs no choice. Zero accounts, or two that both pass
            // the filter, fall through to relogin so the user picks one.
            if (accounts.size() == 1) {
                MasterAccount account = accounts.get(0);
                return new AuthorizeSubmitStep(account);
            } else {
                presenter.relogin(false);
                return new NoOpAction(uid);
            }
        } else {
            // A known uid first posts the presenter's finishAction to the actions stream, then
            // looks the account up.
            presenter.actions.postValue(presenter.finishAction);

            MasterAccount account = presenter.accountsMigrator.migrateAndGetAccounts().getAccountByUid(uid);
            if (account != null) {
                return new AuthorizeSubmitStep(account);
            } else {
                presenter.relogin(false);
                return new NoOpAction(null);
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uid, flags);
    }
}

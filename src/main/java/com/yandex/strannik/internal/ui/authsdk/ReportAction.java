/*
 * The final auth SDK step for a successful login to one account. resolve posts a
 * LoginSuccessAction to the presenter's actions LiveData and sends a showScopes analytics event
 * tagged with the presenter's client id. The account group and the account are parceled so the
 * step can be restored. The account travels as an AccountRow and is turned back into a
 * MasterAccount when read.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.support.NonNullChecks;

import java.util.Map;

import android.support.v4.util.ArrayMap;

final class ReportAction extends AuthSdkStep implements Parcelable {

    @NonNull
    final AccountGroup properties;

    @NonNull
    final MasterAccount account;


    /**
     * The read order, account group and then account row, must match writeToParcel, or restoring
     * reads the wrong values. If the restored row cannot become a MasterAccount, requireNonNull
     * fails construction rather than leaving a null account.
     */
    private ReportAction(@NonNull Parcel in) {
        // Do not change this order of reading fields!
        final AccountGroup properties = in.readParcelable(AccountGroup.class.getClassLoader());
        this.properties = properties;

        final AccountRow accountRow = in.readParcelable(AccountRow.class.getClassLoader());
        account = NonNullChecks.requireNonNull(accountRow.toMasterAccount());
    }

    ReportAction(@NonNull AccountGroup properties, @NonNull MasterAccount account) {
        this.properties = properties;
        this.account = account;
    }


    @Override
    @Nullable
    public final AuthSdkStep resolve(@NonNull AuthSdkPresenter presenter) {
        final AccountGroup properties = this.properties;
        final MasterAccount account = this.account;
        presenter.actions.postValue(new AuthSdkPresenter.LoginSuccessAction(properties, account));
        final EventReporter eventReporter = presenter.eventReporter;
        final String clientId = presenter.clientId;
        final Map<String, String> params = new ArrayMap<>();
        // The single "reporter" parameter carries the client id of the app that asked for the
        // login.
        params.put("reporter", clientId);
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.LoginSdkEvent.showScopes, params);
        // Returning null means no further step follows.
        return null;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(properties, flags);
        dest.writeParcelable(account.toAccountRow(), flags);
    }

    public static final Parcelable.Creator<ReportAction> CREATOR = new Parcelable.Creator<ReportAction>() {

        @Override
        @NonNull
        public ReportAction createFromParcel(@NonNull Parcel in) {
            return new ReportAction(in);
        }

        @Override
        @NonNull
        public ReportAction[] newArray(int size) {
            return new ReportAction[size];
        }
    };
}

/*
 * Finishes an approved authorization. It sends the request id from the submit reply to the commit
 * endpoint, authorized with the account's master token, and parses the returned token together
 * with its type. Success leads to a TokenResultAction carrying the token and the account uid. Any
 * exception is posted as an error, and resolve returns null.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.model.ParcelableValue;
import com.yandex.strannik.internal.support.NonNullChecks;

final class CommitStep extends AuthSdkStep implements Parcelable {
    public static final Parcelable.Creator<CommitStep> CREATOR =
            new Parcelable.Creator<CommitStep>() {

                @Override
                public CommitStep createFromParcel(Parcel source) {
                    return new CommitStep(source);
                }

                @Override
                public CommitStep[] newArray(int size) {
                    return new CommitStep[size];
                }
            };
    @NonNull
    private final AccountGroup result;
    @NonNull
    private final MasterAccount account;

    /**
     * Reads the AccountGroup first and then the account row, the order writeToParcel writes them
     * in; changing the order on either side breaks restoring.
     */
    private CommitStep(Parcel source) {
        result = source.readParcelable(AccountGroup.class.getClassLoader());
        account = NonNullChecks.requireNonNull(
                ((AccountRow) source.readParcelable(AccountRow.class.getClassLoader())).toMasterAccount());
    }

    CommitStep(@NonNull AccountGroup result,
                       @NonNull MasterAccount account) {
        this.result = result;
        this.account = account;
    }

    @Nullable
    @Override
    public final AuthSdkStep resolve(@NonNull final AuthSdkPresenter presenter) {
        try {
            BackendClient backendClient = presenter.backendClient;
            MasterToken masterToken = account.getMasterToken();
            // The id parsed from the authorize submit reply ties this commit to that request.
            String requestId = result.id;
            AuthApi authApi = backendClient.responseParser;
            BackendConfig backendConfig = backendClient.clientCredentials;
            String tokenValue = masterToken.value;
            // Unlike the submit step, no scopes or client id are sent: only the request id and the
            // token header.
            final ParcelableValue token = authApi.parseTokenWithType(backendClient.execute(backendConfig.newRequest()
                    .addPath("/2/authorize/commit")
                    .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + tokenValue)
                    .addHeader("request_id", requestId)
                    .build()));
            return new TokenResultAction(token, account.getUid());
        } catch (Exception e) {
            presenter.postError(e);
            return null;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
        dest.writeParcelable(account.toAccountRow(), flags);
    }
}

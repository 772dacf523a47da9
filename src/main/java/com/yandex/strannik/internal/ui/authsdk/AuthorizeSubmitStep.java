/*
 * Asks the backend what the client is requesting for the chosen account, authorized by that
 * account's master token. It sends an authorize submit request with the client id, language,
 * response type, analytics params and each requested scope. The reply is parsed into an
 * AccountGroup and passed on in a ReportAction. An invalid token triggers relogin; network, parse
 * and expired-token failures are posted as errors.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.RequestBuilder;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.base.IntentFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class AuthorizeSubmitStep extends AuthSdkStep implements Parcelable {
    public static final Parcelable.Creator<AuthorizeSubmitStep> CREATOR =
            new Parcelable.Creator<AuthorizeSubmitStep>() {

                @Override
                public AuthorizeSubmitStep createFromParcel(Parcel source) {
                    return new AuthorizeSubmitStep(source);
                }

                @Override
                public AuthorizeSubmitStep[] newArray(int size) {
                    return new AuthorizeSubmitStep[size];
                }
            };
    @NonNull
    private final MasterAccount loginAccount;

    /**
     * Rebuilds the account from the AccountRow written by writeToParcel; a row that yields no
     * MasterAccount fails here.
     */
    private AuthorizeSubmitStep(@NonNull Parcel source) {
        loginAccount = NonNullChecks.requireNonNull(
                ((AccountRow) source.readParcelable(AccountRow.class.getClassLoader())).toMasterAccount());
    }

    AuthorizeSubmitStep(@NonNull MasterAccount loginAccount) {
        this.loginAccount = loginAccount;
    }

    @Nullable
    @Override
    public final AuthSdkStep resolve(@NonNull final AuthSdkPresenter presenter) {
        try {
            // The language value is what the backend client returns for the app's UI language
            // string.
            String language = presenter.backendClient.getTrackResponse(null,
                    presenter.application.getString(R.string.passport_ui_language));
            BackendClient backendClient = presenter.backendClient;
            MasterToken masterToken = loginAccount.getMasterToken();
            String clientId = presenter.clientId;
            List<String> clientScopes = presenter.clientScopes;
            // The presenter's sessionUid field carries the response type read in
            // AuthSdkFragment.createViewModel.
            String responseType = presenter.sessionUid;
            Map<String, String> headers = presenter.accountActions.getAnalyticsParams(null, null);
            BackendConfig backendConfig = backendClient.clientCredentials;
            String tokenValue = masterToken.value;
            RequestBuilder request = backendConfig.newRequest()
                    .addPath("/3/authorize/submit")
                    .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + tokenValue)
                    .addHeader("client_id", clientId)
                    .addHeader("language", language)
                    .addHeader("force_confirm", "true")
                    .addHeader("response_type", responseType)
                    .addHeaders(headers);
            // Each scope becomes its own requested_scopes entry, so scopes a and b give two
            // entries.
            for (String scope : clientScopes) {
                request.addHeader("requested_scopes", scope);
            }
            final AccountGroup result = AuthApi.parseClientInfo(backendClient.execute(request.build()));
            return new ReportAction(result, loginAccount);
        } catch (InvalidTokenException e) {
            // Marks the stored token invalid, then posts a relogin intent with request code 400,
            // which AuthSdkFragment.onActivityResult handles.
            presenter.accountStorage.invalidateMasterToken(loginAccount);
            // send to choose account
            final Uid uid = loginAccount.getUid();
            IntentFactory intent = new IntentFactory(
                    context -> AuthSdkPresenter.createReloginIntent(presenter, uid, context), 400);
            presenter.showDialogEvent.postValue(intent);
            // The true flag makes a cancelled relogin deny access instead of returning to this
            // account.
            return new NoOpAction(loginAccount.getUid(), true);
        } catch (IOException | JSONException | ExpiredTokenException e) {
            // After the error is posted, null leaves no next step; the fragment's retry button can
            // start the presenter again.
            presenter.postError(e);
            return null;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the account as an AccountRow, the form the parcel constructor reads back.
        dest.writeParcelable(loginAccount.toAccountRow(), flags);
    }
}

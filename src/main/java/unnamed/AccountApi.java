/*
 * Declares the Retrofit GET for account status, wrapped in RotorResponse.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.AccountInfo;

import retrofit2.http.GET;

interface AccountApi {
    @GET(
        value = "account/status"
    )
    Single2<RotorResponse<AccountInfo>> getAccountStatus();
}

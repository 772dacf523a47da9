/*
 * Builds a Retrofit account client on a copy of the given OkHttp client that adds a
 * HeadersInterceptor made from device info, client identifiers and the locale supplier. The same
 * interceptor also serves as the token holder. fetchAccount stores the uid as the token before
 * each status request and unwraps the RotorResponse result. Call adapters are created for the main
 * scheduler.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.AccountInfo;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.Locale;

public class AccountClient {
    private final AccountApi accountApi;
    private final TokenHolder locale;

    public AccountClient(AppConfig appConfig,
                         OkHttpClient okHttpClient,
                         ApiUrls authorizationApi,
                         ClientIdentifiers clientIdentifiers,
                         Supplier<Locale> localeProvider) {

        HeadersInterceptor headersInterceptor = new HeadersInterceptor(appConfig.deviceInfo, clientIdentifiers, localeProvider);
        // newBuilder adds the interceptor only to this copy, so the caller's client and its
        // settings stay as they were.
        okHttpClient = okHttpClient.newBuilder()
            .addInterceptor(headersInterceptor)
            .build();

        locale = headersInterceptor;
        accountApi = new Retrofit.Builder()
            .addConverterFactory(StationRepository2.converterFactory.get())
            .client(okHttpClient)
            .addCallAdapterFactory(CompletableAdapterFactory.create(appConfig.mainScheduler))
            .baseUrl(authorizationApi.rotorUrl)
            .build()
            .create(AccountApi.class);
    }

    public final Single2<AccountInfo> fetchAccount(String uid) {
        // The token is set before the request is made, so the interceptor sees this uid when the
        // request goes out.
        locale.setToken(uid);
        return accountApi.getAccountStatus().map(RotorResponse::getResult);
    }
}

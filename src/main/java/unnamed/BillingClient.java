/*
 * Builds one OkHttpClient and shares it between two Retrofit services, one for the billing API and
 * one for card binding, each with its own converter factory and base URL. A non-null debug config
 * switches HTTP logging from BASIC to BODY. When that config also carries an endpoint, it replaces
 * the production URLs for both services. Requests pass first through the error-logging application
 * interceptor, then through the header interceptor and the HTTP logger at network level.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import retrofit2.Converter;
import retrofit2.Retrofit;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class BillingClient {
    public final BillingApi billingApi;
    public final BindCardService trustApi;
    /**
     * Kept as a field as well as installed on the client, so one instance serves every request of
     * both services.
     */
    private final DefaultHeadersProvider authInterceptor;

    public BillingClient(Context context, String clientId, DebugNetworkConfig debugNetworkConfig, Logger logger, KeyValue authInfoProvider) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        Intrinsics.checkParameterIsNotNull(logger, "logger");
        Intrinsics.checkParameterIsNotNull(authInfoProvider, "authInfoProvider");

        // debugNetworkConfig may be null; it is the only constructor argument that is not checked.
        this.authInterceptor = new DefaultHeadersProvider(context, clientId, debugNetworkConfig, authInfoProvider);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        Protocol[] protocols = new Protocol[]{Protocol.HTTP_1_1, Protocol.HTTP_2};
        // Both protocols are offered so HTTP/2 can be negotiated. The limits are 15 s to connect
        // and 20 s for each read or write, each counted on its own.
        OkHttpClient.Builder clientBuilder1 = clientBuilder.protocols(CollectionsKt.listOf(protocols)).connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS);
        // The cached pool creates threads on demand; the dispatcher, not the pool, limits how many
        // calls run at once.
        Dispatcher dispatcher = new Dispatcher(Executors.newCachedThreadPool());
        dispatcher.getMaxRequests();
        dispatcher.getMaxRequestsPerHost();
        // Network interceptors run in the order they are added, so the logger sits inside the
        // header interceptor and logs the request as that interceptor passes it on. The
        // application interceptor wraps both and sees the final response.
        OkHttpClient okHttpClient = clientBuilder1.dispatcher(dispatcher)
                .addInterceptor((Interceptor) new ErrorLoggingInterceptor(logger))
                .addNetworkInterceptor((Interceptor) this.authInterceptor)
                .addNetworkInterceptor((Interceptor) new HttpLoggingInterceptor(
                        debugNetworkConfig != null ?
                                HttpLoggingInterceptor.Level.BODY :
                                HttpLoggingInterceptor.Level.BASIC,
                        new LogLineSink(logger)
                ))
                .build();

        // The debug endpoint is used only when both the config and its endPoint are non-null;
        // otherwise the production environment's API URL is used.
        Object billingApiService = (new Retrofit.Builder()).addConverterFactory((Converter.Factory) (new ConverterFactory()))
                .baseUrl(debugNetworkConfig != null && debugNetworkConfig.endPoint != null ?
                        debugNetworkConfig.endPoint.getApiUrl() :
                        ((ApiEnvironment) ApiEnvironment.Environments.getProduction()).getApiUrl())
                .client(okHttpClient)
                .build().create(BillingApi.class);

        Intrinsics.checkExpressionValueIsNotNull(billingApiService, "Retrofit.Builder()\n     \u2026e(BillingApi::class.java)");
        this.billingApi = (BillingApi) billingApiService;
        // Built separately because it needs a different converter factory and the trust URL, yet
        // it reuses the same client and so the same interceptors and dispatcher.
        Object trustApiService = (new Retrofit.Builder())
                .addConverterFactory((Converter.Factory) (new ApiConverterFactory()))
                .baseUrl(debugNetworkConfig != null && debugNetworkConfig.endPoint != null ?
                        debugNetworkConfig.endPoint.getTrustUrl() :
                        ((ApiEnvironment) ApiEnvironment.Environments.getProduction()).getTrustUrl())
                .client(okHttpClient)
                .build()
                .create(BindCardService.class);

        Intrinsics.checkExpressionValueIsNotNull(trustApiService, "Retrofit.Builder()\n     \u2026ate(TrustApi::class.java)");
        this.trustApi = (BindCardService) trustApiService;
    }
}

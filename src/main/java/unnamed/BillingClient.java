package unnamed;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class BillingClient {
    public final BillingApi billingApi;
    public final TrustApi trustApi;
    private final DefaultHeadersProvider authInterceptor;

    /**
     * debugNetworkConfig is tested for null before each use, unlike the other arguments.
     */
    public BillingClient(Context context, String clientId, DebugNetworkConfig debugNetworkConfig, AppLogger logger, KeyValue authInfoProvider) {
        aya.if__2(context, "context");
        aya.if__2(clientId, "clientId");
        aya.if__2(logger, "logger");
        aya.if__2(authInfoProvider, "authInfoProvider");

        // authInterceptor is kept as a field as well as being added to the client below.
        this.authInterceptor = new DefaultHeadersProvider(context, clientId, debugNetworkConfig, authInfoProvider);
        bbf.a clientBuilder = new bbf.a();
        bbg[] protocols = new bbg[]{bbg.HTTP_1_1, bbg.HTTP_2};
        bbf.a clientBuilder1 = clientBuilder.do__5(awd.do__3(protocols)).do__2(15L, TimeUnit.SECONDS)
                .if__2(20L, TimeUnit.SECONDS)
                .for_(20L, TimeUnit.SECONDS);
        // A cached thread pool has no upper bound on threads, and each BillingClient creates its
        // own.
        bav dispatcher = new bav(Executors.newCachedThreadPool());
        dispatcher.do__3();
        dispatcher.if__3();
        // Both API services below share this one client, and with it its interceptors, timeouts
        // and dispatcher.
        bbf okHttpClient = clientBuilder1.do__3(dispatcher)
                .do__4((bbc) new ErrorLoggingInterceptor(logger))
                .if__3((bbc) this.authInterceptor)
                .if__3((bbc) new HttpLoggingInterceptor(
                        debugNetworkConfig != null ?
                                HttpLoggingInterceptor.Level.BODY :
                                HttpLoggingInterceptor.Level.BASIC,
                        new LogLineSink(logger)
                ))
                .do__6();

        Object billingApiService = (new bff.a()).do__5((bes.a) (new ConverterFactory()))
                .do__6(debugNetworkConfig != null && debugNetworkConfig.endPoint != null ?
                        debugNetworkConfig.endPoint.getApiUrl() :
                        ((ApiEnvironment) ApiEnvironment.Environments.getProduction()).getApiUrl())
                .do__3(okHttpClient)
                .do__7().do__5(BillingApi.class);

        aya.do__6(billingApiService, "Retrofit.Builder()\n     \u2026e(BillingApi::class.java)");
        this.billingApi = (BillingApi) billingApiService;
        Object trustApiService = (new bff.a())
                .do__5((bes.a) (new ApiConverterFactory()))
                .do__6(debugNetworkConfig != null && debugNetworkConfig.endPoint != null ?
                        debugNetworkConfig.endPoint.getTrustUrl() :
                        ((ApiEnvironment) ApiEnvironment.Environments.getProduction()).getTrustUrl())
                .do__3(okHttpClient)
                .do__7()
                .do__5(TrustApi.class);

        aya.do__6(trustApiService, "Retrofit.Builder()\n     \u2026ate(TrustApi::class.java)");
        this.trustApi = (TrustApi) trustApiService;
    }
}

package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class AppModule {

    /**
     * Built once per process from Build constants, which stay fixed while the process runs.
     */
    private static final AppConfig.DeviceInfo deviceInfo = new AppConfig.DeviceInfo("Android",
            Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);

    public static AppConfig createConfig(Context context) {
        final AppConfig.Builder builder = AppConfig.builder();
        builder.deviceInfo = deviceInfo;
        builder.mainScheduler = HandlerScheduler.INSTANCE;
        builder.storageFactory = new SharedPreferencesStore.Factory(context);
        // elapsedRealtime is monotonic and keeps counting during deep sleep, so durations survive
        // wall-clock changes.
        builder.clock = () -> SystemClock.elapsedRealtime();

        Checks.checkNotNull(builder.deviceInfo, "deviceInfo not set");
        Checks.checkNotNull(builder.mainScheduler, "mainScheduler not set");
        Checks.checkNotNull(builder.storageFactory, "storageFactory not set");
        Checks.checkNotNull(builder.clock, "clock not set");

        return new AppConfig(builder.deviceInfo, builder.mainScheduler, builder.storageFactory, builder.clock, (byte) 0);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public final AppComponent.Builder componentBuilder;
        public Function<bbk, bbk> errorHandler;
        public Context context;

        /**
         * apiUrls is preset here, so AppComponent's own default applies only if a caller clears
         * it.
         */
        public Builder() {
            this.componentBuilder = AppComponent.builder();
            // set defaults
            componentBuilder.apiUrls = ApiUrls.createDefault();
        }

        /**
         * Calls back on the caller's thread before returning, with whatever UrlCache.takeUrl gives
         * for the track.
         */
        private static void deliverToken(final Track track, final TokenProvider.TokenCallback callback) {
            callback.onTokenReady(UrlCache.takeUrl(track));
        }

        /**
         * context and errorHandler are required. Each call overwrites config, factories, HTTP
         * client and token provider on the shared component builder.
         */
        public final AppComponent build() {
            Checks.checkNotNull(this.context, "context not set");
            Checks.checkNotNull(this.errorHandler, "errorHandler not set");

            final AppComponent.Builder builder = componentBuilder;

            builder.config = createConfig(this.context);

            builder.trackPlayableFactory = ((track) -> new CatalogTrack(track));
            builder.adPlayableFactory = new AdPlayableFactory(this.context, (a, h) -> new AdItem(a, h));

            // A base client is built first. A builder taken from it then gets the two
            // interceptors, added in this order.
            final bbf httpClient = new bbf.a()
                    .do__5(Arrays.asList(bbg.HTTP_1_1, bbg.HTTP_2))
                    .do__2(15, TimeUnit.SECONDS)
                    .if__2(20, TimeUnit.SECONDS)
                    .for_(20, TimeUnit.SECONDS)
                    .do__6();

            final bbf.a clientBuilder = httpClient.if__2()
                    .do__4(new TransformingInterceptor(this.errorHandler))
                    .do__4(new ErrorReportingInterceptor());
            // Runs after the interceptors are added and just before the final client is built;
            // keep that position.
            HttpClientHooks.beforeBuild();
            builder.httpClient = clientBuilder.do__6();

            builder.downloadTokenProvider = ((track, callback) -> deliverToken(track, callback));

            return builder.build();
        }
    }
}

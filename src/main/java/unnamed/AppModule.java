/*
 * Wires the Android implementations into an AppComponent. createConfig builds the AppConfig from
 * static device info, the main-thread scheduler, SharedPreferences storage and an elapsed-realtime
 * clock. Builder.build requires a context and an error handler, installs the track and ad
 * factories, builds an OkHttp client with timeouts and two interceptors, and a token provider that
 * reads UrlCache. It then delegates to AppComponent.Builder.build for the remaining checks and
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

public final class AppModule {

    /**
     * Read once at class load from android.os.Build and shared by every config.
     */
    private static final AppConfig.DeviceInfo deviceInfo = new AppConfig.DeviceInfo("Android",
            Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);

    public static AppConfig createConfig(Context context) {
        final AppConfig.Builder builder = AppConfig.builder();
        builder.deviceInfo = deviceInfo;
        builder.mainScheduler = HandlerScheduler.INSTANCE;
        builder.storageFactory = new SharedPreferencesStore.Factory(context);
        // elapsedRealtime counts milliseconds since boot and is unaffected by wall-clock changes,
        // which suits measuring intervals.
        builder.clock = () -> SystemClock.elapsedRealtime();

        // These checks cannot fail on the values just assigned. They mirror the rule that every
        // AppConfig field is non-null.
        Checks.checkNotNull(builder.deviceInfo, "deviceInfo not set");
        Checks.checkNotNull(builder.mainScheduler, "mainScheduler not set");
        Checks.checkNotNull(builder.storageFactory, "storageFactory not set");
        Checks.checkNotNull(builder.clock, "clock not set");

        // The trailing byte only selects the package-visible constructor.
        return new AppConfig(builder.deviceInfo, builder.mainScheduler, builder.storageFactory, builder.clock, (byte) 0);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public final AppComponent.Builder componentBuilder;
        public Function<Response, Response> errorHandler;
        public Context context;

        public Builder() {
            // The component builder exists from the start, so callers can set fields on it, such
            // as identifiers, before build.
            this.componentBuilder = AppComponent.builder();
            // set defaults
            componentBuilder.apiUrls = ApiUrls.createDefault();
        }

        /**
         * Replies synchronously with whatever UrlCache.takeUrl returns for the track.
         */
        private static void deliverToken(final Track track, final TokenProvider.TokenCallback callback) {
            callback.onTokenReady(UrlCache.takeUrl(track));
        }

        /**
         * Context and errorHandler are checked first, because createConfig and the interceptor
         * need them. Factories and the HTTP client set here overwrite any values already on
         * componentBuilder.
         */
        public final AppComponent build() {
            Checks.checkNotNull(this.context, "context not set");
            Checks.checkNotNull(this.errorHandler, "errorHandler not set");

            final AppComponent.Builder builder = componentBuilder;

            builder.config = createConfig(this.context);

            builder.trackPlayableFactory = ((track) -> new CatalogTrack(track));
            builder.adPlayableFactory = new AdPlayableFactory(this.context, (a, h) -> new AdItem(a, h));

            // Limits the protocols to HTTP/1.1 and HTTP/2, with a 15 s connect timeout and 20 s
            // read and write timeouts.
            final OkHttpClient httpClient = new OkHttpClient.Builder()
                    .protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            // OkHttp runs application interceptors in the order they are added. The transforming
            // interceptor therefore sees each request first and each response last, after the
            // error-logging interceptor has handled it.
            final OkHttpClient.Builder clientBuilder = httpClient.newBuilder()
                    .addInterceptor(new TransformingInterceptor(this.errorHandler))
                    .addInterceptor(new ErrorLoggingInterceptor((message, e) -> Logger.error(e, message)));
            HttpClientHooks.beforeBuild();
            builder.httpClient = clientBuilder.build();

            builder.downloadTokenProvider = ((track, callback) -> deliverToken(track, callback));

            // Identifiers are not set here, so they must already be on componentBuilder or this
            // call fails its null check.
            return builder.build();
        }
    }
}

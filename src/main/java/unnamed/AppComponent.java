/*
 * Immutable holder for the SDK-wide dependencies: config, identifiers, URLs, HTTP client, locale
 * source, token provider, track and ad factories, SDK name and skip limits. Instances come only
 * from Builder.build, or from the EMPTY constant whose parts are all null. build enforces five
 * required parts and fills defaults for the rest before calling the private constructor.
 * AppModule.Builder is the shown caller that fills this builder.
 */
package unnamed;

import java.util.Locale;

import okhttp3.OkHttpClient;

public final class AppComponent {

    public final AppConfig config;
    public final ClientIdentifiers identifiers;
    public final ApiUrls apiUrls;
    public final OkHttpClient httpClient;
    public final Supplier<Locale> localeProvider;
    public final TokenProvider downloadTokenProvider;
    public final TrackPlayableResolver trackPlayableFactory;
    public final AdsRepository adPlayableFactory;
    public final String sdkName;
    public final SkipLimits deviceSpec;

    /** No parts: what RotorApp holds as the SDK component; nothing reads it, the app's graph is AppComponent2. */
    public static final AppComponent EMPTY = new AppComponent(null, null, null, null, null, null, null, null, null, null);

    /**
     * Private so that, apart from EMPTY, every instance passes through Builder.build and has its
     * required parts checked.
     */
    private AppComponent(AppConfig config,
                         ClientIdentifiers identifiers,
                         ApiUrls apiUrls,
                         OkHttpClient httpClient,
                         Supplier<Locale> localeProvider,
                         TokenProvider downloadTokenProvider,
                         TrackPlayableResolver trackPlayableFactory,
                         AdsRepository adPlayableFactory,
                         String sdkName,
                         SkipLimits deviceSpec) {
        this.config = config;
        this.identifiers = identifiers;
        this.apiUrls = apiUrls;
        this.httpClient = httpClient;
        this.localeProvider = localeProvider;
        this.downloadTokenProvider = downloadTokenProvider;
        this.trackPlayableFactory = trackPlayableFactory;
        this.adPlayableFactory = adPlayableFactory;
        this.sdkName = sdkName;
        this.deviceSpec = deviceSpec;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The fields are set directly by callers in the same package. Some are public, such as
     * identifiers and deviceSpec, for callers in other packages.
     */
    public static class Builder {

        AppConfig config;
        public ClientIdentifiers identifiers;
        ApiUrls apiUrls;
        OkHttpClient httpClient;
        TokenProvider downloadTokenProvider;
        TrackPlayableResolver trackPlayableFactory;
        AdsRepository adPlayableFactory;
        public SkipLimits deviceSpec;
        private String sdkName;
        private Supplier<Locale> localeProvider;

        private static Locale defaultLocale() {
            // A new Locale is created on each call rather than shared.
            return new Locale("ru");
        }

        /**
         * Returns null, so the default SkipLimits reports no value.
         */
        private static Integer defaultOptionalValue() {
            return null;
        }

        /**
         * Config, identifiers, downloadTokenProvider, trackPlayableFactory and adPlayableFactory
         * must be non-null; each Checks call names the missing one. The defaults below are written
         * back into the builder fields, so a second build reuses them.
         */
        public final AppComponent build() {
            Checks.checkNotNull(this.config, "platform not set");
            Checks.checkNotNull(this.identifiers, "identifiers not set");
            Checks.checkNotNull(this.downloadTokenProvider, "downloadTokenProvider not set");
            Checks.checkNotNull(this.trackPlayableFactory, "trackPlayableFactory not set");
            Checks.checkNotNull(this.adPlayableFactory, "adPlayableFactory not set");

            // AppModule.Builder already sets apiUrls in its constructor, so this default only
            // applies to builders that did not.
            if (this.apiUrls == null) {
                this.apiUrls = ApiUrls.createDefault();
            }

            if (this.localeProvider == null) {
                this.localeProvider = () -> defaultLocale();
            }

            // A bare new OkHttpClient(), without the interceptors that AppModule.Builder installs.
            if (this.httpClient == null) {
                this.httpClient = new OkHttpClient();
            }

            // Both a null and an empty name fall back to "sdkradio".
            if (this.sdkName == null || this.sdkName.isEmpty()) {
                this.sdkName = "sdkradio";
            }

            if (this.deviceSpec == null) {
                this.deviceSpec = () -> defaultOptionalValue();
            }

            return new AppComponent(this.config, this.identifiers, this.apiUrls, this.httpClient, this.localeProvider,
                    this.downloadTokenProvider, this.trackPlayableFactory, this.adPlayableFactory, this.sdkName, this.deviceSpec);
        }
    }
}

// Stand-in for the metrics SDK's configuration (the maker's, not taken from a registry): the
// builder members that the app calls; the stand-in reads none of them.
package com.yandex.metrica;

public final class YandexMetricaInternalConfig {

    public final String apiKey;

    private YandexMetricaInternalConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withCrashReporting(boolean enabled) {
            return this;
        }

        public Builder withNativeCrashReporting(boolean enabled) {
            return this;
        }

        public Builder withSessionTimeout(int seconds) {
            return this;
        }

        public Builder withLocationTracking(boolean enabled) {
            return this;
        }

        public Builder withLogs() {
            return this;
        }

        public YandexMetricaInternalConfig build() {
            return new YandexMetricaInternalConfig(apiKey);
        }
    }
}

/*
 * Describes a backend target as a pair of base URLs: one for the main API and one trust URL.
 * EnvironmentUrls is the immutable holder of such a pair. Environments is a singleton with preset
 * pairs, reached through the interface's INSTANCE constant, and only the production preset has a
 * getter.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

 public interface ApiEnvironment {
    public static final Environments INSTANCE = Environments.INSTANCE;

    String getApiUrl();

    String getTrustUrl();

    /**
     * Both URLs are fixed at construction and rejected if null. There is no equals override, so
     * two instances compare by identity.
     */
    final class EnvironmentUrls implements ApiEnvironment {
        private final String apiUrl;
        private final String trustUrl;

        public EnvironmentUrls(String apiUrl, String trustUrl) {
            Intrinsics.checkParameterIsNotNull(apiUrl, "apiUrl");
            Intrinsics.checkParameterIsNotNull(trustUrl, "trustUrl");

            this.apiUrl = apiUrl;
            this.trustUrl = trustUrl;
        }

        public String getApiUrl() {
            return this.apiUrl;
        }

        public String getTrustUrl() {
            return this.trustUrl;
        }
    }

    final class Environments {
        static final Environments INSTANCE = new Environments();
        private static final EnvironmentUrls production = new EnvironmentUrls("https://api.music.example/", "https://trust.example/api/");
        private static final EnvironmentUrls testing = new EnvironmentUrls("https://api.mt.example/", "https://pci-tf.fin.example/api/");
        private static final EnvironmentUrls qa = new EnvironmentUrls("https://api.music.qa.example/", "https://pci-tf.fin.example/api/");

        private Environments() {
        }

        public static EnvironmentUrls getProduction() {
            return production;
        }
    }

}

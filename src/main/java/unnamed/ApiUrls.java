/*
 * Derives the base and rotor HttpUrls from one base string. HttpUrl.get throws on a malformed
 * string.
 */
package unnamed;

import okhttp3.HttpUrl;

public final class ApiUrls {

    public final boolean sandbox;
    public final HttpUrl rotorUrl;
    public final HttpUrl baseUrl;

    public ApiUrls(String baseUrl) {
        this.sandbox = false;
        // The base is expected without a trailing slash, because one is appended. A base that
        // already ends in "/" gives a double slash here.
        this.rotorUrl = HttpUrl.get(baseUrl + "/rotor/");
        this.baseUrl = HttpUrl.get(baseUrl + '/');
    }

    public static ApiUrls createDefault() {
        // The "radio.api.url" system property overrides the built-in default base when it is set.
        return new ApiUrls(System.getProperty("radio.api.url", "https://api.music.yandex.net"));
    }
}

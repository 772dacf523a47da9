package unnamed;

import okhttp3.HttpUrl;

/**
 * Pairs the resolved stream URL with the sign hash computed for it.
 */
final class DownloadInfo {
    final HttpUrl url;
    final String sign;

    DownloadInfo(HttpUrl url, String sign) {
        this.url = url;
        this.sign = sign;
    }
}

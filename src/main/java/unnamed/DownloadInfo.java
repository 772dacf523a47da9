package unnamed;

import okhttp3.HttpUrl;

/** A track's signed storage address and its sign, the download token that play reports send. */
final class DownloadInfo {

    final HttpUrl url;
    final String sign;

    DownloadInfo(HttpUrl url, String sign) {
        this.url = url;
        this.sign = sign;
    }
}

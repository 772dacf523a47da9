package unnamed;

/**
 * Pairs the resolved stream URL with the sign hash computed for it.
 */
final class DownloadInfo {
    final WebUrl url;
    final String sign;

    DownloadInfo(WebUrl url, String sign) {
        this.url = url;
        this.sign = sign;
    }
}

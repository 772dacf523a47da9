/*
 * Carries a failure message and a numeric code through the ad loading flow. The factories fix code
 * 100 for no blocks and 101 for no videos; SDK errors keep their own code, and a null SDK error
 * becomes "unknown" with code 0.
 */
package unnamed;

import com.yandex.mobile.ads.video.VideoAdError;

public class AdException extends Exception {

    private static final long serialVersionUID = -1798689276097921220L;

    /**
     * Read by AdPlayableFactory.logCreationFailed, which sends it as the "code" analytics
     * parameter.
     */
    final int code;

    AdException(String message, int code) {
        super(message);
        this.code = code;
    }

    static AdException emptyBlocks() {
        return new AdException("empty blocks", 100);
    }

    static AdException fromVideoAdError(VideoAdError videoAdError) {
        if (videoAdError == null) {
            return new AdException("unknown", 0);
        } else {
            return new AdException(videoAdError.getDescription(), videoAdError.getCode());
        }
    }

    static AdException emptyVideos() {
        return new AdException("empty videos", 101);
    }
}

/*
 * Ad configuration for a station: ad parameters, plus the AD or NONE action to take after a skip
 * and after a full play. DEFAULT has no parameters and NONE for both actions.
 */
package unnamed;

import com.squareup.moshi.Json;

public final class StationAdSettings {

    public enum AdAction {
        @Json(name = "ad")
        AD,
        @Json(name = "none")
        NONE
    }

    public static final StationAdSettings DEFAULT = new StationAdSettings();

    @Json(name = "adsParams")
    public final AdParams adsParams = null;

    @Json(name = "afterSkip")
    public final AdAction afterSkip = AdAction.NONE;

    @Json(name = "afterPlay")
    public final AdAction afterPlay = AdAction.NONE;

    private StationAdSettings() {
    }
}

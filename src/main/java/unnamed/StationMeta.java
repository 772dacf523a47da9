/*
 * Station description parsed from JSON; the private constructor and the field initializers give
 * defaults such as TypeTag.EMPTY for the id, Image.DEFAULT for the icon and public visibility.
 * DEFAULT is the initial value of StationWithSettings' station field.
 */
package unnamed;

import com.squareup.moshi.Json;

public final class StationMeta {

    static final StationMeta DEFAULT = new StationMeta();

    @Json(name = "id")
    public final TypeTag id = TypeTag.EMPTY;

    @Json(name = "parentId")
    public final TypeTag parentId = null;

    @Json(name = "name")
    public final String name;

    @Json(name = "icon")
    public final Image icon;

    @Json(name = "restrictions2")
    public final SettingsRestrictions stationRestrictions;

    @Json(name = "idForFrom")
    public final String idForFrom;

    @Json(name = "listeners")
    public final int listeners;

    @Json(name = "visibility")
    public final String visibility;

    @Json(name = "login")
    public final String login;

    private StationMeta() {
        name = "";
        icon = Image.DEFAULT;
        stationRestrictions = null;
        idForFrom = "";
        listeners = 0;
        // StationRepository2 treats any visibility other than private, compared
        // case-insensitively, as public.
        visibility = "public";
        login = null;
    }
}

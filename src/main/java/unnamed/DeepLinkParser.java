package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

/**
 * Reads the app's links: rotor://dashboard opens the board, rotor://station/type:tag a station;
 * anything else is NONE.
 */
public final class DeepLinkParser {

    public static final String SCHEME = "rotor";

    public enum LinkType { NONE, DASHBOARD, STATION }

    public static final class ParseResult {
        public final LinkType type;
        public final Map<String, Object> params;

        ParseResult(LinkType type, Map<String, Object> params) {
            this.type = type;
            this.params = params;
        }
    }

    private DeepLinkParser() {
    }

    public static ParseResult parse(Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme())) {
            return new ParseResult(LinkType.NONE, Collections.emptyMap());
        }
        if ("dashboard".equals(uri.getHost())) {
            return new ParseResult(LinkType.DASHBOARD, Collections.emptyMap());
        }
        if ("station".equals(uri.getHost()) && uri.getPathSegments().size() == 1) {
            return new ParseResult(LinkType.STATION, Collections.singletonMap("station_id",
                    TypeTag.parse(uri.getPathSegments().get(0))));
        }
        return new ParseResult(LinkType.NONE, Collections.emptyMap());
    }
}

package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads the app's links, as AppIntents shares them: https://radio.example/ opens the board,
 * https://radio.example/type/tag a station; anything else is NONE.
 */
public final class DeepLinkParser {

    public static final String HOST = "radio.example";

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
        if (uri == null || !HOST.equals(uri.getHost())) {
            return new ParseResult(LinkType.NONE, Collections.emptyMap());
        }
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) {
            return new ParseResult(LinkType.DASHBOARD, Collections.emptyMap());
        }
        if (path.size() == 2) {
            return new ParseResult(LinkType.STATION,
                    Collections.singletonMap("station_id", new TypeTag(path.get(0), path.get(1))));
        }
        return new ParseResult(LinkType.NONE, Collections.emptyMap());
    }
}

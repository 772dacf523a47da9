package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class UrlCache {
    private static final ConcurrentHashMap<Track, String> urls = new ConcurrentHashMap<>();

    public static String takeUrl(Track track) {
        // Blanks the stored URL, so each stored value is returned at most once; an unknown track
        // stays absent and yields null.
        String url = urls.replace(track, "");
        return "".equals(url) ? null : url;
    }

    static void storeUrl(Track track, String url) {
        urls.put(track, url);
    }
}

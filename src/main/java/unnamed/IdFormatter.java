/*
 * Builds source ids from shared static settings: a prefix and an optional "adtest" tag. With
 * prefix "app", station "s1" and from "menu", formatId gives "app-s1-menu", and formatTaggedId
 * gives "app-adtest-s1-menu" when the tag is on.
 */
package unnamed;

import androidx.annotation.NonNull;

public class IdFormatter {

    /**
     * Empty until setPrefix is called; formatId then gives "-s1-menu".
     */
    private static String prefix = "";
    private static String testTag = "";

    @NonNull
    public static String formatId(@NonNull String stationId, @NonNull String from) {
        return prefix + "-" + stationId + "-" + from;
    }

    @SuppressWarnings("WeakerAccess")
    public static void setPrefix(@NonNull final String prefix) {
        IdFormatter.prefix = prefix;
    }

    public static void setTestTag(final boolean testTag) {
        IdFormatter.testTag = testTag ? "adtest" : "";
    }

    @NonNull
    public static String formatTaggedId(@NonNull String stationId, @NonNull String from) {
        return (testTag.isEmpty() ? prefix : (prefix + "-" + testTag))
                + "-" + stationId + "-" + from;
    }

}

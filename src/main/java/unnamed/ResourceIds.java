/*
 * Non-instantiable holder that re-exposes the two ad string resource IDs which AdHeader resolves
 * through a Context.
 */
package unnamed;

public final class ResourceIds {

    private ResourceIds() {}

    public static final class AdStrings {

        public static final int ad_free_music = R.Strings.ad_free_music;
        public static final int ad_text = R.Strings.ad_text;

        private AdStrings() {}
    }
}

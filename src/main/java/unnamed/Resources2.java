/*
 * Groups int constants under StringIds; both classes have private constructors, so neither can be
 * instantiated.
 */
package unnamed;

public final class Resources2 {

    private Resources2() {
    }

    public static final class StringIds {
        public static final int ad_free_music = 2131951648;
        public static final int ad_text = 2131951649;
        public static final int app_name = 2131951658;

        private StringIds() {
        }
    }
}

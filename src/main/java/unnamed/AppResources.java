package unnamed;

public final class AppResources {
    private AppResources() {
    }

    /**
     * Constant copies of generated string resource ids; the class cannot be instantiated.
     */
    public static final class StringIds {
        public static final int ad_free_music = R.string.ad_free_music;
        public static final int ad_text = R.string.ad_text;

        private StringIds() {
        }
    }
}

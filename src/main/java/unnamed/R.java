package unnamed;

public final class R {
    private R() {}

    public static final class Strings {
        private Strings() {}

        public static final int ad_free_music = 2131951648;

        public static final int ad_text = 2131951649;

        public static final int app_name = 2131951658;
    }
}

package unnamed;

/** Switches of the app's build. */
public final class FeatureFlags {

    /** Tracing of the start-up is off in this build. */
    public static final boolean ENABLED = false;
    public static final boolean drawerEnabled = true;
    /** Confetti count scale: 1e9 gives one piece per 30 pixels of the view's longer side. */
    public static final long confettiScale = 1_000_000_000L;

    private FeatureFlags() {
    }
}

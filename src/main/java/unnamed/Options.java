/*
 * Immutable settings: an enabled flag, a debug flag and an array of SKU strings. They are set once
 * through the public constructor, which forwards to the private one.
 */
package unnamed;

public final class Options {

    public final boolean enabled;
    public final boolean debug;
    public final String[] skus;

    private Options(boolean enabled, boolean debug, String[] skus) {
        this.enabled = enabled;
        this.debug = debug;
        this.skus = skus;
    }

    // the trailing byte only tells this constructor apart from the private one
    public Options(boolean enabled, boolean debug, String[] skus, byte marker) {
        this(enabled, debug, skus);
    }

    public static final class Builder {
        public boolean debug;
        /**
         * Builder defaults: enabled true, debug false and skus an empty array.
         */
        public boolean enabled = true;
        public String[] skus;

        {
            this.skus = new String[0];
        }
    }

}

/*
 * Reads an on/off flag from the stored message's extra info once at construction, treating a
 * missing flag as on; setEnabled writes a new flag and persists storage.
 */
package unnamed;

public final class ConfigToggle {

    final boolean enabled;
    private final Storage config;

    ConfigToggle(final Storage storage) {
        config = storage;

        final Boolean flag = getConfig().flag;
        enabled = flag == null || flag;
    }

    private LogProtos.ExtraInfo getConfig() {
        if (config.message.extraInfo == null) {
            config.message.extraInfo = new LogProtos.ExtraInfo();
        }
        return config.message.extraInfo;
    }

    public final void setEnabled(final boolean enabled) {
        getConfig().flag = enabled;
        config.persist();
    }
}

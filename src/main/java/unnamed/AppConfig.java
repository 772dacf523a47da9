/*
 * Groups the platform services, device info, main scheduler, preference storage factory and clock,
 * in one immutable value. The Builder only holds fields and has no build method.
 * AppModule.createConfig fills it, checks each field for null and calls the package constructor.
 */
package unnamed;

/**
 * Platform configuration
 */
public final class AppConfig {

    public final DeviceInfo deviceInfo;
    public final Scheduler mainScheduler;
    public final PreferenceStore.Factory storageFactory;
    public final Clock clock;

    /**
     * Private, so callers outside the class go through the package constructor after their own
     * checks.
     */
    private AppConfig(final DeviceInfo deviceInfo,
                      final Scheduler mainScheduler,
                      final PreferenceStore.Factory storageFactory,
                      final Clock clock) {
        this.deviceInfo = deviceInfo;
        this.mainScheduler = mainScheduler;
        this.storageFactory = storageFactory;
        this.clock = clock;
    }

    // Package-level entry point used once the builder fields have been checked
    AppConfig(final DeviceInfo deviceInfo,
              final Scheduler mainScheduler,
              final PreferenceStore.Factory storageFactory,
              final Clock clock,
              byte unused) {
        // The byte argument is never read. It only gives this constructor a signature distinct
        // from the private one.
        this(deviceInfo, mainScheduler, storageFactory, clock);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Plain value with four strings. AppModule fills it from android.os.Build.
     */
    public static final class DeviceInfo {

        public final String platform;
        public final String osVersion;
        public final String manufacturer;
        public final String model;

        public DeviceInfo(String platform, String osVersion, String manufacturer, String model) {
            this.platform = platform;
            this.osVersion = osVersion;
            this.manufacturer = manufacturer;
            this.model = model;
        }
    }

    /**
     * Holds no logic. AppModule.createConfig reads these fields back to construct the AppConfig.
     */
    public static class Builder {

        DeviceInfo deviceInfo;
        PreferenceStore.Factory storageFactory;
        Scheduler mainScheduler;
        Clock clock;
    }
}

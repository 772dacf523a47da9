package unnamed;

import android.content.Context;

/**
 * Looks up the device id that the app reports as its uuid.
 */
public interface DeviceIdSource {
    DeviceIdResult getDeviceId(Context context);
}

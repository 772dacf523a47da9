package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device id is the system's ANDROID_ID, the one the radio API client sends as the uuid.
 */
public final class DeviceIdSourceImpl implements DeviceIdSource {

    /** The code of a lookup that found no id. */
    static final int NO_DEVICE_ID = 1;

    public DeviceIdSourceImpl(Context context) {
    }

    @Override
    public DeviceIdResult getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return new DeviceIdResult(null, "no ANDROID_ID", NO_DEVICE_ID);
        }
        return new DeviceIdResult(id, null, 0);
    }
}

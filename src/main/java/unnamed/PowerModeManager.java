/*
 * Holds the process-wide MediaSelector used to pick a track format. It is rebuilt whenever the
 * strategy is loaded or saved, and ECONOMY is the strategy until loadMode or saveMode runs.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public final class PowerModeManager {
    public static final MediaSelector.Strategy DEFAULT_MODE;
    @NonNull private static volatile MediaSelector manager;

    static {
        DEFAULT_MODE = MediaSelector.Strategy.ECONOMY;
        manager = new MediaSelector(DEFAULT_MODE);
    }

    @NonNull
    public static TrackFormat selectBest(@NonNull List<TrackFormat> variants) {
        return manager.selectTrack(variants);
    }

    @NonNull
    public static MediaSelector.Strategy loadMode(@NonNull Context context) {
        // The strategy is stored as its ordinal under mode in settings, so reordering the enum
        // changes what saved values mean. An out-of-range value such as -1 falls back to ECONOMY.
        int mode = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getInt("mode", DEFAULT_MODE.ordinal());
        if (mode < 0 || mode >= MediaSelector.Strategy.values().length)
            mode = DEFAULT_MODE.ordinal();
        MediaSelector.Strategy modeStrategy = MediaSelector.Strategy.values()[mode];
        manager = new MediaSelector(modeStrategy);
        return modeStrategy;
    }

    public static void saveMode(@NonNull Context context, MediaSelector.Strategy mode) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putInt("mode", mode.ordinal()).apply();
        manager = new MediaSelector(mode);
    }

    public static boolean isEconomy() {
        return manager.strategy == MediaSelector.Strategy.ECONOMY;
    }

}

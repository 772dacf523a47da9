/*
 * Immutable snapshot of a station's playback state: descriptor, current and pending playables, the
 * adPreparing and skipPossible flags, skip info and station settings. EMPTY uses
 * StationDescriptor.NONE, PlayableAd.NONE for both playables, both flags false and no settings.
 * Equality covers all seven fields, so two snapshots are equal only if every field matches.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.sdk.model.SkipsInfo;

public class StationMapper {

    public static final StationMapper EMPTY;

    static {
        // SkipsInfo.UNAUTHORIZED_SKIPS fills the skip info and radioSettings is null, the only
        // field that equals and hashCode accept as null.
        EMPTY = new StationMapper(StationDescriptor.NONE, PlayableAd.NONE, PlayableAd.NONE, false, SkipsInfo.UNAUTHORIZED_SKIPS, false, null);
    }

    /**
     * descriptor and current are read through getters, the other fields are public final, and none
     * change after construction.
     */
    private final StationDescriptor descriptor;

    private final PlayableAd current;

    public final PlayableAd pending;

    public final boolean adPreparing;

    public final SkipsInfo skipsInfo;

    public final boolean skipPossible;

    public final StationSettings radioSettings;

    public StationMapper(StationDescriptor descriptor,
                         PlayableAd current,
                         PlayableAd pending,
                         boolean adPreparing,
                         SkipsInfo skipsInfo,
                         boolean skipPossible,
                         StationSettings radioSettings) {

        this.descriptor = descriptor;
        this.current = current;
        this.pending = pending;
        this.adPreparing = adPreparing;
        this.skipsInfo = skipsInfo;
        this.skipPossible = skipPossible;
        this.radioSettings = radioSettings;
    }

    public StationDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StationMapper that = (StationMapper) o;
        // Every field except radioSettings is dereferenced, so a null descriptor, current, pending
        // or skipsInfo throws NullPointerException; playable comparison defers to PlayableAd
        // equals.
        return skipPossible == that.skipPossible &&
                adPreparing == that.adPreparing &&
                descriptor.equals(that.descriptor) &&
                current.equals(that.current) &&
                pending.equals(that.pending) &&
                skipsInfo.equals(that.skipsInfo) &&
                (radioSettings != null ? radioSettings.equals(that.radioSettings) : that.radioSettings == null);
    }

    @Override
    public int hashCode() {
        int result = descriptor.hashCode();
        result = 31 * result + skipsInfo.hashCode();
        result = 31 * result + current.hashCode();
        result = 31 * result + pending.hashCode();
        // Booleans contribute 1 or 0; with skipPossible true and adPreparing false, a running
        // value r becomes (31*r+1)*31 before the settings are folded in.
        result = 31 * result + (skipPossible ? 1 : 0);
        result = 31 * result + (adPreparing ? 1 : 0);
        result = 31 * result + (radioSettings != null ? radioSettings.hashCode() : 0);
        return result;
    }

    public PlayableAd getCurrent() {
        return current;
    }

    @Override
    public String toString() {
        return "QueueEvent{" +
                "descriptor=" + descriptor +
                ", current=" + current +
                ", pending=" + pending +
                ", adPreparing=" + adPreparing +
                ", skipsInfo=" + skipsInfo +
                ", skipPossible=" + skipPossible +
                ", radioSettings=" + radioSettings +
                '}';
    }
}

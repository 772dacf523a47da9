/*
 * Called with the Station that was chosen as a track.
 */
package unnamed;

public interface TrackListener {
    void onTrackSelected(Station track);
}

/*
 * Raw JSON playlist item that QueueItemAdapter converts into a typed QueueItem.
 */
package unnamed;

import com.squareup.moshi.Json;

class PlaylistItemJson {
    @Json(name = "liked")
    boolean liked;

    @Json(name = "type")
    String type;

    @Json(name = "track")
    Track track;
}

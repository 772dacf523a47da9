package unnamed;

import com.squareup.moshi.Json;

/**
 * Value type compared on codec and bitrate; it serves as the HashMap key when a download format is
 * picked.
 */
public final class TrackFormat {
    public enum Codec {
        /**
         * The Json names map the lowercase wire values to these constants.
         */
        @Json(name = "aac")
        AAC,
        @Json(name = "mp3")
        MP3
    }

    public final Codec codec;
    public final int bitrate;

    public TrackFormat(Codec codec, int bitrate) {
        this.codec = codec;
        this.bitrate = bitrate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || this.getClass() != obj.getClass()) return false;
        TrackFormat another = (TrackFormat) obj;

        if (this.bitrate != another.bitrate) return false;
        return this.codec == another.codec;
    }

    @Override
    public final int hashCode() {
        // A null codec throws here, although equals accepts it.
        int result = (this.codec.hashCode());
        result = result * 0x1f + this.bitrate;
        return result;
    }

    @Override
    public final String toString() {
        return "TrackFormat{codec=" + this.codec + ", bitrate=" + this.bitrate + "}";
    }
}

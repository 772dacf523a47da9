/*
 * Value object for one playable's download position and total size, with a progress ratio computed
 * once at construction. Equality and hashCode use playable, downloaded and fullSize but not
 * progress, since progress is derived from them. NONE pairs Playable.NONE with zero sizes.
 */
package ru.yandex.radio.sdk.model.event;

import ru.yandex.radio.sdk.model.music.Playable;

public class DownloadProgressEvent {
    public static final DownloadProgressEvent NONE =
            new DownloadProgressEvent(Playable.NONE, 0, 0);

    public final Playable playable;
    public final long downloaded;
    public final long fullSize;
    public final float progress;   // [0, 1]

    public DownloadProgressEvent(Playable playable, long downloaded, long fullSize) {
        this.playable = playable;
        this.downloaded = downloaded;
        this.fullSize = fullSize;

        // The float cast avoids integer division: 250 of 1000 gives 0.25 rather than 0. A fullSize
        // of zero or less yields 1, so NONE reports full progress.
        progress = fullSize > 0 ? (float) downloaded / fullSize : 1f;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadProgressEvent that = (DownloadProgressEvent) o;

        if (downloaded != that.downloaded) return false;
        if (fullSize != that.fullSize) return false;
        return playable.equals(that.playable);
    }

    @Override
    public int hashCode() {
        int result = playable.hashCode();
        // Folds the 64-bit value into 32 bits by XOR-ing its high half into its low half.
        result = 31 * result + (int) (downloaded ^ (downloaded >>> 32));
        result = 31 * result + (int) (fullSize ^ (fullSize >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "DownloadEvent{" +
                "playable=" + playable +
                ", downloaded=" + downloaded +
                ", fullSize=" + fullSize +
                '}';
    }
}

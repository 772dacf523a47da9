package ru.yandex.wear.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.enums.WearActions;

@RunWith(RobolectricTestRunner.class)
public class LinkModelTest {

    private final PlayableModel track = new PlayableModel(PlayableType.CATALOG, "Song", "Artist",
            180_000, 42_000, true, false, SoundState.PLAYING, "https://covers/1");

    @Test
    public void playableCrossesTheLinkAsDataMapAndParcel() {
        PlayableModel viaMap = new PlayableModel(track.toDataMap());
        assertEquals(track.toString(), viaMap.toString());

        Parcel parcel = Parcel.obtain();
        track.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(track.toString(), PlayableModel.CREATOR.createFromParcel(parcel).toString());
        parcel.recycle();
    }

    @Test
    public void playablesDifferByCover() {
        PlayableModel otherCover = new PlayableModel(PlayableType.CATALOG, "SONG", "artist",
                1, 2, false, true, SoundState.PAUSED, "https://covers/2");
        PlayableModel sameCover = new PlayableModel(PlayableType.CATALOG, "SONG", "artist",
                1, 2, false, true, SoundState.PAUSED, "HTTPS://COVERS/1");
        assertNotEquals(track, otherCover);
        assertEquals(track, sameCover);
        assertEquals(track.hashCode(), sameCover.hashCode());
    }

    @Test
    public void stationsAreTheSameByIdAlone() {
        StationModel playing = new StationModel("user:1", "Mine", 1, "https://covers/1", StationState.CURRENT_PLAYING);
        StationModel idle = new StationModel("user:1", "Mine", 1, "https://covers/2", StationState.NOT_CURRENT);
        assertEquals(playing, idle);
        assertEquals(playing.hashCode(), idle.hashCode());
    }

    @Test
    public void actionPathsComeFromTheGivenIds() {
        assertEquals("/ping", WearActions.PING.getPath(RuntimeEnvironment.getApplication()));
        assertEquals("/stations", WearActions.STATIONS.getPath(RuntimeEnvironment.getApplication()));
    }
}

package ru.yandex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.wearable.Asset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.ui.activity.AdvertActivity;
import ru.yandex.radio.ui.activity.MainActivity;
import ru.yandex.radio.ui.activity.PlayableCoverActivity;
import ru.yandex.radio.ui.activity.player.PlayerActivity;
import ru.yandex.radio.ui.activity.player.SkipBlockedActivity;
import ru.yandex.radio.ui.view.StationIconView;
import ru.yandex.radio.ui.view.StationView;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;
import ru.yandex.wear.models.VolumeModel;

/**
 * The watch's jobs, each from the launcher MainActivity, with the phone played through the
 * stand-in data layer over loopback; then the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchJobsTest {

    final WatchRun watch = new WatchRun();
    int port;
    Phone phone;

    @Before
    public void linkAPhone() {
        port = WatchRun.freePort();
        System.setProperty("wearable.port", String.valueOf(port));
        phone = new Phone(port);
    }

    @After
    public void unlink() {
        watch.end();
        phone.close();
        System.clearProperty("wearable.port");
    }

    static StationModel rock() {
        return new StationModel("genre:rock", "Rock", 0xFFB71C1C, "covers/rock", StationState.CURRENT_PLAYING);
    }

    static StationModel jazz(StationState state) {
        return new StationModel("genre:jazz", "Jazz", 0xFF1A237E, "covers/jazz", state);
    }

    static PlayableModel song(PlayableType type, String title) {
        return new PlayableModel(type, title, "Artist", 180_000, 42_000, false, false, SoundState.PLAYING, "covers/" + title);
    }

    /** Starts the watch program and plays the phone until the board shows its stations. */
    MainActivity boardShown() {
        final MainActivity main = watch.start(MainActivity.class, null);
        watch.until("the watch asks for the stations", () -> phone.got(WearActions.STATIONS, ""));
        phone.putStations(rock(), jazz(StationState.NOT_CURRENT));
        watch.until("the board shows the stations", () -> WatchRun.textsShown(main).contains("Rock"));
        return main;
    }

    <T extends Activity> T opened(Activity from, Class<T> type) {
        watch.until(type.getSimpleName() + " is started", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        T activity = watch.start(type, shadowOf(from).getNextStartedActivity());
        watch.step();
        return activity;
    }

    PlayerActivity playerOpened() {
        MainActivity main = boardShown();
        main.findViewById(R.id.station_current_play).performClick();
        return opened(main, PlayerActivity.class);
    }

    void tap(Activity activity, int id, WearActions expected, String payload) {
        activity.findViewById(id).performClick();
        watch.until("the phone gets " + expected + " " + payload, () -> phone.got(expected, payload));
    }

    @Test
    public void connectsToThePhoneAndShowsTheStationBoard() {
        MainActivity main = boardShown();
        assertTrue(phone.got(WearActions.START, ""));
        assertTrue(WatchRun.textsShown(main).contains("Rock"));
    }

    @Test
    public void aTapOnAStationSwitchesToIt() {
        MainActivity main = boardShown();
        ViewPager pager = main.findViewById(R.id.stations_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            StationView page = (StationView) pager.getChildAt(i);
            if (page.getStationModel().stationId.equals("genre:jazz")) {
                page.performClick();
            }
        }
        watch.until("the phone is asked to switch", () -> phone.got(WearActions.STATION_CHANGE, "genre:jazz"));
        phone.put(WearActions.STATION_CHANGE, jazz(StationState.CURRENT_PLAYING));
        final StationIconView current = main.findViewById(R.id.station_current_play);
        watch.until("Jazz is the current station", () -> current.getStation().stationId.equals("genre:jazz"));
    }

    @Test
    public void thePlayerControlsPlayback() {
        final PlayerActivity player = playerOpened();
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Song"));
        watch.until("the player shows the track", () -> WatchRun.textsShown(player).contains("Song"));
        assertTrue(WatchRun.textsShown(player).contains("Artist"));
        tap(player, R.id.player_play_pause_button, WearActions.STATION_PLAYABLE_ACTION, "PLAY");
        tap(player, R.id.player_like_button, WearActions.STATION_PLAYABLE_ACTION, "LIKED");
        tap(player, R.id.player_dislike_button, WearActions.STATION_PLAYABLE_ACTION, "DISLIKED");
        phone.put(WearActions.STATION_PLAYABLE_SKIP, new SkipModel(true, 6, 5, 0));
        final View skip = player.findViewById(R.id.player_skip_button);
        watch.until("skip is allowed", () -> skip.getAlpha() == 1f);
        tap(player, R.id.player_skip_button, WearActions.STATION_PLAYABLE_ACTION, "SKIP");
    }

    @Test
    public void thePhoneVolumeGoesUpDownAndMutes() {
        PlayerActivity player = playerOpened();
        watch.until("the player asks for the volume", () -> phone.got(WearActions.VOLUME, ""));
        phone.put(WearActions.VOLUME, new VolumeModel(7, 15));
        final ProgressBar level = player.findViewById(R.id.sound_control_volume);
        watch.until("the level is shown", () -> level.getMax() == 15 && level.getProgress() == 7);
        tap(player, R.id.sound_control_up, WearActions.VOLUME_UP, "");
        tap(player, R.id.sound_control_down, WearActions.VOLUME_DOWN, "");
        player.findViewById(R.id.sound_control_down).performLongClick();
        watch.until("the phone is muted", () -> phone.got(WearActions.VOLUME_MUTE, ""));
    }

    @Test
    public void theCoverShowsFullScreen() {
        final PlayerActivity player = playerOpened();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        PlayableCoverModel cover = new PlayableCoverModel("covers/Song");
        cover.assetCover = Asset.createFromBytes(png.toByteArray());
        phone.put(WearActions.STATION_PLAYABLE_COVER, cover);
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Song"));
        watch.until("the player shows the track", () -> WatchRun.textsShown(player).contains("Song"));

        player.findViewById(R.id.player_title_text).performClick();
        PlayableCoverActivity coverScreen = opened(player, PlayableCoverActivity.class);
        final ImageView image = coverScreen.findViewById(R.id.playable_cover_image);
        watch.until("the cover is drawn", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(View.GONE, coverScreen.findViewById(R.id.playable_progress_loading).getVisibility());
    }

    @Test
    public void anAdvertGetsItsOwnScreenUntilItEnds() {
        MainActivity main = boardShown();
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.AD, "Buy milk"));
        final AdvertActivity advert = opened(main, AdvertActivity.class);
        assertTrue(WatchRun.textsShown(advert).contains("Buy milk"));
        tap(advert, R.id.advert_button_play, WearActions.STATION_PLAYABLE_ACTION, "PLAY");
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Song"));
        watch.until("the advert screen closes", advert::isFinishing);
    }

    @Test
    public void noSkipsLeftShowsTheMinutesUntilTheyReturn() {
        final PlayerActivity player = playerOpened();
        long restore = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(210);
        phone.put(WearActions.STATION_PLAYABLE_SKIP, new SkipModel(true, 6, 0, restore));
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Song"));
        watch.until("the player shows the track", () -> WatchRun.textsShown(player).contains("Song"));

        player.findViewById(R.id.player_skip_button).performClick();
        final SkipBlockedActivity notice = opened(player, SkipBlockedActivity.class);
        assertTrue(WatchRun.textsShown(notice).contains("Skips available in 3 minutes"));
        phone.put(WearActions.STATION_PLAYABLE_SKIP, new SkipModel(true, 6, 1, 0));
        watch.until("the notice closes when skips return", notice::isFinishing);
    }

    @Test
    public void withoutPingAnswersTheWatchDisconnectsAndComesBackWithThePhone() {
        final MainActivity main = boardShown();
        watch.runFor(12_000);
        assertTrue("answered pings keep the board", WatchRun.textsShown(main).contains("Rock"));

        phone.answerPings = false;
        watch.runFor(10_500);
        assertTrue(WatchRun.textsShown(main).contains("No connection to the phone"));

        phone.close();
        watch.runFor(5_500);
        phone = new Phone(port);
        watch.until("the phone is back", () -> phone.got(WearActions.STATIONS, ""));
        phone.putStations(rock(), jazz(StationState.NOT_CURRENT));
        watch.until("the board is back", () -> WatchRun.textsShown(main).contains("Rock"));
    }

    // The rules the jobs rest on.

    @Test
    public void withoutAPhoneTheDisconnectScreenShows() {
        phone.close();
        final MainActivity main = watch.start(MainActivity.class, null);
        watch.until("the disconnect screen", () -> WatchRun.textsShown(main).contains("No connection to the phone"));
    }

    @Test
    public void dataItemsWithoutTheMobileFlagAreIgnored() {
        MainActivity main = boardShown();
        final List<String> titles = Collections.synchronizedList(new ArrayList<String>());
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                titles.add(((PlayableModel) intent.getParcelableExtra(WearActions.KEY_VALUE)).title);
            }
        }, new IntentFilter(Phone.path(WearActions.STATION_PLAYABLE)));
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Ghost").toDataMap(), false);
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Real").toDataMap(), true);
        watch.until("the flagged item arrives", () -> titles.contains("Real"));
        assertEquals(Collections.singletonList("Real"), titles);
    }

    @Test
    public void aSkipGoesOncePerCountAndNoneLeftOpensTheNoticeInMinutes() {
        final PlayerActivity player = playerOpened();
        phone.put(WearActions.STATION_PLAYABLE_SKIP, new SkipModel(true, 6, 2, 0));
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Song"));
        watch.until("the player shows the track", () -> WatchRun.textsShown(player).contains("Song"));
        tap(player, R.id.player_skip_button, WearActions.STATION_PLAYABLE_ACTION, "SKIP");
        player.findViewById(R.id.player_skip_button).performClick();
        watch.runFor(500);
        assertEquals("no second skip before the next count", 1, phone.count(WearActions.STATION_PLAYABLE_ACTION, "SKIP"));
        assertNull(shadowOf(player).peekNextStartedActivity());

        long restore = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(90);
        phone.put(WearActions.STATION_PLAYABLE_SKIP, new SkipModel(true, 6, 0, restore));
        phone.put(WearActions.STATION_PLAYABLE, song(PlayableType.CATALOG, "Next"));
        watch.until("the player shows the next track", () -> WatchRun.textsShown(player).contains("Next"));
        player.findViewById(R.id.player_skip_button).performClick();
        SkipBlockedActivity notice = opened(player, SkipBlockedActivity.class);
        assertTrue(WatchRun.textsShown(notice).contains("Skips available in 1 minute"));
    }

    @Test
    public void aWarningClosesTheScreensAndServiceNotAvailableReplacesTheBoard() {
        final MainActivity main = boardShown();
        final List<Activity> screens = Arrays.asList(
                watch.start(AdvertActivity.class, AdvertActivity.createIntent(main, song(PlayableType.AD, "Ad"))),
                watch.start(PlayableCoverActivity.class, PlayableCoverActivity.createIntent(main, null)),
                watch.start(PlayerActivity.class, PlayerActivity.newIntent(main, true)),
                watch.start(SkipBlockedActivity.class, SkipBlockedActivity.newIntent(main,
                        new SkipModel(true, 6, 0, System.currentTimeMillis() + 60_000))));
        phone.send(WearActions.WARNING, "SERVICE_NOT_AVAILABLE");
        watch.until("every screen closes", () -> {
            for (Activity screen : screens) {
                if (!screen.isFinishing()) {
                    return false;
                }
            }
            return true;
        });
        watch.until("the service-not-available screen", () -> WatchRun.textsShown(main).contains("Radio is not available"));
    }

    @Test
    public void aDimmedScreenTurnsThePlayerBlackUntilItWakes() {
        PlayerActivity player = playerOpened();
        final View controls = player.findViewById(R.id.player_container);
        player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        watch.until("ambient: black", () -> controls.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) controls.getBackground()).getColor() == Color.BLACK);
        player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        watch.until("awake: the station's background", () -> controls.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void aWarningOnTheBoardEmptiesItAndAsksForTheStationsAgain() {
        final MainActivity main = boardShown();
        phone.received.clear();
        phone.send(WearActions.WARNING, "ROTOR_SHUTDOWN");
        watch.until("the board asks for the stations again", () -> phone.got(WearActions.STATIONS, ""));
        watch.runFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.stations_progress_loading).getVisibility());
    }
}

package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents to other apps: the music app (a track, the likes playlist, the subscription page), the
 * share sheet for a track or a station, and a letter to support. The music app's pages open in it
 * when it is installed, else in the browser.
 */
public final class AppIntents {
    private static final String MUSIC_PACKAGE = "ru.yandex.music";
    private static final String MUSIC_URL = "https://music.example/";
    private static final String RADIO_URL = "https://radio.example/";
    private static final String SUPPORT_EMAIL = "radio-support@example";

    private AppIntents() {
    }

    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MUSIC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void openMusicPage(Context context, String path) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MUSIC_URL + path)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isAppInstalled(context)) {
            intent.setPackage(MUSIC_PACKAGE);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(e, "no app for %s", intent);
        }
    }

    private static String trackPath(Track track) {
        return "album/" + track.getFirstAlbum().id + "/track/" + track.id;
    }

    public static void openTrack(Context context, Track track) {
        openMusicPage(context, trackPath(track));
    }

    public static void openRadioLikesPlaylist(Context context, String uid) {
        openMusicPage(context, "users/" + uid + "/playlists/radio-likes");
    }

    public static void openSubscription(Context context, String from) {
        openMusicPage(context, "pay?from=" + Uri.encode(from));
    }

    private static void share(Context context, String text) {
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareTrack(Context context, Track track) {
        share(context, track.title + " " + MUSIC_URL + trackPath(track));
    }

    public static void shareStation(Context context, TypeTag station) {
        share(context, RADIO_URL + station.type + "/" + station.tag);
    }

    public static void sendSupportEmail(Context context, User user) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, "Radio")
                .putExtra(Intent.EXTRA_TEXT, "uid: " + user.getRadioAccount().uid);
        start(context, intent);
    }
}

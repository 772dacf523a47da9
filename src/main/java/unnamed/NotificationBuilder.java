/*
 * Prepares the player notification with a fixed channel, small icon, a tap intent for the player
 * screen and a delete intent sending the STOP media action. It shows on the lock screen and has no
 * timestamp. setTrack fills the title and text from an ad's info, and setActions replaces the
 * buttons.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.radio.media.service.MusicService;
import ru.yandex.radio.R;
import ru.yandex.radio.ui.board.StationsBoardActivity;

public final class NotificationBuilder extends NotificationCompat.Builder {
    public final Context context;

    public NotificationBuilder(final Context context) {
        super(context, "rotor_app_notification_chanel");
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, StationsBoardActivity.createPlayerIntent(context), 0);
        this.context = context;
        final NotificationCompat.Builder builder = setSmallIcon(R.drawable.notification_logo);
        builder.setDeleteIntent(MusicService.MediaAction.STOP.createPendingIntent(context));
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // setShowWhen(false) hides the time, and when is fixed at 0 instead of the build time.
        builder.setShowWhen(false);
        builder.setWhen(0L);
    }

    public final NotificationBuilder setTrack(final PlayableAd ad) {
        // PlayableInfo holds the title in id and the subtitle in name.
        setContentTitle(ad.getInfo().id).setContentText(ad.getInfo().name);
        return this;
    }

    public final NotificationBuilder setActions(final MusicService.MediaAction... actions) {
        // Exactly the first four actions are used: fewer than four throws
        // ArrayIndexOutOfBoundsException, and any extras are ignored.
        final List<NotificationCompat.Action> notificationActions = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            notificationActions.add(actions[i].notificationAction(context));
        }
        // Clearing mActions first means repeated calls replace the buttons instead of appending to
        // them.
        mActions.clear();
        mActions.addAll(notificationActions);
        return this;
    }

}

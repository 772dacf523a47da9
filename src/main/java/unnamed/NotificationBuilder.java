package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.radio.media.service.MusicService;
import ru.yandex.radio.ui.board.StationsBoardActivity;

public final class NotificationBuilder extends dz.c {
    public final Context context;

    public NotificationBuilder(final Context context) {
        super(context, "rotor_app_notification_chanel");
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, StationsBoardActivity.createPlayerIntent(context), 0);
        this.context = context;
        final dz.c builder = do__3(R.drawable.notification_logo);
        // Dismissing the notification sends the STOP command.
        builder.abstract_.deleteIntent = MusicService.Command.STOP.pendingIntent(context);
        builder.new_ = pendingIntent;
        builder.return_ = 1;
        builder.long_ = false;
        new dz.f().do__2(builder);
        builder.do__4(0L);
    }

    public final NotificationBuilder setTrack(final PlayableAd ad) {
        do__9(ad.info().title).if__3(ad.info().subtitle);
        return this;
    }

    public final NotificationBuilder setActions(final MusicService.Command... actions) {
        final List notificationActions = new ArrayList<>(4);
        // Exactly the first four actions are used. Passing fewer than four throws
        // ArrayIndexOutOfBoundsException, and any extra are ignored.
        for (int i = 0; i < 4; i++) {
            notificationActions.add(actions[i].notificationAction(context));
        }
        // Replaces the actions from any earlier setActions call instead of appending to them.
        if__2.clear();
        if__2.addAll(notificationActions);
        return this;
    }

}

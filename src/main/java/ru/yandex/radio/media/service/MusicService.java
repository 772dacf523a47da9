/*
 * Runs radio playback as a foreground Android service that ties a RadioStation player to a
 * MediaSessionCompat, a media-style notification and an audio-focus PlaybackController. onCreate
 * registers the notification channel, the media session and the wake lock, posts the foreground
 * notification, then subscribes consumers to the player's track and state streams. onDestroy
 * clears those subscriptions before it releases the session. Notification buttons are MediaAction
 * PendingIntents that come back through onStartCommand and go to the session's transport controls,
 * except within DEBOUNCING_TIME of stopForegroundNotification. The static helpers start the
 * service whenever the player reports a station other than StationDescriptor.NONE.
 */
package ru.yandex.radio.media.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import android.support.v4.media.app.NotificationCompat;
import android.support.v4.util.Pair;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.R;
import ru.yandex.radio.app.TaskRestoringActivity;
import ru.yandex.radio.media.service.wear.DataLayerRotorService;
import ru.yandex.radio.ui.player.PlayerActivity;

import rx.subscriptions.CompositeSubscription;
import unnamed.BaseRadioService;
import unnamed.MediaButtonReceiver;
import unnamed.MediaSessionObservable;
import unnamed.NamedThreadFactory;
import unnamed.NotificationBuilder;
import unnamed.PlayableAd;
import unnamed.PlaybackController;
import unnamed.PlayerStateConsumer;
import unnamed.PlayerStatusConsumer;
import unnamed.RadioStation;
import unnamed.StationMapper;
import unnamed.SessionEventConsumer;
import unnamed.StationInfoConsumer;
import unnamed.TrackChangeConsumer;
import unnamed.TrackFilter;
import unnamed.ViewUtils;

/**
 * Playback service for media session manager
 */
public class MusicService extends BaseRadioService implements PlaybackController.PlaybackListener {

    /**
     * Intent actions carried by the MediaAction PendingIntents; onStartCommand switches on these
     * exact strings, so a renamed value must match in both places.
     */
    private static final String ACTION_LIKE = "action.like";
    private static final String ACTION_DISLIKE = "action.dislike";
    private static final String ACTION_PLAY = "action.play";
    private static final String ACTION_PAUSE = "action.pause";
    private static final String ACTION_NEXT = "action.next";
    private static final String ACTION_STOP = "action.stop";

    /**
     * The same id is used to look up an existing channel and to register it, so a second onCreate
     * updates the channel instead of adding another.
     */
    private static final String ROTOR_APP_NOTIFICATION_CHANEL = "rotor_app_notification_chanel";

    /**
     * List of all media actions supported by app
     */
    public enum MediaAction {
        /**
         * Icons are chosen once, when the enum is first loaded; a later change of
         * ViewUtils.useColoredIcons() does not affect them.
         */
        LIKE(ViewUtils.useColoredIcons() ? 2131230983 : 2131231015, ACTION_LIKE, "Like", 1),
        DISLIKE(ViewUtils.useColoredIcons() ? 2131230976 : 2131230953, ACTION_DISLIKE, "Dislike", 2),
        PLAY(ViewUtils.useColoredIcons() ? 2131230994 : 2131230993, ACTION_PLAY, "Play", 3),
        PAUSE(ViewUtils.useColoredIcons() ? 2131230991 : 2131230990, ACTION_PAUSE, "Pause", 4),
        SKIP(ViewUtils.useColoredIcons() ? 2131231000 : 2131230999, ACTION_NEXT, "Skip", 5),
        /**
         * STOP has no icon because the shown code uses it only as the MediaStyle cancel intent
         * below Lollipop, never as a visible button.
         */
        STOP(0, ACTION_STOP, "Stop", 6);


        // fields
        public final int iconRes;
        public final String actionName;
        /**
         * Request codes 1 to 6 differ per constant, so each action's PendingIntent is distinct
         * even though every Intent targets MusicService.
         */
        public final int requestCode;
        public final String title;

        /**
         * Main constructor
         *
         * @param iconRes     notification icon
         * @param actionName  action name
         * @param title       long readable title
         * @param requestCode uniq request code
         */
        MediaAction(int iconRes, String actionName, String title, int requestCode) {
            this.iconRes = iconRes;
            this.actionName = actionName;
            this.title = title;
            this.requestCode = requestCode;
        }

        /**
         * PendingIntent to notify MusicService by media action
         */
        public final PendingIntent createPendingIntent(Context context) {
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction(actionName);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
            // Intent, so only the newest one for each action fires.
            return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        /**
         * Each call makes a new PendingIntent through createPendingIntent, which invalidates the
         * one that an earlier call put on a notification.
         */
        public final android.support.v4.app.NotificationCompat.Action notificationAction(Context context) {
            return new android.support.v4.app.NotificationCompat.Action(iconRes, title, createPendingIntent(context));
        }
    }

    /**
     * Shared by startForeground and by the cancel in onDestroy, so both refer to the same
     * notification.
     */
    private static final int FOREGROUND_SERVICE_ID = 100600;
    /**
     * Milliseconds after stopForegroundNotification during which onStartCommand ignores
     * notification actions.
     */
    private static final long DEBOUNCING_TIME = 200L;

    /**
     * List of available playback states and supported media actions
     */
    public enum PlaybackState {
        /**
         * Every active state advertises play/pause, rating and skip; only STOPPED advertises none,
         * so controllers show no buttons once the service is torn down.
         */
        CONNECTING(PlaybackStateCompat.STATE_CONNECTING, PLAYBACK_LIKE_PAUSE_NEXT),
        SKIPPING(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, PLAYBACK_LIKE_PAUSE_NEXT),
        PLAYING(PlaybackStateCompat.STATE_PLAYING, PLAYBACK_LIKE_PAUSE_NEXT),
        PAUSED(PlaybackStateCompat.STATE_PAUSED, PLAYBACK_LIKE_PAUSE_NEXT),
        STOPPED(PlaybackStateCompat.STATE_STOPPED, 0L);

        // fields
        public final int stateCode;
        public final long actions;

        /**
         * Main constructor
         *
         * @param stateCode inner android state code
         * @param actions   list of supported actions
         */
        PlaybackState(int stateCode, long actions) {
            this.stateCode = stateCode;
            this.actions = actions;
        }
    }

    /**
     * A bitmask of three PlaybackStateCompat actions, handed unchanged to setActions in
     * buildPlaybackState.
     */
    private static final long PLAYBACK_LIKE_PAUSE_NEXT = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SET_RATING | PlaybackStateCompat.ACTION_SKIP_TO_NEXT;

    // fields
    private MediaControllerCompat mediaController;


    /**
     * Registered in setupMediaButtonReceiver and unregistered in onDestroy; the null check in both
     * places keeps registration single.
     */
    private MediaButtonReceiver mediaButtonReceiver;
    /**
     * Set to the current time by stopForegroundNotification and to 0 by
     * startForegroundNotification; a value of 0 never trips the debounce.
     */
    private long lastActionTimestamp;

    // public fields
    public MediaSessionCompat mediaSession;

    /**
     * Created only together with a new media session; releaseWakeLock tolerates null.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Field initializers run after the superclass constructor, so this copies whatever player the
     * base class has set by then.
     */
    public final RadioStation radioPlayer = player;

    private final TrackFilter trackFilter = filter;

    /**
     * Receives focus changes and reports them back through onResume, onPause, onDuck and
     * onSilence.
     */
    public PlaybackController audioFocusManager;
    public ExecutorService executor;
    /**
     * Holds every subscription made in onCreate; onDestroy clears it all at once.
     */
    private final CompositeSubscription disposables;

    public NotificationBuilder notificationBuilder;
    /**
     * Starts as NONE so buildMetadata and updateAlbumArt have a value before the first track
     * arrives.
     */
    public PlayableAd currentTrack;
    public StationDescriptor stationInfo;


    /**
     * Main constructor
     */
    public MusicService() {
        this.currentTrack = PlayableAd.NONE;
        this.stationInfo = StationDescriptor.NONE;
        this.disposables = new CompositeSubscription();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener must be set before playback starts, or focus callbacks would have no
        // target.
        audioFocusManager = new PlaybackController(this);
        audioFocusManager.setListener(this);
        notificationBuilder = new NotificationBuilder(getApplicationContext());

        // --Set up MediaSession--
        setupMediaButtonReceiver();

        // A single named thread runs the tasks in order; onDestroy shuts it down with shutdownNow,
        // which interrupts any running task.
        executor = Executors.newSingleThreadExecutor(NamedThreadFactory.create(MusicService.class.getSimpleName()));

        // Create the Foreground Service channel for Android O+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager()
                    .getNotificationChannel(ROTOR_APP_NOTIFICATION_CHANEL);

            CharSequence name = getResources().getString(R.string.notification_channel_name);

            // A new channel is created only when none exists; an existing one keeps its settings
            // and gets only the current localized name.
            if (channel == null) {
                channel = new NotificationChannel(
                        ROTOR_APP_NOTIFICATION_CHANEL,
                        name,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
            } else {
                channel.setName(name);
            }

            channel.setShowBadge(false);
            // Lowered after construction, so a newly created channel is registered with low
            // importance rather than the default passed above.
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);

            // Register the channel with the system
            notificationManager().createNotificationChannel(channel);
        }

        // The whole session setup, wake lock included, is skipped if a session already exists, so
        // it runs at most once per service instance.
        if (mediaSession == null) {
            ComponentName mediaButtonEventReceiver = MediaButtonReceiver.getComponentName(this);
            PendingIntent mediaButtonPendingEvent = MediaButtonReceiver.buildMediaButtonIntent(this);

            mediaSession = new MediaSessionCompat(this, "RadioSession", mediaButtonEventReceiver, mediaButtonPendingEvent);
            //noinspection deprecations
            mediaSession.setRatingType(RatingCompat.RATING_THUMB_UP_DOWN);

            // set activity to open on play
            mediaSession.setSessionActivity(
                    PendingIntent.getActivity(
                            this,
                            0,
                            PlayerActivity.createIntent(this),
                            0
                    ));

            // setup media buttons
            int supportedFlags;
            // setup mediaButtonEventReceiver for pre-lollipop
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    || Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("lg")
                    || Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("meizu")) {
                // Lollipop and newer, and LG or Meizu devices, let the session handle media
                // buttons itself; other older devices register the receiver with AudioManager and
                // keep only transport controls.
                supportedFlags = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;
            } else {
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (mAudioManager != null) {
                    mAudioManager.registerMediaButtonEventReceiver(mediaButtonEventReceiver);
                }
                supportedFlags = MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;
            }
            //noinspection deprecations
            mediaSession.setFlags(supportedFlags);

            // setup media controller
            mediaController = mediaSession.getController();

            // Each session event is paired with the latest track emission; withLatestFrom drops
            // events that arrive before the player has emitted any tracks.
            disposables.add(
                    MediaSessionObservable.create(mediaSession, intent -> MediaButtonReceiver.handleMediaKeyEvent(intent, radioPlayer))
                            .withLatestFrom(radioPlayer.observeTracks(), Pair::create)
                            .subscribe(new SessionEventConsumer(this)));

            // The first metadata is built from the NONE track and station, so the session has
            // metadata before any track is known.
            mediaSession.setMetadata(buildMetadata(
                    currentTrack,
                    stationInfo
            ).build());

            mediaSession.setActive(true);

            // setup wake lock
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MusicService.class.getName());
            // Not reference counted, so a single release frees the lock however many times it was
            // acquired.
            wakeLock.setReferenceCounted(false);
        }
        // setActions gets DISLIKE, PLAY, LIKE, SKIP in that order, which is the order the compact
        // view indices below refer to.
        NotificationBuilder notificationBuilder = this.notificationBuilder.setActions(MediaAction.DISLIKE, MediaAction.PLAY, MediaAction.LIKE, MediaAction.SKIP);

        NotificationCompat.MediaStyle builder = new NotificationCompat.MediaStyle();

        // The token links the notification's MediaStyle to this session so the system media
        // controls follow its state.
        MediaSessionCompat.Token token = mediaSession.getSessionToken();
        builder.setMediaSession(token);

        // setup compact view actions
        builder.setShowActionsInCompactView(1, 3);

        // setup MediaStyle view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the MediaStyle cancel button sends the STOP intent, which
            // onStartCommand turns into transport stop.
            builder.setCancelButtonIntent(MediaAction.STOP.createPendingIntent(notificationBuilder.context));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder.setShowCancelButton(true);
            }
        }

        // setup style
        notificationBuilder.setStyle(builder);

        // start foreground notification
        startForegroundNotification(this.notificationBuilder.build());

        // observe playing station track
        disposables.add(
                radioPlayer
                        .observeTracks()
                        .map(StationMapper::getCurrent)
                        .distinctUntilChanged()
                        .filter(trackFilter::isPlayable)
                        .subscribe(new TrackChangeConsumer(this)));
        // distinctUntilChanged only drops equal values that follow each other; in the track chain
        // above it runs before the playable filter, so tracks A, unplayable X, A deliver A twice.
        disposables.add(
                radioPlayer.observeTracks()
                        .map(StationMapper::getDescriptor)
                        .distinctUntilChanged()
                        .subscribe(new StationInfoConsumer(this)));
        // Only changes of the state field reach PlayerStatusConsumer, while the next subscription
        // gets every state emission.
        disposables.add(
                radioPlayer.observeState()
                        .map(state -> state.state)
                        .distinctUntilChanged()
                        .subscribe(new PlayerStatusConsumer(this)));
        disposables.add(
                radioPlayer.observeState()
                        .subscribe(new PlayerStateConsumer(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the wearable data-layer service that onStartCommand starts on every start.
        DataLayerRotorService.stop(getBaseContext());

        // Subscriptions end before the session is released, so no consumer writes to a released or
        // null session.
        disposables.clear();
        notificationManager().cancel(FOREGROUND_SERVICE_ID);

        executor.shutdownNow();

        // Always release the MediaSession to clean up resources
        // and notify associated MediaController(s).
        mediaSession.setPlaybackState(buildPlaybackState(PlaybackState.STOPPED));
        //noinspection deprecations
        if (mediaSession.isActive()) {
            // The STOPPED state is published first, so attached controllers see playback end with
            // no actions before the session goes inactive.
            mediaSession.setActive(false);
        }
        //noinspection deprecations
        mediaSession.release();
        // A null session makes updateAlbumArt a no-op for any art load that completes after
        // teardown.
        mediaSession = null;

        if (mediaButtonReceiver != null) {
            unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
        // Teardown releases the wake lock in case it is still held.
        releaseWakeLock();

        // The listener is cleared first so that no focus callback reaches onResume, onPause or
        // onDuck after teardown starts.
        audioFocusManager.setListener(null);
        audioFocusManager.release();
    }

    @Override
    public final void onResume() {
        // Called when audio focus comes back; it resumes through replay rather than play.
        radioPlayer.replay();
    }

    @Override
    public final void onPause() {
        radioPlayer.pause();
    }

    @Override
    public final void onDuck() {
        // Ducking lowers the volume to 20%; onSilence restores it to full.
        radioPlayer.setVolume(0.2f);
    }

    @Override
    public final void onSilence() {
        radioPlayer.setVolume(1f);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before any early return, so every start, even one with no action, puts the service
        // back in the foreground with a fresh notification and clears the stamp, which is read
        // first for the check below.
        long lastStopTimestamp = lastActionTimestamp;
        startForegroundNotification(notificationBuilder.build());
        DataLayerRotorService.start(this);

        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }

        // Example: stopForegroundNotification at t=1000 ms, then a LIKE intent at 1150 gives 150 <
        // 200 and is ignored; at 1250 it gives 250 and goes through.
        if (System.currentTimeMillis() - lastStopTimestamp < DEBOUNCING_TIME) {
            return START_NOT_STICKY;
        }

        // Actions are routed through the session's transport controls instead of the player, so
        // they take the same path as hardware buttons and other controllers.
        switch (intent.getAction()) {
            case ACTION_LIKE:
                mediaController.getTransportControls().setRating(RatingCompat.newThumbRating(true));
                break;
            case ACTION_DISLIKE:
                mediaController.getTransportControls().setRating(RatingCompat.newThumbRating(false));
                break;
            case ACTION_PLAY:
                mediaController.getTransportControls().play();
                break;
            case ACTION_PAUSE:
                mediaController.getTransportControls().pause();
                break;
            case ACTION_NEXT:
                // SKIPPING is published before the skip request so controllers show the transition
                // at once.
                mediaSession.setPlaybackState(buildPlaybackState(PlaybackState.SKIPPING));
                mediaController.getTransportControls().skipToNext();
                break;
            case ACTION_STOP:
                mediaController.getTransportControls().stop();
                break;
            default:
                break;
        }

        return START_NOT_STICKY;
    }


    /**
     * @return playback state for MediaSessionCompat
     */
    public final PlaybackStateCompat buildPlaybackState(PlaybackState playbackState) {
        long position;
        // Only PAUSED and PLAYING report the player position; connecting, skipping and stopped
        // report 0.
        switch (playbackState) {
            case PAUSED:
            case PLAYING:
                position = radioPlayer.getPosition();
                break;
            default:
                position = 0L;
        }

        // Speed 1.0 together with the elapsedRealtime stamp lets controllers extrapolate the
        // position while playing.
        return new PlaybackStateCompat.Builder()
                .setState(playbackState.stateCode, position, 1.0f, SystemClock.elapsedRealtime())
                .setActions(playbackState.actions)
                .build();
    }

    /**
     * @return metadata for current track
     */
    public static MediaMetadataCompat.Builder buildMetadata(PlayableAd track, StationDescriptor station) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // PlayableInfo holds the title, the artists, the cover and the duration in its id, name,
        // extra and timestamp.
        long duration = track.getInfo().timestamp;

        // putLong refuses a key that is registered with a non-long type
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);

        // Album art is not set here; updateAlbumArt adds it on top of a freshly built copy.
        return builder
                        .putString(
                                MediaMetadataCompat.METADATA_KEY_TITLE,
                                track.getInfo().id)
                        .putString(
                                MediaMetadataCompat.METADATA_KEY_ARTIST,
                                track.getInfo().name)
                        .putString(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                                track.getInfo().name)
                        .putString(
                                MediaMetadataCompat.METADATA_KEY_GENRE,
                                station.name());
    }

    /**
     * Looked up from the system each time instead of being cached in a field.
     */
    public final NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the app's task is swiped away, the service asks TaskRestoringActivity to bring the
        // task back.
        TaskRestoringActivity.restoreTask(getApplicationContext());
    }


    /**
     * Every emission with a real station starts the service again; there is no
     * distinctUntilChanged, so repeated emissions each lead to onStartCommand with no action,
     * which only refreshes the foreground notification.
     */
    public static void subscribeToStation(RadioStation radioPlayer, Context context) {
        Context applicationContext = context.getApplicationContext();
        radioPlayer
                .observeTracks()
                .map(StationMapper::getDescriptor)
                .filter(station -> !station.equals(StationDescriptor.NONE))
                .subscribe(station -> startMusicService(context, applicationContext));
    }

    public static final void startMusicService(Context context, Context applicationContext) {
        // startForegroundService on Android O and later obliges the service to call
        // startForeground soon, which onStartCommand does first.
        ContextCompat.startForegroundService(context, new Intent(applicationContext, MusicService.class));
    }


    public final void stopForegroundNotification(boolean clearNotification) {
        // The stamp opens the debounce window, so notification taps racing the stop within 200 ms
        // are ignored.
        lastActionTimestamp = System.currentTimeMillis();
        stopForeground(clearNotification);
    }

    public final void startForegroundNotification(Notification notification) {
        // Clearing the stamp closes the debounce window while the service is in the foreground.
        lastActionTimestamp = 0;
        startForeground(FOREGROUND_SERVICE_ID, notification);
    }

    /**
     * Method to update track album art after load complete
     *
     * @param albumArt loaded album art image
     */
    public final void updateAlbumArt(Bitmap albumArt) {
        // Avoid update UI when service was destroyed
        if (mediaSession != null) {
            // Metadata is rebuilt from the current track and station, so the art always goes with
            // the latest values.
            MediaMetadataCompat.Builder metadata = buildMetadata(
                    currentTrack,
                    stationInfo);
            mediaSession.setMetadata(metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt).build());
        }
    }

    public final void releaseWakeLock() {
        // isHeld is checked first because releasing an unheld wake lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Create media button receiver for service, if receiver not exists
     */
    private void setupMediaButtonReceiver() {
        // The null check makes repeated calls register the receiver only once.
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = new MediaButtonReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_BUTTON);
            registerReceiver(mediaButtonReceiver, filter);
        }
    }

}

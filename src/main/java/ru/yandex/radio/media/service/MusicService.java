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

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.app.TaskRestoringActivity;
import ru.yandex.radio.media.service.wear.DataLayerRotorService;
import ru.yandex.radio.ui.player.PlayerActivity;

import unnamed.AudioFocusManager;
import unnamed.BaseRadioService;
import unnamed.MediaButtonEventReceiver;
import unnamed.MediaSessionCallback;
import unnamed.MediaSessionOnSubscribe;
import unnamed.NamedThreadFactory;
import unnamed.Playable;
import unnamed.PlayableMapper;
import unnamed.PlayerNotificationBuilder;
import unnamed.PlayerStateConsumer;
import unnamed.PlayerStatusConsumer;
import unnamed.RadioPlayer;
import unnamed.RadioStation;
import unnamed.StationMapper;
import unnamed.SessionEventConsumer;
import unnamed.StationInfo;
import unnamed.StationInfoConsumer;
import unnamed.StationInfoMapper;
import unnamed.TrackChangeConsumer;
import unnamed.TrackFilter;
import unnamed.UiUtils;
import unnamed.cgm;
import unnamed.cgo;
import unnamed.cmr;
import unnamed.ei;
import unnamed.fm;

/**
 * Playback service for media session manager
 */
public class MusicService extends BaseRadioService implements AudioFocusManager.Listener {

    private static final String ACTION_LIKE = "action.like";
    private static final String ACTION_DISLIKE = "action.dislike";
    private static final String ACTION_PLAY = "action.play";
    private static final String ACTION_PAUSE = "action.pause";
    private static final String ACTION_NEXT = "action.next";
    private static final String ACTION_STOP = "action.stop";

    private static final String ROTOR_APP_NOTIFICATION_CHANEL = "rotor_app_notification_chanel";

    /**
     * List of all media actions supported by app
     */
    public enum MediaAction {
        /**
         * Icons are chosen once, when the enum is first loaded; a later change of
         * UiUtils.useColoredIcons() does not affect them.
         */
        LIKE(UiUtils.useColoredIcons() ? 2131230983 : 2131231015, ACTION_LIKE, "Like", 1),
        DISLIKE(UiUtils.useColoredIcons() ? 2131230976 : 2131230953, ACTION_DISLIKE, "Dislike", 2),
        PLAY(UiUtils.useColoredIcons() ? 2131230994 : 2131230993, ACTION_PLAY, "Play", 3),
        PAUSE(UiUtils.useColoredIcons() ? 2131230991 : 2131230990, ACTION_PAUSE, "Pause", 4),
        SKIP(UiUtils.useColoredIcons() ? 2131231000 : 2131230999, ACTION_NEXT, "Skip", 5),
        /**
         * STOP has no icon; it is not passed to setActions and serves only as the pre-Lollipop
         * cancel intent of the MediaStyle.
         */
        STOP(0, ACTION_STOP, "Stop", 6);


        // fields
        public final int iconRes;
        public final String actionName;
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
            // Each action has its own request code, so the six PendingIntents never replace one
            // another; FLAG_CANCEL_CURRENT drops an older intent with the same code before the new
            // one is made.
            return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    /**
     * Shared by startForeground and cancel in onDestroy; both must use the same id.
     */
    private static final int FOREGROUND_SERVICE_ID = 100600;
    private static final long DEBOUNCING_TIME = 200L;

    /**
     * List of available playback states and supported media actions
     */
    public enum PlaybackState {
        CONNECTING(PlaybackStateCompat.STATE_CONNECTING, PLAYBACK_LIKE_PAUSE_NEXT),
        SKIPPING(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, PLAYBACK_LIKE_PAUSE_NEXT),
        PLAYING(PlaybackStateCompat.STATE_PLAYING, PLAYBACK_LIKE_PAUSE_NEXT),
        PAUSED(PlaybackStateCompat.STATE_PAUSED, PLAYBACK_LIKE_PAUSE_NEXT),
        /**
         * No actions are advertised while stopped.
         */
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

    private static final long PLAYBACK_LIKE_PAUSE_NEXT = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SET_RATING | PlaybackStateCompat.ACTION_SKIP_TO_NEXT;

    // fields
    private MediaControllerCompat mediaController;


    private MediaButtonEventReceiver mediaButtonReceiver;
    private long lastActionTimestamp;

    // public fields
    public MediaSessionCompat mediaSession;

    public PowerManager.WakeLock wakeLock;

    /**
     * Field initializers run after the BaseRadioService constructor, so this copies whatever
     * player holds then; a later reassignment in the base class does not reach this field.
     */
    public final RadioPlayer radioPlayer = player;

    /**
     * Same as radioPlayer: copied once at construction from the base class field.
     */
    private final TrackFilter trackFilter = filter;

    public AudioFocusManager audioFocusManager;
    public ExecutorService executor;
    private final cmr disposables;

    public PlayerNotificationBuilder stationPlayer;
    public Playable currentTrack;
    public StationInfo stationInfo;


    /**
     * Main constructor
     */
    public MusicService() {
        // NONE sentinels keep buildMetadata from receiving null before the first track or station
        // arrives.
        this.currentTrack = Playable.NONE;
        this.stationInfo = StationInfo.NONE;
        this.disposables = new cmr();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioFocusManager = new AudioFocusManager(this);
        audioFocusManager.setListener(this);
        stationPlayer = new PlayerNotificationBuilder(getApplicationContext());

        // --Set up MediaSession--
        setupMediaButtonReceiver();

        // One worker thread, so submitted tasks run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor(NamedThreadFactory.create(MusicService.class.getSimpleName()));

        // Create the Foreground Service channel for Android O+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager()
                    .getNotificationChannel(ROTOR_APP_NOTIFICATION_CHANEL);

            CharSequence name = getResources().getString(2131886400);

            if (channel == null) {
                channel = new NotificationChannel(
                        ROTOR_APP_NOTIFICATION_CHANEL,
                        name,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
            } else {
                // The name is re-applied to an existing channel so a changed locale shows up;
                // importance is then lowered to LOW, which plays no sound.
                channel.setName(name);
            }

            channel.setShowBadge(false);
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);

            // Register the channel with the system
            notificationManager().createNotificationChannel(channel);
        }

        // The session and wake lock are built only when none exists; onDestroy sets mediaSession
        // back to null.
        if (mediaSession == null) {
            ComponentName mediaButtonEventReceiver = MediaButtonEventReceiver.getComponentName(this);
            PendingIntent mediaButtonPendingEvent = MediaButtonEventReceiver.getPendingIntent(this);

            mediaSession = new MediaSessionCompat(this, "RadioSession", mediaButtonEventReceiver, mediaButtonPendingEvent);
            //noinspection deprecations
            mediaSession.do__2.new_();

            // set activity to open on play
            mediaSession.do__2.do__3(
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
                // Lollipop and later, plus LG and Meizu devices, let the session handle media
                // buttons itself; other older devices register the receiver with AudioManager
                // below.
                supportedFlags = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;
            } else {
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (mAudioManager != null) {
                    mAudioManager.registerMediaButtonEventReceiver(mediaButtonEventReceiver);
                }
                supportedFlags = MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;
            }
            //noinspection deprecations
            mediaSession.do__2.do__2(supportedFlags);

            // setup media controller
            mediaController = mediaSession.if__2;

            disposables.do__2(
                    cgo.do__3(new MediaSessionOnSubscribe(mediaSession, new MediaSessionCallback(this)), cgm.a.for_)
                            .do__20(radioPlayer.stationStates(), fm::do__2)
                            .if__6(new SessionEventConsumer(this)));

            mediaSession.do__6(buildMetadata(
                    currentTrack,
                    stationInfo
            ).do__4());

            mediaSession.do__3(true);

            // setup wake lock
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MusicService.class.getName());
            // Not reference counted, so a single release frees the lock no matter how many times
            // it was acquired.
            wakeLock.setReferenceCounted(false);
        }
        // Order matters: the compact view indices {1, 3} below refer to this list, so they pick
        // PLAY and SKIP.
        PlayerNotificationBuilder notificationBuilder = stationPlayer.setActions(MediaAction.DISLIKE, MediaAction.PLAY, MediaAction.LIKE, MediaAction.SKIP);

        ei.a builder = new ei.a();

        MediaSessionCompat.Token token = mediaSession.do__4();
        builder.int_ = token;

        // setup compact view actions
        builder.for_ = new int[]{1, 3};

        // setup MediaStyle view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.try_ = MediaAction.STOP.createPendingIntent(notificationBuilder.context);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder.new_ = true;
            }
        }

        // setup style
        notificationBuilder.setStyle(builder);

        // start foreground notification
        startForegroundNotification(stationPlayer.build());

        // observe playing station track
        disposables.do__2(
                radioPlayer
                        .stationStates()
                        .int__2(PlayableMapper.INSTANCE)
                        .for_()
                        .for__2(trackFilter::isPlayable)
                        .if__6(new TrackChangeConsumer(this)));
        disposables.do__2(
                radioPlayer.stationStates()
                        .int__2(StationInfoMapper.INSTANCE)
                        .for_()
                        .if__6(new StationInfoConsumer(this)));
        disposables.do__2(
                radioPlayer.playerStates()
                        .int__2(state -> state.status)
                        .for_()
                        .if__6(new PlayerStatusConsumer(this)));
        disposables.do__2(
                radioPlayer.playerStates()
                        .if__6(new PlayerStateConsumer(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DataLayerRotorService.stop(getBaseContext());

        disposables.do__3();
        // Same id as startForeground, so this removes the player notification.
        notificationManager().cancel(FOREGROUND_SERVICE_ID);

        // Interrupts a running task and drops queued ones; nothing is awaited.
        executor.shutdownNow();

        // Always release the MediaSession to clean up resources
        // and notify associated MediaController(s).
        mediaSession.do__5(buildPlaybackState(PlaybackState.STOPPED));
        //noinspection deprecations
        if (mediaSession.do__2.do__8()) {
            mediaSession.do__3(false);
        }
        //noinspection deprecations
        mediaSession.do__2.if__2();
        // A null session makes updateAlbumArt skip its work once the service is gone.
        mediaSession = null;

        if (mediaButtonReceiver != null) {
            unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
        releaseWakeLock();

        // The listener is cleared first so that no focus callback reaches onPlay, onPause or
        // onDuck after teardown starts.
        audioFocusManager.setListener(null);
        audioFocusManager.abandonFocus();
        audioFocusManager.callbackHandler.release();
        audioFocusManager.destroyed = true;
    }

    @Override
    public final void onPlay() {
        radioPlayer.play();
    }

    @Override
    public final void onPause() {
        radioPlayer.pause();
    }

    @Override
    public final void onDuck() {
        // Ducking lowers the volume to 20%; onUnduck restores it to full.
        radioPlayer.setVolume(0.2f);
    }

    @Override
    public final void onUnduck() {
        radioPlayer.setVolume(1f);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before any early return, so every start, even one with no action, puts the service
        // back in the foreground with a fresh notification and clears the stamp checked below.
        startForegroundNotification(stationPlayer.build());
        DataLayerRotorService.start(this);

        // Nothing to dispatch; START_NOT_STICKY keeps the system from recreating the service after
        // it is killed.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }

        if (System.currentTimeMillis() - lastActionTimestamp < DEBOUNCING_TIME) {
            return START_NOT_STICKY;
        }

        switch (intent.getAction()) {
            case ACTION_LIKE:
                mediaController.do__2().do__3(RatingCompat.do__2(true));
                break;
            case ACTION_DISLIKE:
                mediaController.do__2().do__3(RatingCompat.do__2(false));
                break;
            case ACTION_PLAY:
                mediaController.do__2().do__2();
                break;
            case ACTION_PAUSE:
                mediaController.do__2().if__2();
                break;
            case ACTION_NEXT:
                // SKIPPING is published before the skip is sent, so controllers show the
                // transition at once instead of the old PLAYING state.
                mediaSession.do__5(buildPlaybackState(PlaybackState.SKIPPING));
                mediaController.do__2().int_();
                break;
            case ACTION_STOP:
                mediaController.do__2().for_();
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
        switch (playbackState) {
            case PAUSED:
            case PLAYING:
                // Only PLAYING and PAUSED report the real position; all other states report 0.
                position = radioPlayer.getPosition();
                break;
            default:
                position = 0L;
        }

        PlaybackStateCompat.a builder = new PlaybackStateCompat.a()
                .do__2(playbackState.stateCode, position, 1.0f, SystemClock.elapsedRealtime());
        builder.do__2 = playbackState.actions;
        return builder.do__3();
    }

    /**
     * @return metadata for current track
     */
    public static MediaMetadataCompat.a buildMetadata(Playable track, StationInfo station) {
        MediaMetadataCompat.a builder = new MediaMetadataCompat.a();
        long duration = track.getTrack().duration;

        // the duration key must not be registered with a non-long type
        if (MediaMetadataCompat.do__2.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION)
                && MediaMetadataCompat.do__2.get(MediaMetadataCompat.METADATA_KEY_DURATION).intValue() != 0) {
            throw new IllegalArgumentException("The " + MediaMetadataCompat.METADATA_KEY_DURATION
                    + " key cannot be used to put a long");
        }
        // Written straight into the bundle, so the check above is the only type guard for the
        // duration.
        builder.do__2.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);

        return builder
                        .do__2(
                                MediaMetadataCompat.METADATA_KEY_TITLE,
                                track.getTrack().title)
                        .do__2(
                                MediaMetadataCompat.METADATA_KEY_ARTIST,
                                track.getTrack().artist)
                        .do__2(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                                track.getTrack().artist)
                        .do__2(
                                MediaMetadataCompat.METADATA_KEY_GENRE,
                                station.name);
    }

    public final NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound; a bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        TaskRestoringActivity.restoreTask(getApplicationContext());
    }


    /**
     * Every emitted station other than NONE starts the service again; repeat starts land in
     * onStartCommand with no action and only refresh the foreground notification.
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
        // The intent is built on the application context, while the start goes through the given
        // context.
        ContextCompat.startForegroundService(context, new Intent(applicationContext, MusicService.class));
    }


    public final void stopForegroundNotification(boolean clearNotification) {
        // Stamp read by the debounce check in onStartCommand.
        lastActionTimestamp = System.currentTimeMillis();
        stopForeground(clearNotification);
    }

    public final void startForegroundNotification(Notification notification) {
        // Zero means no recent stop.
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
            // Metadata is rebuilt from the current track and station so the art is attached to
            // up-to-date fields.
            MediaMetadataCompat.a metadata = buildMetadata(
                    currentTrack,
                    stationInfo);
            mediaSession.do__6(metadata.do__3(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt).do__4());
        }
    }

    public final void releaseWakeLock() {
        // Release only when held, so this can be called more than once.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Create media button receiver for service, if receiver not exists
     */
    private void setupMediaButtonReceiver() {
        // Registered once per service; onDestroy unregisters it and resets the field so a later
        // call registers it again.
        if (mediaButtonReceiver == null) {
            mediaButtonReceiver = new MediaButtonEventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_BUTTON);
            registerReceiver(mediaButtonReceiver, filter);
        }
    }

}

/*
 * The player screen, holding status, controls and queue views. It reacts to the RadioStation
 * streams: it closes when no station is selected, recolors for each station appearance, shows a
 * toast on player errors, and shows the skips hint when the controls emit on skipRelay. Overlays
 * such as the tutorial, track menu and personal-station alerts go into the container that holds
 * blurRoot; the station-ready alert uses the content root. The enter transition is postponed in
 * onCreate and resumed once an appearance is applied. It implements PSAlertCallback so that the
 * queue view's menu button and alert fragments can call back into it.
 */
package ru.yandex.radio.ui.player;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.R;
import ru.yandex.radio.ui.billing.SubscriptionActivity;
import ru.yandex.radio.ui.common.RotorAlert;
import ru.yandex.radio.ui.personal.alerts.PSAlertFragment;
import ru.yandex.radio.ui.station.TuneStationActivity;

import unnamed.ActivityTransitions;
import unnamed.PlayableAd;
import unnamed.CatalogTrack;
import unnamed.DeviceLogs;
import unnamed.Logger2;
import unnamed.PSAlertCallback;
import unnamed.PersonalStationHelper;
import unnamed.PlayerEngine;
import unnamed.PlayerStateEvent;
import unnamed.PurchaseFunnel;
import unnamed.RadioStation;
import unnamed.ResultActivity;
import unnamed.StationAppearance;
import unnamed.StationAppearances;
import unnamed.StationColors;
import unnamed.StationMapper;
import unnamed.Theme;
import unnamed.Toasts;
import unnamed.ViewUtils;

/**
 * Окно плеера с отображением запущеного в данный момент трека и управлением плеером.
 */
public class PlayerActivity extends ResultActivity implements PSAlertCallback {

    /**
     * Поток событий главного потока.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Панель инструментов окна плеера.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Панель показа name станции и режима проигрывания.
     */
    @BindView(R.id.player_status_container)
    PlayerStatusView statusView;
    /**
     * Кнопки управления плеером.
     */
    @BindView(R.id.player_controls_holder)
    PlayerControlsView playerControlsView;
    /**
     * Очередь воспроизведения с текущим и следующим треком.
     */
    @BindView(R.id.track_view_holder)
    PlaybackQueueView playbackQueueView;
    /**
     * Корневое представление для размытия фона.
     */
    @BindView(R.id.blur_root)
    View blurRoot;
    /**
     * Контрол управления плеером.
     */
    private final RadioStation playbackController = settings;
    /**
     * Поставщик информации о внешнем виде музыкальных станций.
     */
    private final StationAppearances stationAppearances = appearances;

    /**
     * Обработка ошибок плеера.
     *
     * @param state состояние плеера.
     */
    private void showError(PlayerStateEvent state) {
        // The event's details are not used; every error shows the same toast.
        Toasts.showToast(this, 2131951824);
    }

    /**
     * Показ меню трека в виде всплывающего окна.
     *
     * @param update состояние станции с текущим треком.
     */
    private void showTrackMenu(StationMapper update) {
        StationDescriptor station = update.getDescriptor();
        // The cast relies on the caller: onAlertDismissed only passes updates whose current item
        // has the CATALOG type.
        CatalogTrack track = (CatalogTrack) update.getCurrent();
        // The back stack entry lets Back remove the menu. The container is blurRoot's parent, the
        // same one used for the tutorial.
        getSupportFragmentManager()
                .beginTransaction()
                // открывающая анимация фрагмента
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setReorderingAllowed(true)
                .add(((ViewGroup) blurRoot.getParent()).getId(), TrackMenuFragment.newInstance(track, station))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Применение цветовой схемы для заданной станции.
     *
     * @param appearance внешний вид станции с цветовой схемой.
     */
    private void applyStationAppearance(StationAppearance appearance) {
        statusView.setStationAppearance(appearance);
        int clr;
        int trackColor = StationColors.parseTrackColor(appearance);
        int red = Color.red(trackColor);
        int green = Color.green(trackColor);
        int blue = Color.blue(trackColor);
        // Example: the track color 0xFF3366 on a phone gives argb(150, 255, 51, 102). The gradient
        // fades from that color to 0, which is fully transparent.
        int alpha = DeviceLogs.isLargeScreen(this) ? 100 : 150;
        clr = Color.argb(alpha, red, green, blue);
        // The layout must give blurRoot a GradientDrawable background, or this cast fails.
        GradientDrawable gradientDrawable = (GradientDrawable) blurRoot.getBackground();
        gradientDrawable.setColors(new int[]{clr, 0});
        ViewUtils.setStatusBarColor(this, StationColors.darken(trackColor));
        // Resumes the transition postponed in onCreate; without an appearance emission the
        // entering animation stays postponed.
        supportStartPostponedEnterTransition();
    }

    private static void onProgressError(Throwable t) {
        Logger2.error(t, "error watching ps progress");
    }

    /**
     * Показ информации о лимитах пропусков.
     */
    private void onSkipsInfoRequested(Void nothing) {
        playbackQueueView.showSkipsInfo();
    }

    /**
     * Закрывает окно, если станция не выбрана.
     *
     * @param stationDescriptor данные станции, по которым ее можно идентифицировать.
     */
    private void finishIfNoStation(StationDescriptor stationDescriptor) {
        // StationDescriptor.NONE means no station is selected.
        if (stationDescriptor.equals(StationDescriptor.NONE)) {
            finish();
        }
    }

    private void showPsAlert(PSAlertFragment.AlertType type, StationDescriptor station) {
        RotorAlert.showAlert(getSupportFragmentManager(), ((ViewGroup) blurRoot.getParent()).getId(),
                PSAlertFragment.newInstanceWithStation(station, type));
    }

    /**
     * Создание {@link Intent} для открытия окна плеера.
     *
     * @param context локальный контекст для активити.
     * @return новый инстенс интента.
     */
    public static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        return intent;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing player at the top of the task. Example:
     * "action.alarm" with newTask false starts the activity directly without NEW_TASK, while other
     * actions with newTask false go through startActivityCompat.
     */
    public static void startWithAction(final Context context, final String action, final boolean newTask) {
        Intent flags = createIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        flags.setAction(action);
        if ("action.alarm".equals(action) || newTask) {
            if (newTask) {
                flags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(flags);
        } else {
            ActivityTransitions.startActivityCompat(context, flags);
        }
    }

    /**
     * Filter predicates for the Rx streams below.
     */
    private static Boolean isErrorState(PlayerStateEvent state) {
        return state.state == PlayerEngine.PlaybackState.ERROR;
    }

    private static Boolean isCatalogState(StationMapper update) {
        return update.getCurrent().getType() == PlayableAd.PlayableAdType.CATALOG;
    }

    /**
     * Unlike the other alerts, this one is added to the window's content root.
     */
    private void onStationReady(Void nothing) {
        RotorAlert.showAlert(getSupportFragmentManager(), android.R.id.content,
                PSAlertFragment.newInstance(PSAlertFragment.AlertType.STATION_READY));
    }

    @Override
    public final int themeResId(Theme theme) {
        if (theme == Theme.LIGHT) {
            return 2132017176;
        } else {
            return 2132017177;
        }
    }

    @Override
    public final void onAlertAction(String stationTitle, PurchaseFunnel.PermissionType permissionType) {
        startActivity(SubscriptionActivity.createIntent(this, stationTitle, PurchaseFunnel.AlertType.PERMISSION, permissionType));
    }

    @Override
    public final void onAlertSelected(PSAlertFragment.AlertType type) {
        // first() takes the current descriptor and completes, so each selection shows exactly one
        // alert.
        settings.observeTracks()
                .map(StationMapper::getDescriptor)
                .first()
                .compose(bindToLifecycle())
                .subscribe(station -> showPsAlert(type, station));
    }

    @Override
    public final void onAlertDismissed() {
        // When the current item is not a catalog track, the menu waits for the first update that
        // is, and opens then unless the lifecycle ends first.
        settings.observeTracks()
                .filter(PlayerActivity::isCatalogState)
                .first()
                .compose(bindToLifecycle())
                .subscribe(this::showTrackMenu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before binding, since ButterKnife looks up ids in the inflated
        // layout.
        setContentView(2131623976);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Picks the navigation icon for the current theme.
        toolbar.setNavigationIcon(theme == Theme.DARK
                ? 2131230833
                : 2131230834);

        // Held until applyStationAppearance colors the screen.
        supportPostponeEnterTransition();

        // Below API level 17 the blur layer is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ViewUtils.hide(blurRoot);
        }

        // Passing the saved state keeps a recreated activity from posting the tutorial again. The
        // post sits on mainHandler, which onDestroy clears.
        FeedbackTutorialFragment.scheduleTutorial(this, mainHandler, savedInstanceState,
                ((ViewGroup) blurRoot.getParent()).getId());

        // без выбранной станции окно закрывается
        settings.observeTracks()
                .map(StationMapper::getDescriptor)
                .distinctUntilChanged()
                .compose(bindToLifecycle())
                .subscribe(this::finishIfNoStation);

        // An alarm launch turns the window into an overlay.
        if ("action.alarm".equals(getIntent().getAction())) {
            ViewUtils.makeWindowOverlay(this);
        }

        // Shows the station-ready alert when the creation tip stream emits; errors are only
        // logged.
        PersonalStationHelper.observeCreationTip(cacheStore, playbackController, playback, repository.observeUser())
                .compose(bindToLifecycle())
                .subscribe(this::onStationReady, PlayerActivity::onProgressError);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(2131689477, menu);
        // Tints the tune-station icon to match the theme.
        ViewUtils.tintMenuIcon(this, menu.findItem(R.id.action_tune_station));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the pending tutorial post, so it cannot run against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back resets the status bar to black before default handling, replacing the station tint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ViewUtils.setStatusBarColor(this, Color.BLACK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_tune_station) {
            return super.onOptionsItemSelected(item);
        }

        // Only the tune-station item is handled here; every other item falls through to the
        // superclass.
        TuneStationActivity.start(this);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each descriptor is mapped to its appearance stream. Results are switched to the main
        // thread before any view is touched.
        settings.observeTracks()
                .map(StationMapper::getDescriptor)
                .flatMap(stationAppearances::getAppearance)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::applyStationAppearance);
        settings.observeState()
                .filter(PlayerActivity::isErrorState)
                .compose(bindToLifecycle())
                .subscribe(this::showError);
        // Taps reported by the controls show the skips-limit hint in the queue view.
        playerControlsView.skipRelay
                .compose(bindToLifecycle())
                .subscribe(this::onSkipsInfoRequested);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing after the transition plays the shared element animation in reverse.
        supportFinishAfterTransition();
        return true;
    }
}

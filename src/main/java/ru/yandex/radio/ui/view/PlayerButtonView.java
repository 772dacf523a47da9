/*
 * Shows a button for the playing station, backed by the station's track colour and its icon, and
 * shows, hides or disables it as playback and the visible-station list change. On attach it
 * combines the appearance of each new track's station with the latest list from
 * setVisibleStations. It hands each pair to onStateChanged on the main thread, tied to the view's
 * lifecycle through RxLifecycle. onStateChanged either applies a station and shows the button or
 * hides and disables it, and applyStation sets the background and loads the icon with Glide. The
 * selected flag set there decides in onClick whether a click restarts CurrentStation.descriptor or
 * opens the player.
 */
package ru.yandex.radio.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.player.PlayerActivity;

import unnamed.App;
import unnamed.AppActivity;
import unnamed.BillingExperiment;
import unnamed.CurrentStation;
import unnamed.Image;
import unnamed.ImageUrlBuilder;
import unnamed.Origin;
import unnamed.RadioStation;
import unnamed.StationAppearance;
import unnamed.StationAppearances;
import unnamed.StationColors;
import unnamed.StationMapper;
import unnamed.StationStarter;
import unnamed.ViewUtils;

public class PlayerButtonView extends AppCompatImageView implements View.OnClickListener {

    /**
     * A BehaviorSubject keeps the last list, so each new subscription made on attach receives it
     * at once, even if setVisibleStations was called before the view was attached.
     */
    private final BehaviorSubject<List<StationAppearance>> visibleStations = BehaviorSubject.create();

    /**
     * True while the current track's appearance is StationAppearance.EMPTY; onClick reads it to
     * choose between restarting a station and opening the player.
     */
    private boolean selected;
    /**
     * Last appearance passed to applyStation; onStateChanged compares its descriptor with
     * CurrentStation.descriptor by reference to skip a second lookup.
     */
    private StationAppearance station;
    /**
     * The first state after construction is applied without animation; it is set false after every
     * onStateChanged and is not reset on a later attach.
     */
    private boolean isFirstLoad = true;

    public PlayerButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Only clicks on this view itself are handled.
        if (v != this) {
            return;
        }

        // While selected, with the trial enabled, no valid subscription and a cached descriptor, a click
        // restarts that station instead of opening the player. In every other case it falls
        // through to the player.
        if (selected) {
            if (BillingExperiment.getManager().isTrialEnabled()
                    && !AppActivity.fromContext(getContext()).repository.getUser().getSubscription().isValid()
                    && CurrentStation.descriptor != null) {
                StationStarter.playStation(getContext(), CurrentStation.descriptor, Origin.DASHBOARD);
                return;
            }
        }

        PlayerActivity.startWithAction(getContext(), null, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }

        RadioStation radioStation = AppActivity.fromContext(getContext()).settings;
        StationAppearances appearances = AppActivity.fromContext(getContext()).appearances;

        // The view's state comes from combining the appearance of each track's station with the
        // latest visibleStations list. Every combined value goes to onStateChanged on the main thread,
        // whatever thread the player reports on.
        Observable.combineLatest(radioStation.observeTracks()
                        .map(StationMapper::getDescriptor)
                        .switchMap(appearances::getAppearance),
                visibleStations, Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(this::onStateChanged);

        // combineLatest emits nothing until both sources have a value, so a single-EMPTY list is
        // seeded when none was set; a list set earlier, or kept from a previous attach, is left
        // alone.
        if (!visibleStations.hasValue()) {
            visibleStations.onNext(Collections.singletonList(StationAppearance.EMPTY));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.getInstance().getComponent();
    }

    private void onStateChanged(Pair<StationAppearance, List<StationAppearance>> pair) {
        StationAppearance currentStation = pair.first;
        if (currentStation.equals(StationAppearance.EMPTY)) {
            selected = true;
            // The trial case needs the trial enabled and no valid subscription; otherwise an EMPTY
            // station hides the button if it is visible.
            if (BillingExperiment.getManager().isTrialEnabled() && !AppActivity.fromContext(getContext()).repository.getUser().getSubscription().isValid()) {
                // Reference equality on the descriptor: if the stored appearance already belongs
                // to CurrentStation.descriptor it is applied again with no new lookup.
                if (station != null && station.station == CurrentStation.descriptor) {
                    applyStation(station);
                    animateVisibility(!isFirstLoad);
                } else {
                    StationDescriptor descriptor = CurrentStation.descriptor;
                    if (descriptor != null) {
                        // The appearance is looked up asynchronously; a result goes to
                        // onStationLoaded and a failure to handleError.
                        AppActivity.fromContext(getContext()).appearances.getAppearance(descriptor)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onStationLoaded,
                                        PlayerButtonView::handleError);
                    }
                }
            } else if (getVisibility() == VISIBLE) {
                // Animates only when no layout pass is pending and nothing waits to be redrawn;
                // otherwise it hides at once.
                animateDisable(!isLayoutRequested() && !isDirty());
            }
        } else {
            selected = false;
            applyStation(currentStation);
            // A current station not in the visible list shows the button; a station contained in
            // the list hides and disables it.
            if (!pair.second.contains(currentStation)) {
                animateVisibility(!isFirstLoad);
            } else {
                animateDisable(!isFirstLoad);
            }
        }
        isFirstLoad = false;
    }

    private void onStationLoaded(final StationAppearance stationAppearance) {
        applyStation(stationAppearance);
        animateVisibility(!isFirstLoad);
    }

    /**
     * Clearing the descriptor makes later clicks open the player and makes the next EMPTY state
     * skip the lookup.
     */
    private static void handleError(final Throwable throwable) {
        CurrentStation.descriptor = null;
    }

    private void applyStation(final StationAppearance stationAppearance) {
        station = stationAppearance;
        // The appearance is stored before this check, so an icon-less station still counts for the
        // comparison in onStateChanged, but background and image stay unchanged.
        if (Image.EMPTY.equals(stationAppearance.icon)) {
            // nothing to show without an icon
            return;
        }
        // Stops before any drawing or Glide call once the hosting Activity is destroyed;
        // isDestroyed only exists from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getContext() instanceof Activity &&
                ((Activity) getContext()).isDestroyed()) {
            return;
        }

        // A laid-out, drawn view gets a tinted background, cross-faded on Lollipop and later;
        // otherwise StationColors supplies a static cover drawable.
        if (!isLayoutRequested() && !isDirty()) {
            final int trackColor = StationColors.parseTrackColor(stationAppearance);
            final Drawable drawable = ContextCompat
                    .getDrawable(getContext(), 2131231054);
            // SRC_IN keeps the drawable's shape and replaces its colour with the track colour.
            drawable.setColorFilter(trackColor, PorterDuff.Mode.SRC_IN);

            final Drawable resultDrawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable prevDrawable = getBackground();
                // When the old background is itself a transition from an earlier call, its second,
                // final layer becomes the new start, so transitions never nest: after A→B, the
                // next call fades B→C.
                if (prevDrawable instanceof TransitionDrawable) {
                    final TransitionDrawable prevTransitionDrawable = (TransitionDrawable) prevDrawable;
                    if (prevTransitionDrawable.getNumberOfLayers() > 1) {
                        prevDrawable = prevTransitionDrawable.getDrawable(1);
                    }
                }
                final TransitionDrawable transitionDrawable = new TransitionDrawable(
                        new Drawable[]{prevDrawable, drawable});
                // The cross-fade from the old background to the tinted one takes 300 ms.
                transitionDrawable.startTransition(300);
                resultDrawable = transitionDrawable;
            } else {
                resultDrawable = drawable;
            }
            setBackground(resultDrawable);
        } else {
            setBackground(StationColors.trackCoverDrawable(getContext(), stationAppearance));
        }

        // Loads the large-size icon URL into this view; dontAnimate turns off Glide's own fade,
        // and DiskCacheStrategy.SOURCE caches the downloaded source data.
        final String url = ImageUrlBuilder.withLargeSize(stationAppearance.icon.imageUrl);
        Glide.with(getContext())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(this);
    }

    /**
     * Whether animated or not, the button always ends disabled and not clickable.
     */
    private void animateDisable(final boolean animate) {
        if (animate) {
            ViewUtils.fadeOutAndHide(this, TimeUnit.SECONDS);
        } else {
            ViewUtils.hide(this);
        }
        setEnabled(false);
        setClickable(false);
    }

    private void animateVisibility(final boolean animate) {
        // Counts as shown only at full scale and alpha, so a half-finished hide animation is still
        // reversed.
        final boolean isAlreadyVisible = ViewUtils.isVisible(this) &&
                                         getScaleX() == 1f && getAlpha() == 1f;
        if (isAlreadyVisible) {
            // already visible
            return;
        }

        if (animate) {
            ViewUtils.showWithDelay(this, 0, TimeUnit.SECONDS);
        } else {
            ViewUtils.show(this);
        }
        setEnabled(true);
        setClickable(true);
    }

    /**
     * Feeds the combined stream in onAttachedToWindow; each list triggers a new onStateChanged
     * once a track appearance exists.
     */
    public void setVisibleStations(final List<StationAppearance> visibleStations) {
        this.visibleStations.onNext(visibleStations);
    }
}

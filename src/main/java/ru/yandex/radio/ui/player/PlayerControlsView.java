/*
 * Playback control strip with like, dislike, a play toggle, an optional skip button and a progress
 * view. The constructor takes the station controller, the ratings stream and the appearance source
 * from the hosting ThemedActivity, so the view works only inside one. Once attached, it follows
 * the controller's track and state streams to set icons, enabled states and visibility. It also
 * turns button clicks into controller calls. Skip clicks, and dislikes while skipping is possible,
 * also emit on skipRelay.
 */
package ru.yandex.radio.ui.player;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.jakewharton.rxbinding.view.RxView;
import android.support.v4.content.ContextCompat;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yandex.metrica.YandexMetrica;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.ui.view.ProgressView;
import ru.yandex.wear.R;

import unnamed.DeviceLogs;
import unnamed.PlayableAd;
import unnamed.PlayableAd.PlayableAdType;
import unnamed.PlayerStateEvent;
import unnamed.Rating2;
import unnamed.Rating2.RatingValue;
import unnamed.RadioStation;
import unnamed.StationAppearance;
import unnamed.StationAppearances;
import unnamed.StationMapper;
import unnamed.ThemedActivity;
import unnamed.Theme;
import unnamed.ViewUtils;

/**
 * Every subscription here goes through RxLifecycleAndroid.bindView(this); keep that on new
 * chains so they share the lifetime of the others.
 */
public class PlayerControlsView extends FrameLayout {

    /**
     * Both rating buttons are shown, hidden, enabled and activated as a pair, and
     * setAttractiveControlsVisible checks only dislike's visibility to decide for both.
     */
    @BindView(R.id.decline)
    ImageView dislike;

    @BindView(R.id.like)
    ImageView like;
    private RadioStation controller;
    private Observable<Rating2> likeState;

    /**
     * Optional in the layout because the binding uses plain findViewById, so every use checks for
     * null.
     */
    @BindView(R.id.skip)
    View skip;
    /**
     * Emits once for each skip started here: a skip-button click, or a dislike click while
     * skipping is possible.
     */
    final PublishSubject<Void> skipRelay = PublishSubject.create();
    private StationAppearances tracks;

    @BindView(R.id.play_track)
    ImageView toggle;
    /**
     * Resolved once from the theme's control color attribute and used for inactive icons when
     * vectorIcons is false.
     */
    private int tintColor;

    @BindView(R.id.progress_view)
    ProgressView progressView;
    /**
     * When true, icons come from fixed resources and tintIcon leaves them untouched.
     */
    private boolean vectorIcons = false;

    public PlayerControlsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), 2131624104, this);
        ButterKnife.bind(this);
        // The cast means the view must be inflated in a ThemedActivity; any other context throws
        // ClassCastException here.
        ThemedActivity act = (ThemedActivity) getContext();
        this.controller = act.settings;
        this.likeState = act.cacheStore.ratings();
        this.tracks = act.appearances;
        this.vectorIcons = ViewUtils.isPromoPeriod();
        this.tintColor = ViewUtils.resolveColorAttr(getContext(), R.attr.colorControlNormal);
        if (this.vectorIcons) {
            this.like.setImageResource(2131230921);
            this.dislike.setImageResource(2131230920);
        } else {
            // mutate() gives each drawable its own state, so tinting it does not recolor other
            // users of the same resource.
            Drawable drawableLike = ContextCompat.getDrawable(getContext(), 2131230949).mutate();
            Drawable drawableDislike = ContextCompat.getDrawable(getContext(), 2131230887).mutate();
            ViewUtils.tintDrawable(drawableLike, this.tintColor);
            ViewUtils.tintDrawable(drawableDislike, this.tintColor);
            this.like.setImageDrawable(drawableLike);
            this.dislike.setImageDrawable(drawableDislike);
        }
        // Pre-Lollipop devices on the dark theme get an explicit background on each button; skip
        // gets one only if it exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && act.theme == Theme.DARK) {
            this.like.setBackgroundResource(2131231044);
            this.dislike.setBackgroundResource(2131231044);
            if (this.skip != null) {
                this.skip.setBackgroundResource(2131231044);
            }
        }
    }

    // Activated icons are tinted black, the others with the control color.
    private void tintIcon(ImageView imageView) {
        if (!this.vectorIcons) {
            Drawable background = ViewUtils.tintDrawable(imageView.getDrawable(), imageView.isActivated() ? -16777216 : this.tintColor);
            // tintDrawable may return null, and the current drawable is then kept.
            if (background != null) {
                imageView.setImageDrawable(background);
            }
        }
    }

    private void setAttractiveControlsVisible(boolean visible) {
        // Because dislike's visibility stands for both buttons, repeated calls with the same flag
        // do nothing and no animation restarts.
        if (visible && this.dislike.getVisibility() != 0) {
            ViewUtils.showWithDelay(this.dislike, 0L, TimeUnit.MILLISECONDS);
            ViewUtils.showWithDelay(this.like, 0L, TimeUnit.MILLISECONDS);
        } else if (!visible && this.dislike.getVisibility() == 0) {
            ViewUtils.fadeOutAndHide(this.dislike, TimeUnit.MILLISECONDS);
            ViewUtils.fadeOutAndHide(this.like, TimeUnit.MILLISECONDS);
        }
    }

    private void setAttractiveControlsEnabled(boolean enabled) {
        this.dislike.setEnabled(enabled);
        this.like.setEnabled(enabled);
    }

    private void setToggleIcon(boolean playing) {
        this.toggle.setImageResource(playing ? 2131231039 : 2131231040);
    }

    /**
     * Catalog items show and enable the rating buttons. Ads hide them, except on large screens
     * without the tablet layout, where they stay visible but disabled. NONE only disables them and
     * keeps their current visibility.
     */
    private void updateControlsForItem(PlayableAd playableAd) {
        if (playableAd.getType() == PlayableAdType.CATALOG) {
            setAttractiveControlsVisible(true);
            setAttractiveControlsEnabled(true);
        } else if (playableAd.getType() == PlayableAdType.AD) {
            if (!DeviceLogs.isLargeScreen(getContext()) || DeviceLogs.isTabletLayout(getContext())) {
                setAttractiveControlsVisible(false);
            } else {
                setAttractiveControlsEnabled(false);
            }
        } else if (playableAd.getType() == PlayableAdType.NONE) {
            setAttractiveControlsEnabled(false);
        }
    }

    private void updateSkipEnabled(StationMapper trackProgress) {
        if (this.skip != null) {
            this.skip.setEnabled(trackProgress.skipPossible);
        }
    }

    private void updateLikeState(RatingValue likeState) {
        // At most one button is activated: LIKED activates like, DISLIKED activates dislike, and
        // any other value activates neither; both are then retinted for the new state.
        this.dislike.setActivated(likeState == RatingValue.DISLIKED);
        this.like.setActivated(likeState == RatingValue.LIKED);
        tintIcon(this.like);
        tintIcon(this.dislike);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // flatMap merges the appearance streams of every distinct track state, and each emission
        // reaches the progress view on the main thread.
        this.controller.observeTracks().distinct().flatMap(this::trackSource).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this)).subscribe(this.progressView::setStationAppearance);
        // Updates the rating buttons only when the current item changes; there is no observeOn, so
        // this runs on whatever thread the controller emits on.
        this.controller.observeTracks().map(StationMapper::getCurrent).distinct().compose(RxLifecycleAndroid.bindView(this)).subscribe(this::updateControlsForItem);
        // Ads and empty items are filtered out, so the rating buttons keep the last catalog
        // track's rating until another catalog track arrives; a new rating from either stream
        // recomputes it.
        Observable.combineLatest(this.controller.observeTracks().map(StationMapper::getCurrent).filter(PlayerControlsView::isCatalog).distinct(), this.likeState, PlayerControlsView::likeStatusOf).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this)).subscribe(this::updateLikeState);
        this.controller.observeTracks().distinct().compose(RxLifecycleAndroid.bindView(this)).subscribe(this::updateSkipEnabled);
        // distinctUntilChanged() keeps the toggle icon from being reset on every state event that
        // has the same play flag.
        this.controller.observeState().map(PlayerControlsView::extractFlag).distinctUntilChanged().compose(RxLifecycleAndroid.bindView(this)).subscribe(playing -> setToggleIcon(playing));
        RxView.clicks(this.toggle).compose(RxLifecycleAndroid.bindView(this)).subscribe(this::onToggleClicked);
        RxView.clicks(this.like).compose(RxLifecycleAndroid.bindView(this)).subscribe(this::onLikeClicked);
        // withLatestFrom pairs each dislike click with the latest track state; clicks that come
        // before the controller has emitted anything are dropped.
        RxView.clicks(this.dislike).withLatestFrom(this.controller.observeTracks(), PlayerControlsView::identity).compose(RxLifecycleAndroid.bindView(this)).subscribe(this::onDislikeStateChanged);
        if (this.skip != null) {
            RxView.clicks(this.skip).compose(RxLifecycleAndroid.bindView(this)).subscribe(this::onSkipClicked);
        }
    }

    private Observable<StationAppearance> trackSource(StationMapper track) {
        return this.tracks.getAppearance(track.getDescriptor());
    }

    /**
     * When skipping is allowed, a dislike advances with next() and signals skipRelay; otherwise it
     * calls release() and emits nothing.
     */
    private void onDislikeStateChanged(StationMapper trackProgress) {
        if (trackProgress.skipPossible) {
            this.controller.next();
            this.skipRelay.onNext(null);
            return;
        }
        this.controller.release();
    }

    /**
     * A like click calls stop() on the controller.
     */
    private void onLikeClicked(Void aVoid) {
        this.controller.stop();
    }

    /**
     * The play toggle calls skipTrack() on the controller.
     */
    private void onToggleClicked(Void aVoid) {
        this.controller.skipTrack();
    }

    private void onSkipClicked(Void aVoid) {
        // The analytics event is sent only on large screens, but prepare() and the relay emission
        // happen on every click.
        if (DeviceLogs.isLargeScreen(getContext())) {
            YandexMetrica.reportEvent("skip", Collections.singletonMap("landscape", "button"));
        }
        this.controller.prepare();
        this.skipRelay.onNext(null);
    }

    private static Boolean isCatalog(PlayableAd track) {
        return track.getType() == PlayableAdType.CATALOG;
    }

    /**
     * Combines the current catalog item with the latest ratings to get that item's reaction.
     */
    private static RatingValue likeStatusOf(PlayableAd track, Rating2 likeState) {
        return likeState.getReaction(track);
    }

    /**
     * Drops the click's Void and keeps the track state for onDislikeStateChanged.
     */
    private static StationMapper identity(Void aVoid, StationMapper t) {
        return t;
    }

    /**
     * Only the playWhenReady flag drives the toggle icon.
     */
    private static Boolean extractFlag(PlayerStateEvent event) {
        return Boolean.valueOf(event.playWhenReady);
    }
}

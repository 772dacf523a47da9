/*
 * Draws a square ring progress indicator for the playing track through RingProgressDrawable. While
 * attached it runs two subscriptions in one CompositeSubscription. One samples playback position
 * as a fraction of duration and sets the drawable's base progress. The other follows the current
 * item's track list and sets the drawable's progress from each DownloadInfo2. Both are cleared on
 * attach and detach; setStationAppearance only changes the ring colour.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import unnamed.App;
import unnamed.AppActivity;
import unnamed.DownloadInfo2;
import unnamed.PlayableAd;
import unnamed.PlayerEngine;
import unnamed.PlayerStateEvent;
import unnamed.RadioStation;
import unnamed.RingProgressDrawable;
import unnamed.StationAppearance;
import unnamed.StationColors;
import unnamed.StationMapper;
import unnamed.TrackListProvider;

public class ProgressView extends View {

    /**
     * Resolved from the context in the constructor, so the view needs a context
     * AppActivity.fromContext can handle.
     */
    private RadioStation playerState;
    private RingProgressDrawable progressDrawable;
    private CompositeSubscription subscriptions;
    private TrackListProvider progressProvider;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscriptions = new CompositeSubscription();
        progressDrawable = new RingProgressDrawable(context);
        // Registering this view as callback routes the drawable's invalidations to
        // invalidateDrawable.
        progressDrawable.setCallback(this);
        playerState = AppActivity.fromContext(getContext()).settings;
        progressProvider = playerState.getTrackListProvider();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // always square layout
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Bounds start at the top-left corner: a 120x80 view draws an 80x80 ring at its left edge.
        progressDrawable.setBounds(0, 0, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressDrawable.draw(canvas);
    }

    /**
     * нет смысла использовать отдельную текстуру для рисования анимации когда мы и так в {@link
     * #onDraw(Canvas)} рисуем прямо на родительсквую canvas
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (progressDrawable == drawable) {
            // Only this view's own drawable triggers a redraw, posted for the next animation
            // frame.
            postInvalidateOnAnimation();
        }
    }

    public void setStationAppearance(StationAppearance appearance) {
        int trackColor = StationColors.parseTrackColor(appearance);
        progressDrawable.setTrackColor(trackColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first drops subscriptions left from an earlier attach, so repeated attaches
        // don't stack duplicates.
        subscriptions.clear();

        CompositeSubscription subscriptions = this.subscriptions;

        // computeProgress yields nothing unless playback is ready and playing, so first() waits
        // for a playing state, emits one fraction, then completes.
        Observable<Float> playerProgress = playerState.observeState()
                .switchMap(this::computeProgress)
                .first();

        // The position is read again 200 ms after each value, while playback goes on.
        Func1<Observable<? extends Void>, Observable<?>> transform = ProgressView::throttle;
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // After each completion repeatWhen resubscribes 200 ms later on the main thread, so the
        // position is sampled about five times a second while playing.
        subscriptions.add(playerProgress.repeatWhen(transform, scheduler)
                .subscribe(progressDrawable::setBaseProgress));

        // distinctUntilChanged skips a repeated current item, isNotIdle drops PlayableAd.NONE,
        // switchMap drops the previous item's track stream, and the second distinctUntilChanged
        // skips repeated download info.
        this.subscriptions.add(playerState.observeTracks()
                .map(StationMapper::getCurrent)
                .distinctUntilChanged()
                .filter(ProgressView::isNotIdle)
                .switchMap(progressProvider::getTracks)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyProgress));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() unsubscribes but keeps the composite usable, so the next attach can add to it
        // again.
        subscriptions.clear();
        App.getInstance().getComponent();
    }

    private Observable<Float> computeProgress(PlayerStateEvent event) {
        PlayerEngine.PlaybackState state = event.state;
        if (state == PlayerEngine.PlaybackState.READY && event.playWhenReady) {
            // A position of 30000 ms with a timestamp of 120000 gives 0.25; a zero duration gives
            // Infinity, or NaN at position 0, because the division is in float.
            long durationMs = event.playable.getInfo().timestamp;
            return Observable.just(playerState.getPosition() / (float) durationMs);
        } else {
            return Observable.empty();
        }
    }

    private static Boolean isNotIdle(PlayableAd info) {
        return info != PlayableAd.NONE;
    }

    private void applyProgress(DownloadInfo2 downloadInfo) {
        progressDrawable.setProgress(downloadInfo.progress);
    }

    private static Observable<?> throttle(Observable<? extends Void> observer) {
        // Delaying each completion notification by 200 ms sets the gap before repeatWhen
        // resubscribes.
        return observer.delay(200L, TimeUnit.MILLISECONDS);
    }
}

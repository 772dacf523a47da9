package ru.yandex.radio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.app.RotorApp;

import unnamed.AppActivity;
import unnamed.bvz;
import unnamed.bwc;
import unnamed.bwl;
import unnamed.bxa;
import unnamed.bxi;
import unnamed.bxu;
import unnamed.byo;
import unnamed.cab;
import unnamed.cag;
import unnamed.ccf;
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

/**
 * Draws a square ring with two values: the playback position fraction as base progress, and the
 * progress of DownloadInfo2.
 */
public class ProgressView extends View {

    private RadioStation playerState;
    private RingProgressDrawable progressDrawable;
    private ccf subscriptions;
    private TrackListProvider progressProvider;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscriptions = new ccf();
        progressDrawable = new RingProgressDrawable(context);
        progressDrawable.setCallback(this);
        playerState = AppActivity.fromContext(getContext()).settings;
        progressProvider = playerState.getTrackListProvider();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // always square layout
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Only the drawable bounds are squared; the view keeps its measured size. For example,
        // 300x200 gives a 200x200 ring at the top-left.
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
        // Redraws on the next animation frame, and only for its own drawable.
        if (progressDrawable == drawable) {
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
        // Clears subscriptions from any earlier attach before new ones are added. Detach clears
        // them too.
        subscriptions.do__3();

        ccf subscriptions = this.subscriptions;

        bvz<Float> playerProgress = playerState.observeState()
                .for__2(this::computeProgress)
                .int_();

        // Position updates pass through throttle, a 200 ms window, before reaching the drawable.
        bxa<bvz<Float>, bvz<Float>> transform = ProgressView::throttle;
        bwc scheduler = bwl.do__2();
        subscriptions.do__4(bxu.do__2(playerProgress, cab.do__2(transform), scheduler)
                .if__11(progressDrawable::setBaseProgress));

        this.subscriptions.do__4(playerState.observeTracks()
                .int__2(StationMapper::toPlayableAds)
                .for_()
                .if__8(ProgressView::isNotIdle)
                .int__2(progressProvider::getTracks)
                .do__17(byo.do__3())
                .for_()
                .new_()
                .if__11(this::applyProgress));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.do__3();
        RotorApp.getAppComponent(getContext());
    }

    private bvz<Float> computeProgress(PlayerStateEvent event) {
        PlayerEngine.PlaybackState state = event.state;
        // The fraction is computed only while READY and playing. For example, 30 000 ms into a 120
        // 000 ms track gives 0.25. A zero duration yields Infinity, or NaN at position 0.
        if (state == PlayerEngine.PlaybackState.READY && event.playWhenReady) {
            long durationMs = event.playable.getTrack().durationMs;
            return cag.do__7(playerState.getPosition() / (float) durationMs);
        } else {
            return bxi.do__2();
        }
    }

    private static Boolean isNotIdle(PlayableAd info) {
        // PlayableAd.NONE values are dropped before tracks are looked up.
        return info != PlayableAd.NONE;
    }

    private void applyProgress(DownloadInfo2 downloadInfo) {
        progressDrawable.setProgress(downloadInfo.progress);
    }

    private static bvz<Float> throttle(bvz<Float> observer) {
        return observer.do__16(200L, TimeUnit.MILLISECONDS);
    }
}

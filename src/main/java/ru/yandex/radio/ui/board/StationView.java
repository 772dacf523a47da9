/*
 * Draws white translucent ovals over a station's cover background when that station is the one now
 * loaded in the player. Once attached, the view combines the current track's station with the
 * player state and reduces them to a PlaybackState in computeState. It passes each distinct value
 * to updateState on the main thread for as long as the view stays attached. updateState stores the
 * state, requests a redraw and turns drawing on or off, so onDraw only paints for the current
 * station. setAppearance has to run before a current state reaches onDraw, because it creates the
 * paint and reads the density that onDraw uses.
 */
package ru.yandex.radio.ui.board;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import unnamed.AppActivity;
import unnamed.PlayerEngine;
import unnamed.PlayerStateEvent;
import unnamed.StationAppearance;
import unnamed.StationColors;
import unnamed.StationMapper;
import unnamed.ViewUtils;

public class StationView extends FrameLayout {

    private PlaybackState state = PlaybackState.NOT_CURRENT;
    private StationDescriptor descriptor;

    private float offsetX, offsetY;
    private Paint paint;
    private RectF bounds;
    private float density;

    public StationView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        // Drawing is on from the start, but the initial NOT_CURRENT state makes onDraw return at
        // once until updateState sees a current station.
        setWillNotDraw(false);
        bounds = new RectF();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha changes to this view without rendering it
        // into an offscreen layer first.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // combineLatest waits until both the track stream and the player-state stream have
        // emitted, then recomputes on every later emission from either one. distinctUntilChanged
        // drops repeated states, so a redraw happens only when the state actually changes.
        Observable.combineLatest(
                AppActivity.fromContext(getContext()).settings.observeTracks()
                        .map(StationMapper::getDescriptor),
                AppActivity.fromContext(getContext()).settings.observeState(),
                this::computeState
        )
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(this::updateState);
    }

    private PlaybackState computeState(final StationDescriptor currentStation, final PlayerStateEvent playerState) {
        // descriptor stays null until setAppearance runs, and equals(null) is false, so such a
        // view always counts as NOT_CURRENT.
        if (currentStation.equals(descriptor)) {
            // The current station counts as playing only when the engine is READY and
            // playWhenReady is set; any other combination, for example READY with playback paused,
            // gives CURRENT_PAUSED.
            if (playerState.state == PlayerEngine.PlaybackState.READY && playerState.playWhenReady) {
                return PlaybackState.CURRENT_PLAYING;
            } else {
                return PlaybackState.CURRENT_PAUSED;
            }
        } else {
            return PlaybackState.NOT_CURRENT;
        }
    }

    private void updateState(final PlaybackState state) {
        this.state = state;
        invalidate();
        // For a non-current station the view stops drawing entirely, so onDraw is not called again
        // until the station becomes current.
        setWillNotDraw(state == PlaybackState.NOT_CURRENT);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case NOT_CURRENT:
                return;
            case CURRENT_PAUSED:
                // The paused state draws three static rings, each inset by a further eighth of the
                // width and height. For a 200 px wide background ix is 25, so the rings are inset
                // 25, 50 and 75 px per side, giving ovals 150, 100 and 50 px wide.
                paint.setAlpha(25);
                bounds.set(getBackground().getBounds());
                float ix = ViewUtils.getWidth(bounds) / 4f / 2f;
                float iy = ViewUtils.getHeight(bounds) / 4f / 2f;
                for (int i = 0; i < 3; i++) {
                    bounds.inset(ix, iy);
                    canvas.drawOval(bounds, paint);
                }
                break;
            case CURRENT_PLAYING:
                bounds.set(getBackground().getBounds());
                ix = ViewUtils.getWidth(bounds) / 4f / 2f;
                iy = ViewUtils.getHeight(bounds) / 4f / 2f;
                // While playing, both offsets shrink by one dp per frame and wrap back to ix once
                // they drop below zero. For example, with ix 25 and density 2, offsetX runs 23,
                // 21, ... 1, then -1, which resets it to 25.
                offsetX -= density;
                offsetY -= density;

                if (offsetX < 0) offsetX = ix;
                if (offsetY < 0) offsetY = iy;

                // There are four rings at insets offset + i*step. Only the outermost ring fades,
                // with alpha scaled by offsetX/ix: for offsetX 5 and ix 25 its alpha is 5 instead
                // of 25.
                for (int i = 0; i < 4; i++) {
                    bounds.set(getBackground().getBounds());
                    bounds.inset(offsetX + i * ix, offsetY + i * iy);
                    if (i == 0) {
                        float alphaFactor = offsetX / ix;
                        paint.setAlpha((int) (alphaFactor * 25f));
                    } else {
                        paint.setAlpha(25);
                    }
                    canvas.drawOval(bounds, paint);
                }
                // Scheduling the next animation frame from inside onDraw keeps the ring animation
                // running for as long as the state stays CURRENT_PLAYING.
                postInvalidateOnAnimation();
                break;
        }
    }

    /**
     * Sets the station this view compares against the player, the cover background that onDraw
     * insets from, and the paint, which is white at alpha 25.
     */
    public void setAppearance(final StationAppearance appearance) {
        descriptor = appearance.station;
        setBackground(StationColors.trackCoverDrawable(getContext(), appearance));

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(25);

        density = getResources().getDisplayMetrics().density;
    }

    enum PlaybackState {
        CURRENT_PLAYING,
        CURRENT_PAUSED,
        NOT_CURRENT
    }
}

/*
 * Draws a station's round tinted badge with its cover image and, for the current station, white
 * rings over it: expanding while playing, fixed while paused. setAppearance supplies the station,
 * tint, play state, paint and speed that onDraw needs, so it must run before the view draws in a
 * current state; paint is null until then. While playing, onDraw shifts offsetX and offsetY each
 * frame and schedules the next frame itself, so the rings keep moving as long as the state stays
 * playing and animating is true. onMeasure makes the view a square based on its width.
 */
package ru.yandex.radio.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.models.StationModel;

public class StationIconView extends FrameLayout {

    /**
     * Number of rings drawn while playing; the paused state draws one fewer, and one ring step is
     * background width / OFFSET_COUNT / 2.
     */
    private static final int OFFSET_COUNT = 4;

    @BindView(R.id.station_item_container)
    protected FrameLayout mContainer;

    @BindView(R.id.station_item_cover)
    protected ImageView mCoverIcon;

    /**
     * Current inset of the outermost ring, lowered by speed each frame and reset to one ring step
     * once it drops below zero.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Pixels moved per frame, set in setAppearance to 0.39 times the display density.
     */
    private float speed;

    private Paint paint;

    private StationModel station;

    /**
     * Reused across frames so onDraw does not allocate.
     */
    private RectF bounds;

    /**
     * Starts true in init; when false, onDraw draws no rings at all.
     */
    private boolean animating;

    private StationState playState;

    public StationIconView(Context context) {
        this(context, null);
    }

    public StationIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StationIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void setBackgroundTint(int tint) {
        final Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.background_station_icon);
        bg.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY));
        setBackground(null);
        setBackground(bg);
    }

    private void init(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_station_icon, this));
        playState = StationState.NOT_CURRENT;
        // FrameLayout skips onDraw by default, and this enables it so the rings get drawn.
        setWillNotDraw(false);
        bounds = new RectF();
        animating = true;
    }

    public void setAnimating(boolean animate) {
        animating = animate;
    }

    public StationModel getStation() {
        return station;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets alpha applied to this view be drawn directly, without an offscreen
        // layer.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // Draws concentric rings over the background: moving inward while playing, static while paused
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            float offsetXTotal;
            float offsetYTotal;
            switch (playState) {
                case CURRENT_PLAYING:
                    // Ring geometry comes from the background drawable's bounds, which
                    // setBackgroundTint provides.
                    bounds.set(getBackground().getBounds());
                    // For a background 200px wide, one step is 200 / 4 / 2 = 25px.
                    offsetXTotal = bounds.width() / (float) OFFSET_COUNT / 2;
                    offsetYTotal = bounds.height() / (float) OFFSET_COUNT / 2;
                    offsetX -= speed;
                    offsetY -= speed;

                    // Lowering the inset grows the rings outward; with a 25px step the insets go
                    // from 25, 50, 75, 100 to 0, 25, 50, 75, then reset to 25, so the pattern
                    // repeats without a jump.
                    if (offsetX < 0) {
                        offsetX = offsetXTotal;
                    }
                    if (offsetY < 0) {
                        offsetY = offsetYTotal;
                    }

                    for (int i = 0; i < OFFSET_COUNT; i++) {
                        bounds.set(getBackground().getBounds());
                        bounds.inset((offsetX + offsetXTotal * i), (offsetY + offsetYTotal * i));
                        if (i == 0) {
                            // The outermost ring fades as it nears the edge: at offsetX 12.5 with
                            // a 25px step, alpha is 50 * 0.5 = 25.
                            float alpha = offsetX / offsetXTotal;
                            paint.setAlpha((int) (50 * alpha));
                        } else {
                            paint.setAlpha(50);
                        }
                        canvas.drawOval(bounds, paint);
                    }
                    // Requests the next frame, which keeps the loop running while the state stays
                    // playing.
                    postInvalidateOnAnimation();
                    break;
                case CURRENT_PAUSED:
                    paint.setAlpha(50);
                    bounds.set(getBackground().getBounds());
                    offsetXTotal = bounds.width() / (float) OFFSET_COUNT / 2;
                    offsetYTotal = bounds.height() / (float) OFFSET_COUNT / 2;

                    // Paused rings are static, each one step inside the last: with a 200px
                    // background and a 25px step, the insets are 25, 50 and 75.
                    for (int i = 0; i < OFFSET_COUNT - 1; i++) {
                        bounds.inset(offsetXTotal, offsetYTotal);
                        canvas.drawOval(bounds, paint);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; the side equals the width spec's size, and children are
        // measured at exactly that size.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    public void setAppearance(StationModel station) {
        this.station = station;
        if (station != null){
            // A null cover leaves whatever image was shown before in place.
            if (station.bitmapCover != null) {
                final BitmapDrawable cover = new BitmapDrawable(getResources(), station.bitmapCover);
                mCoverIcon.setImageDrawable(cover);
            }
            setBackgroundTint(station.backgroundColor);
            this.playState = station.stationState;
        } else {
            // With no station, the background and cover stay as they were and onDraw draws no
            // rings, since NOT_CURRENT matches no case.
            playState = StationState.NOT_CURRENT;
        }
        // Recreated on every call; onDraw relies on it being non-null once a current state is set.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(50);
        speed = getResources().getDisplayMetrics().density * 0.39f;
    }

    public void setIconPadding(int size) {
        Resources resources = getResources();
        // 0 selects the normal padding, and any other value selects the small padding.
        int dimen = resources.getDimensionPixelOffset(size == 0 ?
                        R.dimen.station_icon_padding_normal :
                        R.dimen.station_icon_padding_small
        );
        mContainer.setPadding(dimen, dimen, dimen, dimen);
    }

}

/*
 * Lets the user set a duration of up to segments hours by dragging a thumb round a ring. Each move
 * is projected onto the circle and turned into a clockwise angle from the top, which sets minute
 * and sweepAngle; passing the top with the old minute above 45 and the new one below 15, or the
 * reverse, steps hours up or down. onDraw draws the track, the arc and the thumb from sweepAngle
 * and animates one child ring per hour. Accepted changes and setTimerMillis report milliseconds to
 * the Ticker listener; touch down and up call its reset and stop.
 */
package ru.yandex.radio.ui.view.picker;

import ru.yandex.radio.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.ui.view.CircularProgressBar;

import unnamed.Preconditions2;
import unnamed.Ticker;
import unnamed.ViewUtils;

public class CircledTimerPicker extends FrameLayout {

    private final PointF center = new PointF();
    private final RectF thumbBounds = new RectF();

    private final float strokeWidth;
    private final float thumbSize;

    private final int progressColor;
    private final int trackColor;
    private final int thumbColor;

    private final int segments;

    private final Paint trackPaint;
    private final Paint progressPaint;
    private final Paint thumbPaint;

    /**
     * Margin in degrees kept from both ends of the allowed sweep while dragging; always 3 here.
     */
    private int edgeGap;
    private int hours;
    private int minute;

    private float radius;

    /**
     * True once a drag has been pinned to an edge; while true, downAngle holds the total sweep at
     * that moment and only moves within 180 degrees of it are accepted.
     */
    private boolean dragging;
    private float downAngle;
    /**
     * Angle within the current hour, clockwise from the top; hours supplies the whole turns.
     */
    private float sweepAngle;

    private final RectF bounds;

    private final View[] bars;
    /**
     * State each ring was last animated to, its hour count back from the current hour, so onDraw
     * starts an animation only when that changes.
     */
    private final int[] barStates;

    private Ticker listener;

    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    public CircledTimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircledTimerPicker, 0, 0);

        // Styleable indices 0 to 4 hold segments, track colour, progress colour, stroke width and
        // thumb colour; the thumb is 2.5 strokes wide, 10 for the default width of 4.
        strokeWidth = attributes.getDimension(3, 4);
        thumbSize = strokeWidth * 2.5f;
        progressColor = attributes.getInt(2, Color.BLACK);
        trackColor = attributes.getInt(1, Color.LTGRAY);
        thumbColor = attributes.getInt(4, Color.BLACK);
        segments = attributes.getInt(0, 2);

        attributes.recycle();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeWidth(thumbSize);

        edgeGap = 3;

        bounds = new RectF();

        bars = new View[segments];
        barStates = new int[segments];

        for (int i = 0; i < segments; i++) {
            CircularProgressBar bar = new CircularProgressBar(context, strokeWidth, progressColor);
            ViewUtils.makeInvisible(bar);
            bar.setPadding(thumbSize / 2.0f);

            // -1 is MATCH_PARENT, so every ring fills the picker and they overlap; each starts
            // invisible.
            addView(bar, new LayoutParams(-1, -1));
            bars[i] = bar;
        }

        // A ViewGroup skips onDraw by default, and the track, arc and thumb are drawn there.
        setWillNotDraw(false);
    }

    private static long toTotalMillis(long hours, long minutes) {
        return TimeUnit.HOURS.toMillis(hours)
                + TimeUnit.MINUTES.toMillis(minutes);
    }

    private static boolean isPastThreeQuarters(int angle) {
        return angle > 45;
    }

    private static boolean isInFirstQuarter(int angle) {
        return angle < 15;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // one ring per full hour, scaled down and faded by its distance from the current hour
        for (int i = 0; i < barStates.length; i++) {
            View bar = bars[i];

            int state = barStates[i];
            // Example with hours 2: ring 0 gets state 2 (scale and alpha 0.78), ring 1 state 1
            // (0.89); a ring at state 0 animates to full size with alpha 0, so only earlier hours
            // show.
            int newState = hours - i;
            if (newState < 0) {
                ViewUtils.makeInvisible(bar);
            } else {
                if (state > 0 || newState > 0) {
                    ViewUtils.show(bar);
                }

                if (state != newState) {
                    // Resetting to the old state's look first makes each animation start from that
                    // state.
                    bar.setScaleX(1 - state * 0.11f);
                    bar.setScaleY(1 - state * 0.11f);
                    bar.setAlpha(state > 0 ? 1 - state * 0.11f : 0f);

                    float property = newState > 0 ? 1 - newState * 0.11f : 0f;
                    bar.animate()
                            .scaleX(1 - newState * 0.11f)
                            .scaleY(1 - newState * 0.11f)
                            .alpha(property)
                            .setInterpolator(interpolator)
                            .start();
                }

                barStates[i] = newState;
            }
        }

        canvas.drawOval(bounds, trackPaint);

        // Canvas angles start at 3 o'clock, so -90 starts the arc at the top and it grows
        // clockwise.
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);

        double angle = -90 + sweepAngle;

        // radius equals half the width of bounds, so the thumb is centred on the stroke at the end
        // of the arc.
        final float thumbX = (float) ((center.x + radius * Math.cos(Math.PI * angle / 180.f)));
        final float thumbY = (float) ((center.y + radius * Math.sin(Math.PI * angle / 180.f)));

        float v = thumbSize / 2;
        thumbBounds.set(thumbX - v, thumbY - v, thumbX + v, thumbY + v);

        canvas.drawOval(thumbBounds, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int min = Math.min(width, height);

        final int squareSpec = View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
        center.set(min / 2.0f, min / 2.0f);
        // Inset by half the thumb so it stays inside the view at any angle; a 400 px side with a
        // 10 px thumb gives radius 195 and bounds from 5 to 395.
        radius = (float) min / 2 - thumbSize / 2;

        float c = thumbSize / 2;
        bounds.set(c, c, min - c, min - c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downAngle = 0;
                if (listener != null) listener.reset();
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) listener.stop();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                final float eventY = event.getY();

                final float oldX = center.x;
                final float oldY = center.y - radius;

                // project the touch point onto the circle
                double distance = Math.hypot(eventX - center.x, eventY - center.y);
                float x = (float) (center.x + radius * ((eventX - center.x) / distance));
                float y = (float) (center.y + radius * ((eventY - center.y) / distance));

                // The chord from the top point makes half the central angle with the horizontal
                // tangent there, so doubling gives 0 to 360 clockwise from the top: a touch at 3
                // o'clock gives a chord at 45 degrees, angle 90, minute 15.
                float angle = 2 * (float) Math.toDegrees(Math.atan2(y - oldY, x - oldX));
                int newMinute = (int) (angle / 6);
                int change = 0;

                // crossing the top of the dial moves to the next or previous hour
                if (isPastThreeQuarters(minute) && isInFirstQuarter(newMinute)) {
                    change = 1;
                } else if (isInFirstQuarter(minute) && isPastThreeQuarters(newMinute)) {
                    change = -1;
                }

                // Total clockwise sweep with whole hours included, accepted only between 6 and
                // 1077 degrees, that is from just over zero to just under three hours.
                final float newSweepAngle = (hours + change) * 360f + angle;

                if (newSweepAngle > 3 + edgeGap && newSweepAngle < 1080 - edgeGap) {
                    // Accepts the move if not pinned, or if pinned and the new sweep is within
                    // half a turn of where pinning happened, so a pinned thumb cannot jump across
                    // the top.
                    if (!dragging || Math.abs(downAngle - newSweepAngle) < 180) {
                        dragging = false;
                        sweepAngle = angle;
                        hours = Math.max(0, Math.min(segments, hours + change));
                        minute = newMinute;
                        if (listener != null) {
                            listener.tick(toTotalMillis(hours, minute));
                        }
                        postInvalidateOnAnimation();
                        break;
                    }
                }

                // out of range: pin the thumb to the nearest edge
                if (!dragging) {
                    // Pins to 6 or 357 degrees by which half the previous sweep was in, giving
                    // minute 1 or 59, and leaves hours unchanged.
                    sweepAngle = sweepAngle < 180 ? 3 + edgeGap : 360 - edgeGap;
                    minute = (int) (sweepAngle / 6);
                    if (listener != null) {
                        listener.tick(toTotalMillis(hours, minute));
                    }
                    dragging = true;
                    downAngle = newSweepAngle;
                    postInvalidateOnAnimation();

                }
            default:
                break;
        }

        // Consuming every event, ACTION_DOWN included, keeps the gesture's later move and up
        // events coming to this view.
        return true;
    }

    public void setTimerMillis(long millis) {
        // Example: 1 h 15 min 30 s gives hours 1 and minute 15, while 4530 s mod 3600 = 930 s
        // gives sweepAngle 93 degrees, so the thumb includes seconds and minute does not.
        hours = (int) TimeUnit.MILLISECONDS.toHours(millis);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);

        // Checks hours in 0..segments and minutes in 0..59; hours is already assigned here, minute
        // and sweepAngle only after.
        Preconditions2.checkArgument(hours >= 0 && hours <= segments && minutes >= 0 && minutes < 60);
        minute = (int) minutes;

        sweepAngle = (float) (TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.HOURS.toSeconds(1)) / TimeUnit.HOURS.toSeconds(1) * 360;

        postInvalidateOnAnimation();

        if (listener != null) {
            // Reports the exact millis passed in, unlike the touch path, which sends whole hours
            // and minutes.
            listener.tick(millis);
        }
    }

    public void setTimerPickerListener(Ticker listener) {
        this.listener = listener;
    }
}

/*
 * Draws a circular progress ring at two levels. A base fraction is drawn as a solid arc in the
 * track colour from the top, progress beyond the base is drawn as an arc in the progress colour,
 * and the rest of the ring is marked by dots in that same colour. The setters store a fraction and
 * request at most one redraw before draw runs. The dot positions are computed on the first draw
 * with a positive radius and reused after that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import ru.yandex.radio.R;

public final class RingProgressDrawable extends Drawable {
    /**
     * Fifty dot positions stored as x,y pairs, filled once by draw.
     */
    protected final float[] points = new float[100];
    protected final Paint trackPaint;
    protected final Paint progressPaint;
    protected final RectF arcBounds;
    protected int strokeWidth;
    protected float progress;
    protected float baseProgress;
    /**
     * Set after the first computation and never reset, so the dots keep the centre and radius of
     * the bounds in use at that time.
     */
    protected boolean pointsCalculated;
    /**
     * Only the first change after a draw calls invalidateSelf; draw clears the flag.
     */
    protected boolean invalidatePending;

    public RingProgressDrawable(Context context) {
        strokeWidth = context.getResources().getDimensionPixelSize(2131165536);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ContextCompat.getColor(context, 2131099957));
        trackPaint.setStrokeWidth(strokeWidth);
        configurePaint(trackPaint);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ViewUtils.resolveColorAttr(context, R.attr.clockFaceColor));
        progressPaint.setStrokeWidth(strokeWidth);
        configurePaint(progressPaint);

        arcBounds = new RectF();
        baseProgress = 0f;
    }

    /**
     * Round caps make the arc ends round and draw each point as a round dot.
     */
    private static void configurePaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * An equal value is ignored. A change is drawn at the next draw, even if more changes arrive
     * before it.
     */
    public final void setProgress(float scale) {
        if (progress != scale) {
            progress = scale;

            if (!invalidatePending) {
                invalidatePending = true;
                invalidateSelf();
            }
        }
    }

    public final void setBaseProgress(float scale) {
        if (baseProgress != scale) {
            baseProgress = scale;

            if (!invalidatePending) {
                invalidatePending = true;
                invalidateSelf();
            }
        }
    }

    public final void setTrackColor(int color) {
        trackPaint.setColor(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        invalidatePending = false;
        canvas.save();

        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        final int min = Math.min(width, height);

        // This is the radius of the stroke's centre line, so the whole stroke fits within the
        // smaller side; 100x80 bounds with a 10px stroke give (80-10)/2 = 35.
        final int radius = (int) ((min - strokeWidth) * 0.5f);
        if (radius > 0) {
            final float count = 50;

            // dotted remainder of the ring, computed once
            if (!pointsCalculated) {
                final Rect square = getBounds();
                final float cx = square.exactCenterX();
                final float cy = square.exactCenterY();

                for (int i = 0; i < count; i++) {
                    // By the double-angle identities, x*cos(val) is radius*sin(2*val) and
                    // x*sin(val) is radius*(1-cos(2*val)). Each point therefore lies on the circle
                    // of this radius around the centre, starting at the top and moving clockwise
                    // as i grows.
                    final float r = 2 * radius;
                    final float val = i * 0.06283186f * 2f / 2f;
                    final float x = (float) (r * Math.sin(val));

                    final float startX = (float) (x * Math.cos(val));
                    final float startY = (float) (x * Math.sin(val));

                    points[i * 2] = startX + cx;
                    points[i * 2 + 1] = startY + cy - radius;
                }

                pointsCalculated = true;
            }

            final float cx = bounds.exactCenterX();
            final float cy = bounds.exactCenterY();

            arcBounds.set(
                    cx - radius,
                    cy - radius,
                    cx + radius,
                    cy + radius
            );

            // The progress arc starts where the base arc ends; a base of 0.25 starts it at 0
            // degrees, the three o'clock point.
            final float start = -90f + 360f * baseProgress;
            // Used only when progress exceeds the base; progress 0.5 with base 0.25 sweeps 90
            // degrees.
            final float sweep = 360f * (progress - baseProgress);

            final float drawProgress;
            if (progress > baseProgress) {
                drawProgress = progress;
            } else {
                drawProgress = baseProgress;
            }

            // Dots covered by the arcs are skipped. With a drawn fraction of 0.5, ceil(50*0.504) =
            // 26, so dots 26 to 49 are drawn. The 0.004 pushes an exact multiple one dot further,
            // so no dot sits on the arc's end.
            final int pointsToSkip = drawProgress <= 0 ? 0 : (int) (Math.ceil(count * (drawProgress + 0.004f)));

            if (pointsToSkip < count) {
                // The offset and count are counted in floats, two per dot.
                canvas.drawPoints(points, pointsToSkip * 2, (int) ((count - pointsToSkip) * 2), progressPaint);
            }

            if (progress > baseProgress) {
                canvas.drawArc(arcBounds, start, sweep, false, progressPaint);
            }

            // The base arc is drawn last, so where it meets the round-capped progress arc the
            // track colour lies on top.
            canvas.drawArc(arcBounds, -90f, baseProgress * 360f, false, trackPaint);
        }

        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and the colour filter reach only the track paint; the progress arc and dots keep
        // their own.
        trackPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        trackPaint.setColorFilter(cf);
    }
}

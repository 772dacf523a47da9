/*
 * Draws a fixed set of coloured circles as an animated fill gauge, laid out in an 88 by 90 unit
 * space and stretched to the view's size. The dots are sorted once by height, lowest first, and
 * setProgress colours a leading run of that sorted array by area, leaving the rest light grey.
 * Separately, a shuffled list of indices sets the order in which dots grow in: the first draw
 * starts an 800 ms animator whose value drives a staggered, eased radius for each dot.
 */
package ru.yandex.radio.ui.view.alarm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PSProgressView extends View {

    /**
     * Each entry gives colour, radius and centre x, y in layout units; init sorts this array in
     * place, so afterwards every index used elsewhere refers to a sorted position.
     */
    private final Dot[] dots = {
            new Dot(-11022948, 10, 12, 32),
            new Dot(-3781529, 5, 37, 61),
            new Dot(-6396502, 5, 48, 85),
            new Dot(-3781529, 5, 25, 40),
            new Dot(-9255970, 4, 4, 44),
            new Dot(-9255970, 4, 19, 78),
            new Dot(-11022948, 4, 84, 56),
            new Dot(-11022948, 6, 51, 6),
            new Dot(-12879174, 17, 65, 25),
            new Dot(-170135, 19, 62, 65),
            new Dot(-1950152, 7, 81, 44),
            new Dot(-290715, 10.5f, 41.5f, 42.5f),
            new Dot(-9672793, 9, 34, 79),
            new Dot(-148894, 14, 17, 59),
            new Dot(-6396502, 15, 32, 17),
    };

    private List<Integer> order;

    private Paint paint;

    private float scaleX, scaleY;
    private float maxX, maxY;

    private float totalLength;
    private float progress = 0f;

    private ValueAnimator animator;

    private boolean pendingStart = true;
    /**
     * Set when the animator ends; from then on onDraw only redraws, so a later setProgress
     * recolours the dots without replaying the growth.
     */
    private boolean finished = false;

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    private static float circleArea(Dot dot) {
        return dot.radius * (float) Math.PI * dot.radius;
    }

    /**
     * Orders by descending y, so lower dots come first; the int cast truncates, so centres less
     * than one unit apart compare equal.
     */
    private static int compareByY(Dot lhs, Dot rhs) {
        return (int) (rhs.y - lhs.y);
    }

    private static Paint createPaint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);

        return p;
    }

    private void init() {
        paint = createPaint(0xffe5e5e5);

        for (Dot dot : dots) {
            maxX = Math.max(maxX, dot.x + dot.radius);
            maxY = Math.max(maxY, dot.y + dot.radius);
        }

        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(this::updateProgress);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finished = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(800);
        animator.setStartDelay(100);

        Arrays.sort(dots, (d1, d2) -> compareByY(d1, d2));

        computeTotalLength();

        // dots appear in a random order
        order = new LinkedList<>();
        for (int i = 0; i < dots.length; i++) {
            order.add(i);
        }
        Collections.shuffle(order);
    }

    public PSProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void computeTotalLength() {
        totalLength = 0;
        for (Dot dot : dots) {
            totalLength += circleArea(dot);
        }
    }

    /**
     * Indexed like the sorted dots and all false at first, so every dot stays grey until
     * setProgress runs.
     */
    private boolean[] filled = new boolean[dots.length];

    // Scale of the dot at the given draw position, easing from 0 to 1 as the animation advances
    private float getWaveFactor(int dot) {
        // The dot at draw position i starts growing when progress reaches i/30 and is full half a
        // run later; the cosine gives 0 at offset 0, 0.5 at 0.5 and 1 at 1. The last position, 14,
        // is full at progress of about 0.967, before the animator ends.
        float start = dot * (1f / dots.length);
        float offset = progress * 2f - start;
        if (offset < 0f) {
            return 0;
        } else if (offset > 1f) {
            return 1f;
        } else {
            return 0.5f + (float) (Math.cos(Math.PI * (1 + offset)) / 2.0);
        }
    }

    // Colors dots in sorted order until their summed area reaches the given percentage of the total
    public final void setProgress(int percent) {
        filled = new boolean[dots.length];

        int filledCount = 0;

        // Example: 10 percent of the total, 1570.25 π, is about 157 π; the sorted areas begin 25
        // π, 81 π, 16 π, 361 π, so the running sum stays within the goal for three dots and the
        // fourth overshoots, leaving three coloured.
        float goalLength = percent / 100f * totalLength;
        float restLength = goalLength;
        restLength -= circleArea(dots[0]);
        // A dot is filled only if the summed area up to and including it fits the goal, so 0
        // percent fills none; the length check ends the loop at 100 percent before indexing past
        // the array.
        while (restLength >= 0) {
            filled[filledCount] = true;
            filledCount++;
            if (filledCount == dots.length) {
                break;
            }
            restLength -= circleArea(dots[filledCount]);
        }

        pendingStart = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This draw only starts the animator and draws nothing; the following frames come from
        // updateProgress invalidating the view.
        if (!animator.isStarted() && !finished) {
            if (pendingStart) {
                animator.start();
            } else {
                progress = 1f;
                drawDots(canvas);
            }
        } else {
            drawDots(canvas);
        }
    }

    private void drawDots(Canvas canvas) {
        canvas.scale(scaleX, scaleY);
        for (int i = 0; i < dots.length; i++) {
            int dotIndex = order.get(i);
            Dot dot = dots[dotIndex];
            float waveFactor = getWaveFactor(i);
            // Start times rise with position, so once one position is still at zero every later
            // one is too.
            if (waveFactor == 0) break;
            canvas.drawCircle(dot.x, dot.y, waveFactor * dot.radius, filled[dotIndex] ? dot.paint : paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 176 by 180 pixel view gives scale 2 on both axes and the layout fills it
        // exactly; unequal ratios stretch the circles into ovals.
        scaleX = (float) w / maxX;
        scaleY = (float) h / maxY;
    }

    final class Dot {
        final Paint paint;
        final float radius;
        final float x, y;

        Dot(int color, float radius, float x, float y) {
            paint = createPaint(color);
            this.radius = radius;
            this.x = x;
            this.y = y;
        }
    }
}

/*
 * Draws falling confetti over its image while animation is enabled. A size change, or a switch to
 * enabled, builds the pieces in initConfetti once per size. Each piece gets an endlessly repeating
 * TranslateAnimation, a random start column and a start position just above the top edge. onDraw
 * positions and draws every piece and then requests the next frame, so the loop runs only while
 * animation is enabled.
 */
package ru.yandex.radio.ui.view.confetti;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.yandex.radio.R;
import unnamed.ConfettiCircle;
import unnamed.ConfettiPalette;
import unnamed.ConfettiPiece;
import unnamed.ConfettiRect;
import unnamed.FeatureFlags;

public class ConfettiImageView extends ImageView {

    private final Random random = new Random();
    private final Interpolator interpolator = new LinearInterpolator();
    private final List<ConfettiPiece> confetti = new ArrayList<>();
    private int width;
    private int height;
    /**
     * Number of pieces built; onDraw reads confetti and offsets only up to this index.
     */
    private int count;
    /**
     * Start position {x, y} for each piece: x is random within the width and y is one piece size
     * above the top.
     */
    private int[][] offsets;
    /**
     * Volatile, so a write from another thread is seen by the thread that draws.
     */
    private volatile boolean animationEnabled = true;
    /**
     * Ties the built pieces to the current size: onSizeChanged clears it and initConfetti sets it.
     */
    private boolean initialized = false;


    public ConfettiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ConfettiImageView(Context context) {
        this(context, null);
    }

    public ConfettiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setAnimationEnabled(boolean enabled) {
        // Only a change from false to true initializes and invalidates. If pieces already exist
        // for this size, initConfetti keeps them and the invalidate call restarts the draw loop.
        boolean changed = this.animationEnabled != enabled;
        this.animationEnabled = enabled;
        if (enabled && changed) {
            initConfetti();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared first so that initConfetti rebuilds the pieces for the new size instead of
        // skipping.
        initialized = false;
        width = w;
        height = h;
        if (animationEnabled) {
            initConfetti();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationEnabled) {
            for (int i = 0; i < count; i++) {
                ConfettiPiece piece = confetti.get(i);
                piece.setOffset(offsets[i][0], offsets[i][1]);
                piece.draw(canvas);
            }
            // Keeps redrawing on every frame; once animation is disabled, onDraw stops posting and
            // the loop ends.
            postInvalidateOnAnimation();
        }
    }

    private void initConfetti() {
        // With no height yet nothing is built; onSizeChanged calls this again once a height
        // exists.
        if (height <= 0) {
            // wait
        } else if (initialized) {
            // skip
        } else {
            // Uses integer math on the rounded factor: a factor of 1 and a longest side of 900 px
            // give 900 / 30 = 30 pieces.
            count = (int) Math.round(FeatureFlags.confettiScale / 1e9) * Math.max(width, height) / 30;
            offsets = new int[count][];
            confetti.clear();

            int size = getResources().getDimensionPixelSize(R.dimen.configfi_size);
            ConfettiPalette palette = new ConfettiPalette(getContext());

            for (int i = 0; i < count; i++) {
                // Values are absolute pixels. For height 1000 and size 20, x ends between -399 and
                // 100 and y moves by 1020, so a piece starting at -20 finishes at y 1000, just
                // past the bottom edge.
                Animation animation = new TranslateAnimation(0, -random.nextInt(height / 2) + height / 10, 0, height + size);
                // For height 1000 a fall lasts 3000 to 3499 ms.
                animation.setDuration(height * 3 + random.nextInt(height / 2));
                animation.setRepeatCount(Animation.INFINITE);
                // An Animation must be initialized before it produces transformations; the sizes
                // passed here do not change absolute pixel values.
                animation.initialize(10, 10, 10, 10);
                animation.setInterpolator(interpolator);
                // random color from the palette, then a circle (one in three) or a rectangle
                float pieceSize = size;
                int color = palette.colors[palette.random.nextInt(palette.colors.length)];
                ConfettiPiece piece;
                if (palette.random.nextInt() % 3 == 0) {
                    float half = pieceSize / 2.0F;
                    // The radius runs from half the size up to just under the full size, for
                    // example 10 to under 20 for size 20.
                    piece = new ConfettiCircle(animation, half + (float) Math.random() * half, color);
                } else {
                    float half = pieceSize / 2.0F;
                    // Width and height each run from half the size up to the size, truncated to
                    // int.
                    piece = new ConfettiRect(animation, (int) ((float) Math.random() * half + half),
                            (int) (half + (float) Math.random() * half), color);
                }
                confetti.add(piece);
                // A random delay of up to 20 times the height in ms (0 to 19999 for height 1000)
                // staggers when the pieces first appear.
                animation.setStartOffset(random.nextInt(height * 20));
                animation.startNow();
                offsets[i] = new int[]{random.nextInt(width - size), -size};
            }

            initialized = true;
        }
    }
}

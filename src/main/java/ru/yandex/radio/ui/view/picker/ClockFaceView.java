/*
 * Draws the twelve minute labels 0, 5 up to 55 clockwise from the top, on a circle at 90% of half
 * the view's width.
 */
package ru.yandex.radio.ui.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.yandex.radio.R;

import unnamed.ViewUtils;

public class ClockFaceView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClockFaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint.setColor(ViewUtils.resolveColorAttr(context, R.attr.clockFaceColor));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(2131165530));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both centre coordinate and radius, so the face is laid out for
        // a square view.
        final float center = getWidth() / 2.0f;
        final float factor = 0.9f;
        // drawText places text on its baseline; lowering it by 0.45 of the text size roughly
        // centres each label on its point.
        float verticalOffset = center + paint.getTextSize() * 0.45f;

        // minute labels every five minutes, starting at the top
        for (int i = 0; i < 60; i += 5) {
            // i = 15 gives angle 0, the 3 o'clock position.
            final double angle = -Math.PI / 2 + 2 * Math.PI * (i / 60.f);

            canvas.drawText(String.valueOf(i),
                    (float) (center + Math.cos(angle) * center * factor),
                    (float) (verticalOffset + Math.sin(angle) * center * factor),
                    paint);
        }
    }
}

// Stand-in for the wearable support library's BoxInsetLayout: on a round screen it lays its
// children out in the square inscribed in the circle; on a square screen it is a FrameLayout.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {

    public BoxInsetLayout(Context context) {
        this(context, null);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRound() {
        return getResources().getConfiguration().isScreenRound();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inscribed square leaves (1 - 1/sqrt 2) / 2 of the diameter free on each side.
        int inset = isRound() ? (int) (Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)) * (1 - 1 / Math.sqrt(2)) / 2) : 0;
        setPadding(inset, inset, inset, inset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

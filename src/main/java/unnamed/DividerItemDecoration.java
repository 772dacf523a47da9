/*
 * Reserves space above each list item and paints the drawable in the gap under each attached child
 * except the last. shouldDrawDivider lets subclasses skip positions for both the offset and the
 * drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Добавляет дивайдер между элементами (кроме последнего)
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Drawable spacing) {
        divider = spacing;
    }

    /**
     * Hook for subclasses; the base class draws at every position.
     */
    protected boolean shouldDrawDivider(int childPosition) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        if (shouldDrawDivider(childPosition)) {
            // The space goes above an item while the drawing goes below the previous child, so
            // both land in the same gap.
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops before the last attached child, so nothing is drawn under it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (shouldDrawDivider(childPosition)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the child's bottom margin, is as tall as the drawable's
                // intrinsic height and spans the padded width.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}

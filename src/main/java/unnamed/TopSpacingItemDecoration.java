/*
 * Adds topOffset pixels above the item at adapter position 0 and leaves other items unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * добавляет отступ для первого элемента списка
 */
public final class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int topOffset;

    public TopSpacingItemDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), so it never gets the offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topOffset;
        }
    }
}

/*
 * Base for ViewPager page transformers that can also be applied on demand, outside a scroll, by
 * walking the pager's current child views.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    public final void transformPages(ViewPager pager, ItemPagerAdapter adapter) {
        if (pager.getChildCount() <= 0) {
            return;
        }

        final int position = pager.getCurrentItem();

        final int start = 0;
        final int end = pager.getChildCount() - 1;

        for (int i = start; i <= end; i++) {
            View page = pager.getChildAt(i);
            // Each child must be an ItemView. Its offset is its adapter position minus the current
            // item: page 3 with current item 2 gets 1, and an item the adapter no longer holds
            // gets -2 minus the current item.
            int realPos = adapter.getItemPosition(((ItemPagerAdapter.ItemView) page).getItem()) - position;
            transformPage(page, realPos);
        }
    }
}

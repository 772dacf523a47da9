/*
 * Base PagerAdapter that pages over a list of items, one view per page, where each view reports
 * the item it shows. Pages are keyed by the item itself: instantiateItem returns the item,
 * isViewFromObject and destroyItem match views by item equality, and getItemPosition lets
 * notifyDataSetChanged find moved or removed items. Destroyed views go into a pool that the next
 * createView call draws from. The pool is cleared when the container detaches from its window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public abstract class ItemPagerAdapter<T, V extends View & ItemPagerAdapter.ItemView<T>> extends BasePagerAdapter implements View.OnAttachStateChangeListener {
    /**
     * Views taken off the container; new ones go at the tail, and instantiateItem takes from the
     * tail first.
     */
    private final Deque<View> recycledViews;
    private List<T> items;

    private boolean dirty;

    private boolean listenerAttached;
    private ViewGroup attachedGroup;

    public ItemPagerAdapter() {
        recycledViews = new LinkedList<>();
        items = Collections.emptyList();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    // -2 marks an item that is no longer in the list
    @Override
    public final int getItemPosition(Object object) {
        // -2 equals PagerAdapter.POSITION_NONE, which makes the pager destroy that page; a null
        // object gets it too. With duplicates, indexOf gives the first equal item.
        final int index = object != null ? items.indexOf(object) : -2;
        return index >= 0 ? index : -2;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        dirty = true;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matching uses equals on the item, so views of two equal items cannot be told apart.
        return ((ItemView) view).getItem().equals(object);
    }

    @Override
    public final T instantiateItem(ViewGroup container, int position) {
        dirty = true;

        final T item = items.get(position);
        // pollLast returns null when the pool is empty, and createView must then build a new view.
        final View recycled = recycledViews.pollLast();

        // The returned view is added to the container, while the item, not the view, is returned
        // as the page key.
        container.addView(createView(container.getContext(), recycled, position));

        return item;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        dirty = true;

        // The detach listener is added once, when the first page is destroyed, to the container
        // passed at that time.
        if (!listenerAttached) {
            listenerAttached = true;

            attachedGroup = container;
            attachedGroup.addOnAttachStateChangeListener(this);
        }

        int index;

        // search backwards from the position first, then forwards past it
        index = Math.min(position, container.getChildCount() - 1);
        View view = null;

        while (index >= 0) {
            view = container.getChildAt(index);
            if (((ItemView) view).getItem().equals(object)) {
                break;
            }
            view = null;
            index--;
        }
        if (view == null) {
            // The forward pass begins after position, since indices up to it were already checked.
            index = position + 1;

            while (index < container.getChildCount()) {
                view = container.getChildAt(index);
                if (((ItemView) view).getItem().equals(object)) {
                    break;
                }
                view = null;
                index++;
            }
        }

        if (view != null) {
            container.removeView(view);
            ((ItemView) view).recycle();

            // The contains check keeps the view from being pooled twice, so the pool never hands
            // out the same view twice.
            if (!recycledViews.contains(view)) {
                recycledViews.add(view);
            }
        } else {
            Logger2.log("destroyItem not found view at %d for %s", position, object);
        }
    }

    @Override
    public final void onDataChanged() {
        dirty = true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching empties the pool, so createView receives null until more pages are destroyed.
        recycledViews.clear();
    }

    protected abstract V createView(Context context, View recycled, int position);

    public final T getItem(int position) {
        return items.get(position);
    }

    public final void setItems(List<T> items) {
        // The list is stored by reference, not copied, so later changes to it need another
        // setItems or change notification.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface ItemView<T> {
        T getItem();

        void recycle();
    }
}

/*
 * Base PagerAdapter that turns a list of PageItems into views. instantiateItem creates, adds,
 * registers and binds one view per position, and destroyItem detaches it again. Live views are
 * kept in a map keyed by position, which getItemPosition searches both to rebind a view to its
 * item and to turn a clicked view back into a position. Clicks on each page's bind ids go to a
 * PageClickListener together with the item and position, and release unhooks every listener and
 * drops all views and items.
 */
package ru.yandex.radio.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.radio.App;

public abstract class ViewPagerAdapter<V extends View, D extends PageItem> extends PagerAdapter implements View.OnClickListener {

    /**
     * Views that are currently instantiated, keyed by page position; entries are added in
     * instantiateItem and removed in destroyItem.
     */
    protected Map<Integer, V> views;

    protected List<D> items;

    private PageClickListener<D> clickListener;

    public ViewPagerAdapter(List<D> items) {
        setItems(items);
        views = new HashMap<>();
    }

    /**
     * With a non-null listener, ButterKnife first binds the item's annotated members to the view.
     * Each bind id then gets the listener, and an id that is not found falls back to the page view
     * itself. Passing null clears the same listeners.
     */
    private void bindClickListeners(D pageItem, V view, View.OnClickListener listener) {
        if (listener != null) {
            ButterKnife.bind(pageItem, view);
        }
        for (int id : pageItem.getBindIds()) {
            final View v = ButterKnife.findById(view, id);
            if (v != null) {
                v.setOnClickListener(listener);
            } else {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public final int getItemPosition(Object object) {
        // This is a linear scan over the live views that returns the key of the view equal to the
        // object. Its item is rebound only while that index is still inside items.
        for (int position : views.keySet()) {
            if (object.equals(views.get(position))) {
                // the found view is bound to its item again
                D template = null;
                if (items != null && items.size() > position) {
                    template = items.get(position);
                }
                if (template != null) {
                    template.bindView(views.get(position));
                }
                return position;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (items == null) {
            throw new IllegalArgumentException("instantiateItem list of page is null!");
        }
        D pageItem = items.get(position);
        // Each view is created with the application context from App, not with the container's
        // context.
        V v = (V) pageItem.createView(App.getContext(), container);

        container.addView(v);
        // The view is registered before listeners are attached so that onClick can map it back to
        // its position through getItemPosition.
        views.put(position, v);
        bindClickListeners(pageItem, v, this);
        pageItem.bindView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (items != null) {
            // Listeners are cleared before the view is removed. With a null item list the view is
            // neither removed nor forgotten.
            bindClickListeners(items.get(position), (V) object, null);
            container.removeView((View) object);
            views.remove(position);
        }
    }

    public void setItems(List<D> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(PageClickListener<D> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public V getView(int number) {
        return views.get(number);
    }

    public void release() {
        int count = getCount();

        // Only positions from 0 to getCount() - 1 are visited, and only views still in the map
        // have their listeners cleared.
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            if (items != null) {
                D template = items.get(i);
                if (view != null) {
                    bindClickListeners(template, (V) view, null);
                }
            }
        }
        clickListener = null;
        views = new HashMap<>();
        items = null;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && items != null) {
            int position = getItemPosition(v);
            // POSITION_NONE is -2, so a view with no match gets a null page, while the listener
            // still receives the raw position.
            D page = position != POSITION_NONE && position < getCount()
                    ? items.get(position) : null;
            clickListener.onItemClick(v, page, position);
        }
    }

    public interface PageClickListener<D> {

        void onItemClick(View view, D page, int position);

    }

}

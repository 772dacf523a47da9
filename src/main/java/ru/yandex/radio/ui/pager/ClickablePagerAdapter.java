/*
 * Turns a list of page items into pager pages and reports clicks on them with the item and
 * position they show. instantiateItem creates each page through its item, records it in views
 * under its position, and makes this adapter the click listener of the item's bound ids.
 * destroyItem and clear remove that listener wiring. onClick climbs from the clicked view to a
 * recorded page and resolves its position through getItemPosition, which also rebinds the item's
 * data to that page. The items list and the views map are shared by all of these methods and can
 * fall out of step after setItems, so lookups check bounds.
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

/**
 * Адаптер для пейджера, обрабатывающий клики по отображаемым вью.
 *
 * @param <V> Тип вью страницы
 * @param <D> Тип элемента страницы
 */
public abstract class ClickablePagerAdapter<V extends View, D extends PagerItem>
        extends PagerAdapter implements View.OnClickListener {

    /**
     * May be null, in which case getCount reports zero pages and instantiateItem throws.
     */
    protected List<D> items;
    private ClickablePagerAdapter.PageClickListener<D> clickListener;
    /**
     * Holds only the pages that currently exist, keyed by adapter position.
     */
    protected Map<Integer, V> views;

    @SuppressWarnings("unchecked")
    public ClickablePagerAdapter(List<D> items) {
        setItems(items);
        views = new HashMap<>();
    }

    /**
     * With a null listener the item is bound to the page again and every bound id loses its click
     * listener. An id with no matching child falls back to the page root.
     */
    private void bindItem(D item, V page, View.OnClickListener listener) {
        if (listener == null) {
            ButterKnife.bind(item, page);
        }
        for (int id: item.getIdsToBind()) {
            View v = (View) ButterKnife.findById(page, id);
            if (v != null) {
                v.setOnClickListener(listener);
            } else {
                page.setOnClickListener(listener);
            }
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int getItemPosition(Object objectIn) {
        for (int pos : views.keySet()) {
            View v = views.get(pos);
            if (objectIn.equals(v)) {
                D item = items != null && items.size() > pos? items.get(pos): null;
                if (item != null) {
                    item.bindView(views.get(pos));
                }
                return pos;
            }
        }
        return POSITION_NONE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        if (items == null) {
            throw new IllegalArgumentException("instantiateItem list of page is null!");
        }
        D item = items.get(position);
        V v = (V) item.createView(App.getContext(), container);
        container.addView(v);
        views.put(position, v);
        bindItem(item, v, this);
        item.bindView(v);
        // The view itself is the pager's key object, which is why isViewFromObject compares by
        // identity.
        return v;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object objectIn) {
        if (items != null) {
            // The list may have shrunk since this page was created, so listeners are detached only
            // while its position still exists.
            if (position < items.size()) {
                bindItem(items.get(position), (V) objectIn, null);
            }
            container.removeView((V) objectIn);
            views.remove(position);
        }
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<D> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickablePagerAdapter.PageClickListener<D> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public V getView(int position) {
        return views.get(position);
    }

    public void clear() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            V v = views.get(i);
            if (items != null) {
                D item = items.get(i);
                if (v != null) {
                    bindItem(item, v, null);
                }
            }
        }
        clickListener = null;
        views = new HashMap<>();
        items = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        if (clickListener != null && items != null) {
            // A child view taken from getIdsToBind is looked up by the page root that holds it.
            View page = v;
            // For example, a button inside the page at position 2 climbs to that page's root,
            // which gives position 2 and items.get(2).
            while (!views.containsValue(page) && page.getParent() instanceof View) {
                page = (View) page.getParent();
            }
            int i = getItemPosition(page);
            D item = (i != POSITION_NONE && i < getCount()) ? items.get(i) : null;
            // Still fires when the lookup fails, with a null item and POSITION_NONE.
            clickListener.onPageClick(v, item, i);
        }
    }

    public interface PageClickListener<D> {
        void onPageClick(View v, D item, int position);
    }

}

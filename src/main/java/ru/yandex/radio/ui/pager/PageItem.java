/*
 * Describes one pager page: it holds a layout id and a model, creates its own view, binds the
 * model into it and names the child view ids that should receive clicks.
 */
package ru.yandex.radio.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageItem<V extends View, D> {

    /**
     * Holds only -1 (View.NO_ID), which findById never matches, so by default ViewPagerAdapter
     * puts the click listener on the whole page view.
     */
    public static final int[] DEFAULT_IDS = new int[]{-1};
    protected final int layoutId;
    protected final D model;

    public PageItem(int layoutId, D model) {
        this.layoutId = layoutId;
        this.model = model;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public D getModel() {
        return model;
    }

    public int[] getBindIds() {
        return DEFAULT_IDS;
    }

    public abstract void bindView(V v);

}

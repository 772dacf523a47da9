package com.yandex.mobile.ads.nativeads.binder;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Abstract binder of data to a view.
 *
 * @param <V> for View
 * @param <T> for data type
 * @see ImageBinder
 * @see TextCloseButtonBinder
 * @see RatingBinder
 */
public abstract class ViewBinder<V extends View, T> {

    /**
     * Weak, so the binder does not keep the view alive; getView can return null once the view is
     * collected.
     */
    private final WeakReference<V> viewRef;

    public ViewBinder(V view) {
        // reset is overridable and runs here, before subclass fields are assigned. Overrides must
        // use only the view they are given.
        viewRef = view != null ? reset(view) : null;
    }

    /**
     * Reset view value and returned new weak reference.
     *
     * @param view view which should be reset
     * @return new reference for associated view
     */
    protected WeakReference<V> reset(V view) {
        // Clears what an earlier binding left: the view is hidden, loses its click and touch
        // listeners and is deselected. Subclasses clear their own content, then call this.
        WeakReference<V> viewWeakReference = new WeakReference<V>(view);
        view.setVisibility(View.GONE);
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        view.setSelected(false);
        return viewWeakReference;
    }

    /**
     * Check if provided data is bound to associated view.
     *
     * @param view view to match
     * @param data data to match with view
     * @return is data bound to view
     */
    public abstract boolean isBound(V view, T data);

    /**
     * @return return view by which it was created
     */
    public V getView() {
        // Null both when the binder was built without a view and after the view has been
        // collected.
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Bind data to provided view.
     *
     * @param view view to which data should be bound
     * @param data data should be bound to view
     */
    public abstract void bind(final V view, final T data);
}

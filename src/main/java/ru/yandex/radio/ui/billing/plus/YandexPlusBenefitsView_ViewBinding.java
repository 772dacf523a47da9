/*
 * Binds the benefits view's list and progress widgets from the root view and routes close-button
 * clicks to onCloseClick through a debounced click listener. unbind clears both fields and removes
 * that listener.
 */
package ru.yandex.radio.ui.billing.plus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class YandexPlusBenefitsView_ViewBinding implements Unbinder {
    private YandexPlusBenefitsView target;
    /**
     * Kept so unbind can remove the click listener from the same button.
     */
    private View view2131427418;

    public YandexPlusBenefitsView_ViewBinding(final YandexPlusBenefitsView target, View view) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(view, 2131427697, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredView(view, 2131427668, "field 'mProgress'");
        // The view parameter is reused from here on to hold the close button, not the root.
        view = Utils.findRequiredView(view, 2131427418, "method 'onCloseClick'");
        this.view2131427418 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        YandexPlusBenefitsView target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        view2131427418.setOnClickListener(null);
        view2131427418 = null;
    }
}

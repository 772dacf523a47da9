/*
 * Fills ChooseCardView's list and root fields from the given view tree. Each lookup throws if the
 * id is missing, and the list lookup also throws if the view is not a RecyclerView. unbind only
 * forgets the target, because no listeners are installed here.
 */
package ru.yandex.radio.ui.billing.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ChooseCardView_ViewBinding implements Unbinder {
    private ChooseCardView target;

    public ChooseCardView_ViewBinding(ChooseCardView target, View source) {
        this.target = target;

        target.mCardsList = Utils.findRequiredViewAsType(source, 2131427449, "field 'mCardsList'", RecyclerView.class);
        target.mRoot = Utils.findRequiredView(source, 2131427360, "field 'mRoot'");
    }

    @Override
    public void unbind() {
        target = null;
    }
}

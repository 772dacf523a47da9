package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.BindingUtils;

public class BottomSheetLoadingView_ViewBinding implements Unbinder {
    private BottomSheetLoadingView target;

    public BottomSheetLoadingView_ViewBinding(BottomSheetLoadingView target, View source) {
        this.target = target;

        target.mShadow = BindingUtils.findRequiredView(source, 2131427389, "field \'mShadow\'");
        target.mTitle = BindingUtils.findRequiredViewAsType(source, 2131427391, "field \'mTitle\'", TextView.class);
        target.mSubtitle = BindingUtils.findRequiredViewAsType(source, 2131427390, "field \'mSubtitle\'", TextView.class);
    }
}

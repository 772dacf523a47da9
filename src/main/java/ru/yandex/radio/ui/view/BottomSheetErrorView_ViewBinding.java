package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.BindingUtils;

public class BottomSheetErrorView_ViewBinding implements Unbinder {
    private BottomSheetErrorView target;

    public BottomSheetErrorView_ViewBinding(BottomSheetErrorView target, View source) {
        this.target = target;

        target.mShadow = BindingUtils.findRequiredView(source, 2131427394, "field \'mShadow\'");
        target.mTitle = BindingUtils.findRequiredViewAsType(source, 2131427396, "field \'mTitle\'", TextView.class);
        target.mSubtitle = BindingUtils.findRequiredViewAsType(source, 2131427395, "field \'mSubtitle\'", TextView.class);
        target.mActionButton = BindingUtils.findRequiredViewAsType(source, 2131427393, "field \'mActionButton\'",
                Button.class);
    }
}

package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.BindingUtils;

public class EnumValueSelectorView_ViewBinding implements Unbinder {
    private EnumValueSelectorView target;

    public EnumValueSelectorView_ViewBinding(EnumValueSelectorView target, View source) {
        this.target = target;

        target.mRadioGroup = BindingUtils.findRequiredViewAsType(source, 2131427524, "field \'mRadioGroup\'",
                RadioGroup.class);
        target.mGroupTitle = BindingUtils.findRequiredViewAsType(source, 2131427557, "field \'mGroupTitle\'",
                TextView.class);
    }
}

/*
 * A Switch with no on/off text, fixed thumb and track resources and size dimensions, and a thumb
 * tinted with the theme's colorPrimary.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

import ru.yandex.wear.R;

import unnamed.ViewUtils;

public class YaSwitch extends Switch {

    public YaSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("");
        setTextOff("");
        setThumbResource(2131231070);
        setTrackResource(2131231051);
        setSwitchMinWidth(getResources().getDimensionPixelSize(2131165558));
        setThumbTextPadding(getResources().getDimensionPixelSize(2131165559));

        final int color = ViewUtils.resolveColorAttr(getContext(), R.attr.colorPrimary);
        final Drawable drawable = ViewUtils.tintDrawable(getThumbDrawable(), color);
        // When tinting returns null, the thumb set from the resource stays.
        if (drawable != null) {
            setThumbDrawable(drawable);
        }
    }
}

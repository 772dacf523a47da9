/*
 * Puts the text of a text-type close button into a TextView. Close buttons of other types leave
 * the view alone and always count as bound. reset empties the text before the base reset.
 */
package com.yandex.mobile.ads.nativeads.binder;

import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeCloseButton;
import com.yandex.mobile.ads.nativeads.model.CloseButtonData;

import java.lang.ref.WeakReference;

/**
 * Binder for close button with text.
 */
public class TextCloseButtonBinder extends ViewBinder<TextView, CloseButtonData> {

    public TextCloseButtonBinder(TextView view) {
        super(view);
    }

    @Override
    public WeakReference<TextView> reset(TextView view) {
        view.setText("");

        return super.reset(view);
    }

    /**
     * Only the TEXT type writes text; for other types the view keeps its existing text, which is
     * empty after reset.
     */
    public void setCloseText(TextView view, CloseButtonData data) {
        if (NativeCloseButton.CloseButtonType.TEXT == data.getType()) {
            String text = data.getText();
            view.setText(text);
        }
    }

    @Override
    public boolean isBound(TextView view, CloseButtonData data) {
        return matchesCloseText(view, data);
    }

    @Override
    public void bind(TextView view, CloseButtonData data) {
        setCloseText(view, data);
    }

    /**
     * @param view for close button to match
     * @param data to match with close button
     */
    public boolean matchesCloseText(TextView view, CloseButtonData data) {
        // A non-TEXT type always returns true, so bind is skipped for it. For TEXT, the shown
        // string is compared with the data's text; for example, "Close" against "Close" gives
        // true.
        return (NativeCloseButton.CloseButtonType.TEXT == data.getType())
                ? view.getText().toString().equals(data.getText()) : true;
    }
}

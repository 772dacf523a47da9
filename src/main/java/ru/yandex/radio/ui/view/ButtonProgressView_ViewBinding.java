/*
 * Fills ButtonProgressView's image and progress fields from the inflated tree and nulls them on
 * unbind. A lookup that finds no view with the id or the expected type throws when binding.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class ButtonProgressView_ViewBinding implements Unbinder {
    private ButtonProgressView target;

    public ButtonProgressView_ViewBinding(ButtonProgressView target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.button_progress_image, "field 'mImage'", ImageView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.button_progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ButtonProgressView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeated unbind hit the check above.
        this.target = null;

        target.mImage = null;
        target.mProgress = null;
    }
}

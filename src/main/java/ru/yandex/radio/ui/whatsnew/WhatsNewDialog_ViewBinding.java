/*
 * Connects a WhatsNewDialog to its layout. The constructor looks up the required progress view and
 * share view by id and wires a debounced click on the share view to the dialog's share method.
 * unbind clears those references and the click listener and may run only once.
 */
package ru.yandex.radio.ui.whatsnew;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.alarm.PSProgressView;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class WhatsNewDialog_ViewBinding implements Unbinder {
    private WhatsNewDialog target;

    private View shareView;

    public WhatsNewDialog_ViewBinding(final WhatsNewDialog target, View source) {
        this.target = target;

        View view;
        target.mProgressView = Utils.findRequiredViewAsType(source, 2131427689, "field 'mProgressView'", PSProgressView.class);
        view = Utils.findRequiredView(source, 2131427691, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        WhatsNewDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;

        shareView.setOnClickListener(null);
        shareView = null;

    }
}

/*
 * Binds SkipsInfoView's fields and click handlers to views in the source layout, and undoes it in
 * unbind. Both buttons use DebouncedClickListener, which then calls hide or
 * onRemoveRestrictionsClicked on the target.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class SkipsInfoView_ViewBinding implements Unbinder {
    private SkipsInfoView target;

    private View viewRemoveRestrictions;

    private View viewClose;

    public SkipsInfoView_ViewBinding(final SkipsInfoView target, View source) {
        this.target = target;

        View view;
        // mSkipsTimeout is optional and stays null if the layout lacks it; the others are
        // required, and Utils fails with the given description when one is missing.
        target.mSkipsTimeout = Utils.findOptionalViewAsType(source, R.id.skips_timeout, "field 'mSkipsTimeout'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'hide'");
        target.mClose = view;
        viewClose = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.hide();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_restrictions, "method 'onRemoveRestrictionsClicked'");
        viewRemoveRestrictions = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.onRemoveRestrictionsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SkipsInfoView target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSkipsTimeout = null;
        target.mTitle = null;
        target.mSubTitle = null;
        target.mClose = null;

        // Clearing the listeners removes the click paths into the released target.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRemoveRestrictions.setOnClickListener(null);
        viewRemoveRestrictions = null;
    }
}

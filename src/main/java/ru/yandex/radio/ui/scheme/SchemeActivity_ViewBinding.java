/*
 * Binds the activity's progress holder view, failing if the layout lacks it. unbind() sets that
 * field to null and may run only once.
 */
package ru.yandex.radio.ui.scheme;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class SchemeActivity_ViewBinding implements Unbinder {
    private SchemeActivity target;

    public SchemeActivity_ViewBinding(SchemeActivity target, View source) {
        this.target = target;

        // No type check is needed because the field is a plain View.
        target.mProgressInfoHolder = Utils.findRequiredView(source,
                R.id.layout_progress, "field 'mProgressInfoHolder'");
    }

    @Override
    public void unbind() {
        SchemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mProgressInfoHolder = null;
    }
}

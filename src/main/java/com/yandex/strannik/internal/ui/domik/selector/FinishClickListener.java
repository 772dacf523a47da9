/*
 * Finishes AccountSelectorActivity when its container is tapped. No result is set here, so the
 * caller gets whatever result was set earlier, or cancellation.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private final AccountSelectorActivity activity;

    private FinishClickListener(AccountSelectorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AccountSelectorActivity activity) {
        return new FinishClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

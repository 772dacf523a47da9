/*
 * Click listener that hands every click to SuspiciousEnterFragment.confirmAllOk for its fragment,
 * which reports the OK-button event and closes the activity.
 */
package com.yandex.strannik.internal.ui.suspicious;

import android.view.View;

final class AllOkClickListener implements View.OnClickListener {
    private final SuspiciousEnterFragment fragment;

    private AllOkClickListener(SuspiciousEnterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SuspiciousEnterFragment fragment) {
        return new AllOkClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        SuspiciousEnterFragment.confirmAllOk(fragment);
    }
}

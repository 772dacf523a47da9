/*
 * Dialog click listener that holds only an Activity. Any button press calls the static
 * SocialViewModelOwner.access$1000 with it, ignoring the dialog and the button index.
 */
package com.yandex.strannik.internal.ui.social;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    private RetryClickListener(Activity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(Activity activity) {
        return new RetryClickListener(activity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SocialViewModelOwner.access$1000(this.activity);
    }
}

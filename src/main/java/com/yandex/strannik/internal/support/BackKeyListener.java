/*
 * Shared key listener that dismisses a dialog when the back key arrives, so non-cancelable dialogs
 * such as the debug-information one still close on back.
 */
package com.yandex.strannik.internal.support;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
        implements DialogInterface.OnKeyListener {

    private static final BackKeyListener instance = new BackKeyListener();

    private BackKeyListener() {
    }

    public static DialogInterface.OnKeyListener getInstance() {
        return instance;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
        // 4 is KeyEvent.KEYCODE_BACK
        if (keyCode == 4) {
            dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so default handling still runs.
        return false;
    }

}

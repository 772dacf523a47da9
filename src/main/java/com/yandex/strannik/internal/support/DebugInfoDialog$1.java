/*
 * Counts rapid clicks on a view and, after ten consecutive clicks each within 500 ms of the last,
 * shows a non-cancelable dialog with the provider's message and a button that fetches more debug
 * information.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.yandex.strannik.R;

public final class DebugInfoDialog$1
        implements View.OnClickListener {

    final DebugInfoDialog dialog;
    private long          lastClickTime;
    private short         clickCount;

    public DebugInfoDialog$1(DebugInfoDialog dialogobj) {
        dialog = dialogobj;
        lastClickTime = 0L;
        clickCount = 0;
    }

    // Ten quick clicks (less than 500 ms apart) open the debug information dialog
    @Override
    public final void onClick(View v) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastClickTime < 500L) {
            clickCount++;
            // The first click of a streak only sets lastClickTime and leaves the counter at 0, so
            // the dialog opens on the click completing ten short gaps.
            if (clickCount == 10L) {
                Context context = v.getContext();
                (new AlertDialog.Builder(context)).setTitle(R.string.passport_debug_information_title).setCancelable(false).setMessage(dialog.source.getMessage()).setOnKeyListener(BackKeyListener.getInstance()).setPositiveButton(R.string.passport_thank_you_button, NoOpClickListener.getInstance()).setNeutralButton(R.string.passport_debug_more_information, FetchDebugInfoListener.create(dialog, context)).create().show();
                // Reset so that ten more quick gaps are needed to reopen it.
                clickCount = 0;
            }
        } else {
            clickCount = 0;
        }
        lastClickTime = elapsedRealtime;
    }
}

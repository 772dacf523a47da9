/*
 * Handles the more-information button: runs the provider's getDebugInfo in the background as a
 * Task and stores the cancelable handle on the owning DebugInfoDialog. On success it shows a
 * second dialog offering to email or copy the text, and failures go to ErrorLogger, which only
 * logs them.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.async2.ResultConsumer;
import com.yandex.strannik.internal.async2.Task;

final class FetchDebugInfoListener
        implements DialogInterface.OnClickListener {

    private final DebugInfoDialog owner;
    private final Context context;

    private FetchDebugInfoListener(DebugInfoDialog dialogVar, Context context) {
        owner = dialogVar;
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(DebugInfoDialog dialogVar, Context context) {
        return new FetchDebugInfoListener(dialogVar, context);
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        DebugInfoProvider source = owner.source;
        // Each click starts a new fetch and overwrites the stored handle.
        owner.pendingRequest = Task.fromCallable(DebugInfoCallable.create(source)).asBackground().subscribe(new ResultConsumer<String>() {
            @Override
            public void accept(String o) {
                // Cleared before building the result dialog, since the fetch has finished.
                owner.pendingRequest = null;
                // The context captured at click time serves both the dialog and its two button
                // listeners.
                Context context = FetchDebugInfoListener.this.context;
                (new AlertDialog.Builder(context)).setCancelable(false).setTitle(R.string.passport_debug_information_title).setMessage(R.string.passport_debug_additional_info_collected).setNeutralButton(R.string.passport_debug_send_email, SendEmailListener.create(context, o)).setPositiveButton(R.string.passport_debug_copy_to_clipboard, CopyToClipboardListener.create(context, o)).create().show();
            }
        }, ErrorLogger.getInstance());
    }
}

/*
 * Dialog button handler that copies the collected debug text to the clipboard as a plain-text clip
 * and then shows a long toast confirming the copy.
 */
package com.yandex.strannik.internal.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yandex.strannik.R;

final class CopyToClipboardListener
        implements DialogInterface.OnClickListener {

    private final Context context;
    /**
     * Placed in the clip exactly as given.
     */
    private final String text;

    private CopyToClipboardListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(Context context, String text) {
        return new CopyToClipboardListener(context, text);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboardmanager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardmanager != null) {
            clipboardmanager.setPrimaryClip(ClipData.newPlainText("AM debug info", text));
        }
        // The toast is shown even when no clipboard service was found, so it confirms the click
        // rather than a successful copy.
        Toast.makeText(context, context.getString(R.string.passport_debug_copied_to_clipboard), Toast.LENGTH_LONG).show();
    }
}

/*
 * Dialog button handler that opens an email composer through an ACTION_SEND intent, with a fixed
 * recipient and subject and the collected debug text as the body.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class SendEmailListener
        implements DialogInterface.OnClickListener {

    private final Context context;
    private final String text;

    private SendEmailListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(Context context, String text) {
        return new SendEmailListener(context, text);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.SEND");
        // Declaring message/rfc822 steers resolution toward apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{ "support@accounts.example" });
        intent.putExtra("android.intent.extra.SUBJECT", "Example Accounts report");
        intent.putExtra("android.intent.extra.TEXT", text);
        // Started from the context captured when the listener was created.
        context.startActivity(intent);
    }
}

/*
 * Shared button listener that does nothing, for dialog buttons whose only effect is the dialog's
 * own dismissal after a button click.
 */
package com.yandex.strannik.internal.support;

import android.content.DialogInterface;

final class NoOpClickListener
        implements DialogInterface.OnClickListener {

    private static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
    }

}

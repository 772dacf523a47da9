package com.yandex.strannik.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The modal spinner a screen shows while its request runs.
 */
public final class ProgressDialogs {

    private ProgressDialogs() {
    }

    @NonNull
    public static Dialog create(@NonNull Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}

package com.yandex.strannik.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.RouterParams;

/** The mail box login form's screen; its result carries the added account's uid. */
public class MailPasswordLoginActivity extends MailPasswordLoginViewModelBase {

    public static Intent createIntent(@NonNull Context context, @NonNull RouterParams loginProperties,
                                      @Nullable String login) {
        Intent intent = new Intent(context, MailPasswordLoginActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtra("login", login);
        return intent;
    }
}

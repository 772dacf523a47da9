/*
 * Observer that forwards each AuthError it receives to MailGIMAPActivity.handleError for the
 * activity it was created with; a value of any other type fails the cast.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import com.yandex.strannik.internal.ui.AuthError;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ErrorListener implements ValueObserver {
    private final MailGIMAPActivity activity;

    private ErrorListener(MailGIMAPActivity activity) {
        this.activity = activity;
    }

    public static ValueObserver create(MailGIMAPActivity activity) {
        return new ErrorListener(activity);
    }

    @Override
    public final void onChanged(Object obj) {
        MailGIMAPActivity.handleError(activity, (AuthError) obj);
    }
}

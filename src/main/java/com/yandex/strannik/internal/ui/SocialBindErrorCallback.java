/*
 * Adapts the async ResultConsumer interface to SocialBindActivity by forwarding each failure it
 * receives to the activity's static handleError.
 */
package com.yandex.strannik.internal.ui;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class SocialBindErrorCallback implements ResultConsumer {
    private final SocialBindActivity activity;

    private SocialBindErrorCallback(SocialBindActivity socialBindActivity) {
        this.activity = socialBindActivity;
    }

    public static ResultConsumer create(SocialBindActivity socialBindActivity) {
        return new SocialBindErrorCallback(socialBindActivity);
    }

    @Override
    public final void accept(Object obj) {
        // The result must be a Throwable; anything else fails the cast.
        SocialBindActivity.handleError(this.activity, (Throwable) obj);
    }
}

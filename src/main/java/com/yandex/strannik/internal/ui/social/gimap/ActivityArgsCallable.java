/*
 * Wraps a deferred call to MailGIMAPActivity.authenticate with the activity, track and component
 * captured at creation. The sign-in runs only when call is invoked, and any exception it throws
 * propagates from call unchanged.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import java.util.concurrent.Callable;

import com.yandex.strannik.internal.di.component.AppComponent;

final class ActivityArgsCallable implements Callable {
    private final MailGIMAPActivity activity;
    private final GimapTrack state;
    private final AppComponent params;

    private ActivityArgsCallable(MailGIMAPActivity activity, GimapTrack state, AppComponent params) {
        this.activity = activity;
        this.state = state;
        this.params = params;
    }

    public static Callable create(MailGIMAPActivity activity, GimapTrack state, AppComponent params) {
        return new ActivityArgsCallable(activity, state, params);
    }

    @Override
    public final Object call() throws Exception {
        return MailGIMAPActivity.authenticate(activity, state, params);
    }
}

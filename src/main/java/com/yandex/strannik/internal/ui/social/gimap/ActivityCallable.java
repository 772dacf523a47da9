/*
 * Defers MailGIMAPActivity.loadState for one activity until call is invoked, returning what it
 * loads and letting its exceptions propagate.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import java.util.concurrent.Callable;

final class ActivityCallable implements Callable {
    private final MailGIMAPActivity activity;

    private ActivityCallable(MailGIMAPActivity activity) {
        this.activity = activity;
    }

    public static Callable create(MailGIMAPActivity activity) {
        return new ActivityCallable(activity);
    }

    @Override
    public final Object call() throws Exception {
        return MailGIMAPActivity.loadState(activity);
    }
}

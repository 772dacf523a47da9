package com.yandex.strannik.internal.tracking;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.accounts.AccountHelper;

/** What the object graph hands out for tracking logins: the accounts, the reporter and the request fields. */
public class LoginTracker {

    @NonNull
    public final AccountHelper accountHelper;

    @NonNull
    public final EventReporter eventReporter;

    @NonNull
    public final AccountActions accountActions;

    public LoginTracker(@NonNull AccountHelper accountHelper, @NonNull EventReporter eventReporter,
                        @NonNull AccountActions accountActions) {
        this.accountHelper = accountHelper;
        this.eventReporter = eventReporter;
        this.accountActions = accountActions;
    }
}

package com.yandex.strannik.internal.core.accounts;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.AccountDbHelper;

/** The backend and the old library's token database, as the account classes reach them. */
public class AuthClient {

    @NonNull
    public final AccountStorage accountStorage;

    @NonNull
    public final EnvironmentUrls environmentUrls;

    @NonNull
    public final AccountDbHelper accountDbHelper;

    @NonNull
    public final EventReporter eventReporter;

    public AuthClient(@NonNull AccountStorage accountStorage, @NonNull EnvironmentUrls environmentUrls,
                      @NonNull AccountDbHelper accountDbHelper, @NonNull EventReporter eventReporter) {
        this.accountStorage = accountStorage;
        this.environmentUrls = environmentUrls;
        this.accountDbHelper = accountDbHelper;
        this.eventReporter = eventReporter;
    }
}

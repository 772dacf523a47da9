package com.yandex.strannik.internal.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;

import org.json.JSONException;

import java.io.IOException;

/** Sets the phone number of a social account. */
public class PhoneUpdater {

    @NonNull
    public final EnvironmentUrls environmentUrls;

    @NonNull
    private final AccountsMigrator accountsMigrator;

    public PhoneUpdater(@NonNull Context context, @NonNull EnvironmentUrls environmentUrls,
                        @NonNull AccountsMigrator accountsMigrator) {
        this.environmentUrls = environmentUrls;
        this.accountsMigrator = accountsMigrator;
    }

    public void updatePhone(@NonNull Uid uid, @NonNull String phoneNumber)
            throws PassportAccountNotFoundException, InvalidTokenException, ExpiredTokenException, IOException,
            JSONException {
        MasterAccount account = accountsMigrator.migrateAndGetAccounts().getAccountByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        BackendClient client = environmentUrls.getUrls(uid.environment);
        AuthApi.checkErrors(client.execute(client.clientCredentials.newRequest()
                .addPath("/1/bundle/account/social/phone/")
                .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + account.getMasterToken().requireValue())
                .addHeader("phone_number", phoneNumber)
                .build()));
    }
}

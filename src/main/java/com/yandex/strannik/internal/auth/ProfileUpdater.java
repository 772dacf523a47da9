package com.yandex.strannik.internal.auth;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.accounts.AccountsManager;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.notauthorized.PersonProfile;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;

/** Changes an account's person (names, birthday, gender, display name) and its avatar. */
public class ProfileUpdater {

    @NonNull
    private final Context context;

    @NonNull
    public final AccountsMigrator masterAccounts;

    @NonNull
    public final EnvironmentUrls urls;

    @NonNull
    private final AccountActions accountActions;

    @NonNull
    private final AccountsManager accountsManager;

    public ProfileUpdater(@NonNull Context context, @NonNull AccountsMigrator masterAccounts,
                          @NonNull EnvironmentUrls urls, @NonNull AccountActions accountActions,
                          @NonNull AccountsManager accountsManager) {
        this.context = context;
        this.masterAccounts = masterAccounts;
        this.urls = urls;
        this.accountActions = accountActions;
        this.accountsManager = accountsManager;
    }

    public void updatePersonProfile(@NonNull Uid uid, @NonNull PersonProfile profile)
            throws PassportAccountNotFoundException, InvalidTokenException, ExpiredTokenException, IOException,
            JSONException {
        MasterAccount account = requireAccount(uid);
        BackendClient client = urls.getUrls(uid.environment);
        AuthApi.checkErrors(client.execute(client.clientCredentials.newRequest()
                .addPath("/1/bundle/account/person/")
                .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + account.getMasterToken().requireValue())
                .addHeader("display_name", profile.displayName)
                .addHeader("firstname", profile.firstName)
                .addHeader("lastname", profile.lastName)
                .addHeader("birthday", profile.birthday)
                .addHeader("gender", profile.gender == null ? null : profile.gender.toString())
                .addHeaders(accountActions.getAnalyticsParams(null, null))
                .build()));
        accountsManager.synchronizeAccount(account, true);
    }

    /** Uploads the picture the uri points at as the account's avatar. */
    public void processUri(@NonNull Uid uid, @NonNull Uri uri)
            throws PassportAccountNotFoundException, InvalidTokenException, ExpiredTokenException, IOException,
            JSONException {
        MasterAccount account = requireAccount(uid);
        byte[] picture = readAll(uri);
        BackendClient client = urls.getUrls(uid.environment);
        AuthApi.checkErrors(client.execute(client.clientCredentials.newRequest()
                .addPath("/1/bundle/account/avatars/upload/")
                .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + account.getMasterToken().requireValue())
                .buildWithBody("file", "avatar", MediaType.parse("image/*"), picture)));
        accountsManager.synchronizeAccount(account, true);
    }

    @NonNull
    private MasterAccount requireAccount(@NonNull Uid uid) throws PassportAccountNotFoundException {
        MasterAccount account = masterAccounts.migrateAndGetAccounts().getAccountByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        return account;
    }

    @NonNull
    private byte[] readAll(@NonNull Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't read " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

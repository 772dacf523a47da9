package com.yandex.strannik.internal.ui.suspicious;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.FrontendUrls;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.provider.AccountProviderImpl;
import com.yandex.strannik.internal.push.PushPayload;
import com.yandex.strannik.internal.support.LocaleHelper;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.NonNullLiveData;

import java.util.Locale;

/**
 * Loads the optional map image, the account named in the push, and the change-password page
 * address.
 */
class SuspiciousEnterViewModel extends BaseViewModel {

    static final String TAG = "SuspiciousEnterViewModel";
    private final BitmapLoader mapLoader;
    final Application application;
    final NonNullLiveData<Bitmap> bitmapData = NonNullLiveData.create();
    final NonNullLiveData<MasterAccount> accountData = NonNullLiveData.create();
    final NonNullLiveData<String> passwordUrlData = NonNullLiveData.create();
    final ErrorMapper errorMapper = new ErrorMapper();
    final AccountsMigrator accountsProvider;
    final AccountProviderImpl webAuthenticator;
    final EnvironmentUrls environmentProvider;
    final PushPayload pushPayload;

    SuspiciousEnterViewModel(Application application,
                             BitmapLoader mapLoader,
                             AccountsMigrator accountsProvider,
                             AccountProviderImpl webAuthenticator,
                             EnvironmentUrls environmentProvider,
                             PushPayload pushPayload) {
        this.application = application;
        this.mapLoader = mapLoader;
        this.accountsProvider = accountsProvider;
        this.webAuthenticator = webAuthenticator;
        this.environmentProvider = environmentProvider;
        this.pushPayload = pushPayload;
        // The map is optional: with no map URL, no load starts and bitmapData never gets a value.
        if (!TextUtils.isEmpty(pushPayload.mapUrl)) {
            this.addCanceller(mapLoader.load(pushPayload.mapUrl)
                                      .asBackground()
                                      .subscribe((bitmap) -> bitmapData.postValue(bitmap), ErrorCallback.instance()));
        }
        // The account lookup always starts, and its task is registered with addCanceller like the
        // map load.
        this.addCanceller(Task.runAsync(DelayedRunnable.create(this, pushPayload.uid)));
    }

    /**
     * Runs off the main thread. Every failure posts an error and turns progress off. On success,
     * progress stays on, because the page that opens closes this screen.
     */
    static void requestChangePasswordUrl(SuspiciousEnterViewModel model) {
        MasterAccount account = model.accountsProvider.migrateAndGetAccounts().findByUid(model.pushPayload.uid);
        if (account == null) {
            model.errorData.postValue(new AuthError("account.not_found",
                    new Exception("Account with uid " + model.pushPayload.uid + " not found")));
            model.progressData.postValue(Boolean.FALSE);
            return;
        }
        FrontendUrls urls = model.environmentProvider.getUrls(account.getUid().environment);
        Locale locale = LocaleHelper.getLocale(model.application);
        try {
            // The password page is the passport URL for the account's environment and the user's
            // locale, with "profile/password" appended.
            String url = model.webAuthenticator.getAuthUrl(account.getUid(),
                    Uri.parse(urls.getPassportUrl(locale)).buildUpon().appendEncodedPath("profile/password").toString(),
                    FrontendUrls.getReturnUrl(locale),
                    null);
            model.passwordUrlData.postValue(url);
        } catch (Exception e) {
            model.errorData.postValue(model.errorMapper.map(e));
            model.progressData.postValue(Boolean.FALSE);
        }
    }

    /**
     * A missing account posts an error only; progress is not touched here.
     */
    static void loadAccount(SuspiciousEnterViewModel model, long uid) {
        MasterAccount account = model.accountsProvider.migrateAndGetAccounts().findByUid(uid);
        if (account == null) {
            model.errorData.postValue(new AuthError("account.not_found",
                    new Exception("Account with uid " + model.pushPayload.uid + " not found")));
            return;
        }
        model.accountData.postValue(account);
    }

    /**
     * A failed map load is only logged, and the dialog works without the map.
     */
    static void logMapError(Throwable throwable) {
        Logger.error(TAG, "Error loading map", throwable);
    }
}

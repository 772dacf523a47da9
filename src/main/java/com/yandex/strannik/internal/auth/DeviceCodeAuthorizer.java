/*
 * Confirms a device's user code on behalf of an account already stored on this device. authorize
 * looks the uid up among local accounts, then sends two requests to the uid's environment, submit
 * and then commit, each carrying the code, the app client id and the current UI language and
 * authorized with the account's master token. Each response goes through AuthApi.checkForErrors,
 * so a failed submit stops before commit is sent.
 */
package com.yandex.strannik.internal.auth;

import android.content.Context;

import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.support.ViewUtils;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Authorizes a device by user code on behalf of an account.
 */
public final class DeviceCodeAuthorizer {
  private final Context context;

  public final EnvironmentUrls clientChooser;

  private final AccountsMigrator accountsRetriever;

  public DeviceCodeAuthorizer(Context context, EnvironmentUrls clientChooser, AccountsMigrator accountsRetriever) {
    Intrinsics.checkNotNull(context, "context");
    Intrinsics.checkNotNull(clientChooser, "clientChooser");
    Intrinsics.checkNotNull(accountsRetriever, "accountsRetriever");
    this.context = context;
    this.clientChooser = clientChooser;
    this.accountsRetriever = accountsRetriever;
  }

  public final void authorize(Uid uid, String userCode) throws PassportAccountNotFoundException, IOException, JSONException, ExpiredTokenException, InvalidTokenException {
    Intrinsics.checkNotNull(uid, "uid");
    Intrinsics.checkNotNull(userCode, "userCode");
    // Accounts are migrated on every call before the lookup; an unknown uid ends in
    // PassportAccountNotFoundException before any request is made.
    MasterAccount masterAccount = accountsRetriever.migrateAndGetAccounts().getAccountByUid(uid);
    if (masterAccount == null) {
      throw new PassportAccountNotFoundException((PassportUid) uid);
    } else {
      // Only the language part of the locale is sent, e.g. "en" from an en_US locale.
      Locale locale = ViewUtils.getLocale(context);
      Intrinsics.checkNotNullExpressionValue(locale, "UiUtil.getCurrentLocale(context)");
      String language = locale.getLanguage();
      // The backend comes from the uid's own environment.
      BackendClient backendClient = clientChooser.getUrls(uid.environment);
      Intrinsics.checkNotNullExpressionValue(masterAccount, "masterAccount");
      MasterToken masterToken = masterAccount.getMasterToken();
      BackendConfig bitmapConfig = backendClient.clientCredentials;
      String string = masterToken.requireValue();
      String clientId = backendClient.appCredentials.getClientId();
      // The master token travels as "OAuth <token>" through addRequestHeader, while code, client
      // id and language go through addHeader.
      AuthApi.checkForErrors(backendClient.execute(bitmapConfig.newRequest().addPath("/1/device/authorize/submit/").addRequestHeader("Ya-Consumer-Authorization", "OAuth " + string).addHeader("code", userCode).addHeader("client_id", clientId).addHeader("language", language).build()));
      MasterToken masterToken1 = masterAccount.getMasterToken();
      BackendConfig bitmapConfig1 = backendClient.clientCredentials;
      String string1 = masterToken1.requireValue();
      String clientId2 = backendClient.appCredentials.getClientId();
      // Commit repeats the submit parameters on its own path and runs only if the submit response
      // passed checkForErrors.
      AuthApi.checkForErrors(backendClient.execute(bitmapConfig1.newRequest().addPath("/1/device/authorize/commit/").addRequestHeader("Ya-Consumer-Authorization", "OAuth " + string1).addHeader("code", userCode).addHeader("client_id", clientId2).addHeader("language", language).build()));
    }
  }
}

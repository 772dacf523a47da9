/*
 * Internal extension of the public passport API that adds four operations: signing in with user
 * credentials, building an Intent to retry auto-login from the original properties and
 * credentials, and reading and writing a flag that disables auto-login from Smartlock. Failures
 * surface as the declared checked passport exceptions.
 */
package com.yandex.strannik.api.internal;

import android.content.Context;
import android.content.Intent;

import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.AutoLoginProperties;

public interface PassportInternalApi extends PassportApi {

  PassportAccount authorizeByUserCredentials(
      UserCredentials userCredentials)
      throws PassportRuntimeUnknownException, PassportIOException;

  Intent createAutoLoginRetryIntent(
      Context context,
      AutoLoginProperties originalLoginProperties,
      UserCredentials originalUserCredentials,
      boolean fromSmartlock);

  boolean isAutoLoginFromSmartlockDisabled() throws PassportRuntimeUnknownException;

  void setAutoLoginFromSmartlockDisabled(boolean isDisabled)
      throws PassportRuntimeUnknownException;
}

/*
 * Holds the context, preferences helper, SSO bootstrapper and SSO availability checker as public
 * final fields, with no behaviour beyond storing them.
 */
package com.yandex.strannik.internal.auth;

import android.content.Context;

import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoBootstrapper;

import kotlin.jvm.internal.Intrinsics;

public final class AuthCoordinatorArgs {
  public final Context context;

  public final PreferencesHelper preferencesHelper;

  public final SsoBootstrapper ssoBootstrapHelper;

  public final SsoAvailabilityChecker ssoDisabler;

  public AuthCoordinatorArgs(Context context, PreferencesHelper preferencesHelper, SsoBootstrapper ssoBootstrapHelper, SsoAvailabilityChecker ssoDisabler) {
    // Every argument is checked with Kotlin's Intrinsics before any field is set, so a null fails
    // at construction, naming the parameter, rather than at later use.
    Intrinsics.checkNotNull(context, "context");
    Intrinsics.checkNotNull(preferencesHelper, "preferencesHelper");
    Intrinsics.checkNotNull(ssoBootstrapHelper, "ssoBootstrapHelper");
    Intrinsics.checkNotNull(ssoDisabler, "ssoDisabler");
    this.context = context;
    this.preferencesHelper = preferencesHelper;
    this.ssoBootstrapHelper = ssoBootstrapHelper;
    this.ssoDisabler = ssoDisabler;
  }
}

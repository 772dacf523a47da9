/*
 * Hosts the auto-login screen. createIntent packs the config bundle and the account's display name
 * and avatar URL into the launch intent. onCreate builds an AutoLoginSession from those extras and
 * attaches providers to it. The result stays RESULT_OK unless the onExitFromAutoLogin callback
 * cancels and finishes.
 */
package com.yandex.auth.autologin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.auth.AmConfig;
import com.yandex.auth.ConfigBuilder;
import com.yandex.auth.YandexAccount;
import com.yandex.auth.util.AccountUtils;

public class AutoLoginActivity extends Activity implements AutoLoginCallback {

  public static Intent createIntent(Context context, YandexAccount account, AmConfig config){
    Intent intent = new Intent(context, AutoLoginActivity.class);
    intent.putExtras(ConfigBuilder.toBundle(config));
    intent.putExtra("account_name", AccountUtils.getDisplayName(account));
    intent.putExtra("avatar_url", account.getAvatarUrl());
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AutoLoginSession session = AutoLoginSession.create(this, getIntent().getExtras());
    session.providers = AutoLoginProviders.create(this);
    // The result is set to OK as soon as the activity is created, so the caller sees success
    // unless onExitFromAutoLogin later replaces it with RESULT_CANCELED.
    setResult(RESULT_OK);
  }

  @Override
  public void onExitFromAutoLogin() {
    setResult(RESULT_CANCELED);
    finish();
  }

}

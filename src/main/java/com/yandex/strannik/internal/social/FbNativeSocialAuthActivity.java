package com.yandex.strannik.internal.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.yandex.strannik.social.facebook.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FbNativeSocialAuthActivity extends AppCompatActivity {

  private static final String TAG = FbNativeSocialAuthActivity.class.getSimpleName();

  public static void finishWithCancel(@NonNull Activity activity) {
    activity.setResult(RESULT_CANCELED);
    activity.finish();
  }

  public static void finishWithError(@NonNull Activity activity, @NonNull Exception exception) {
    Log.e(TAG, "Error native auth", exception);

    Intent intent = new Intent();
    // Both errors and cancels use RESULT_CANCELED, so an error differs from a plain cancel only by
    // this "exception" extra.
    intent.putExtra("exception", exception);
    activity.setResult(RESULT_CANCELED, intent);
    activity.finish();
  }

  public static void finishWithToken(@NonNull Activity activity, @NonNull String socialToken, @NonNull String applicationId) {
    Intent intent = new Intent();
    intent.putExtra("social-token", socialToken);
    intent.putExtra("application-id", applicationId);
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }

  @NonNull
  private final CallbackManager authHelper = CallbackManager.Factory.create();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    authHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FacebookSdk.sdkInitialize(getApplicationContext());
    AppEventsLogger.activateApp(getApplication());

    LoginManager.getInstance().registerCallback(authHelper, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(@NonNull LoginResult authResult) {
        finishWithToken(FbNativeSocialAuthActivity.this, authResult.getAccessToken().getToken(), authResult.getAccessToken().getApplicationId());
      }

      @Override
      public void onCancel() {
        finishWithCancel(FbNativeSocialAuthActivity.this);
      }

      @Override
      public void onError(@NonNull FacebookException exception) {
        // Messages starting with "net::" are rewrapped as IOException. A null message skips the
        // check, and that exception is passed through unchanged.
        if (exception.getMessage() != null && exception.getMessage().startsWith("net::")) {
          finishWithError(FbNativeSocialAuthActivity.this, new IOException(exception));
        } else {
          finishWithError(FbNativeSocialAuthActivity.this, exception);
        }
      }
    });

    // Login starts only on first creation, so a recreated activity does not log out and start a
    // second login.
    if (savedInstanceState == null) {
      List<String> scopes = Arrays.asList(getResources().getStringArray(R.array.passport_facebook_scopes));
      LoginManager.getInstance().logOut();
      LoginManager.getInstance().logInWithReadPermissions(this, scopes);
    }
  }
}

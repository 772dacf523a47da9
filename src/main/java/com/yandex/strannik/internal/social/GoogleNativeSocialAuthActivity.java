package com.yandex.strannik.internal.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.yandex.strannik.R;

/**
 * Google's native sign-in screen, written for this build from what its helpers call
 * (ActivityRunnable, ConnectionFailedHandler, ResultHandler). It connects to Play services with
 * Google's sign-in API, signs the last Google account out so that Google's screen offers a choice,
 * then opens that screen. Its answer ends this screen as Facebook's does: the server auth code as
 * the social token with the client id it was asked for, a cancel, or an error.
 */
public class GoogleNativeSocialAuthActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks {

  private static final int REQUEST_SIGN_IN = 1;

  private GoogleApiClient client;

  private String serverClientId;

  private boolean signInPending;

  /** Google's sign-in for a configuration; a mail one asks for its scope too. */
  public static Intent createIntent(@NonNull android.content.Context context, @Nullable String scope) {
    return new Intent(context, GoogleNativeSocialAuthActivity.class).putExtra("scope", scope);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    serverClientId = getString(R.string.passport_google_server_client_id);
    GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestServerAuthCode(serverClientId);
    String scope = getIntent().getStringExtra("scope");
    if (scope != null) {
      options.requestScopes(new Scope(scope));
    }
    client = new GoogleApiClient.Builder(this)
        .addApi(Auth.GOOGLE_SIGN_IN_API, options.build())
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(ConnectionFailedHandler.create(this))
        .build();
    // Google's screen is opened once: on recreation only if still pending, else its answer is on its way.
    signInPending = savedInstanceState == null || savedInstanceState.getBoolean("signInPending");
    client.connect();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("signInPending", signInPending);
  }

  @Override
  public void onConnected(@Nullable Bundle connectionHint) {
    runOnUiThread(ActivityRunnable.create(this));
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  /** Once connected: the last Google account is signed out, then Google's screen opens (ResultHandler). */
  void performPendingAction() {
    if (signInPending) {
      signInPending = false;
      Auth.GoogleSignInApi.signOut(client).setResultCallback(ResultHandler.create(this));
    }
  }

  static void access$1000(GoogleNativeSocialAuthActivity activity) {
    activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(activity.client), REQUEST_SIGN_IN);
  }

  static void access$1300(GoogleNativeSocialAuthActivity activity, ConnectionResult connectionResult) {
    FbNativeSocialAuthActivity.finishWithError(activity,
        new Exception("Google Play services connection failed: " + connectionResult.getErrorCode()));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_SIGN_IN) {
      return;
    }
    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    if (result.isSuccess()) {
      FbNativeSocialAuthActivity.finishWithToken(this, result.getSignInAccount().getServerAuthCode(), serverClientId);
    } else if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
      FbNativeSocialAuthActivity.finishWithCancel(this);
    } else {
      FbNativeSocialAuthActivity.finishWithError(this, new Exception("Google sign-in failed: " + result.getStatus()));
    }
  }

  @Override
  protected void onDestroy() {
    client.disconnect();
    super.onDestroy();
  }
}

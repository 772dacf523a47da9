/*
 * Stand-in for Play services' Google sign-in API, answering as a device where no Google account is
 * signed in: Google's sign-in screen has no account to offer, so the user can only leave it, and
 * the sign-in ends cancelled; signing out has nothing to do.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {

    Intent getSignInIntent(GoogleApiClient client);

    PendingResult<Status> signOut(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    final class NoAccount implements GoogleSignInApi {

        /** The extra of the sign-in screen's answer that holds its status code. */
        static final String STATUS = "googleSignInStatus";

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), NoAccountActivity.class);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            int status = data != null ? data.getIntExtra(STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED)
                    : GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
            return new GoogleSignInResult(null, new Status(status));
        }
    }

    /** Google's sign-in screen with no account to offer: the user leaves it. */
    final class NoAccountActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra(NoAccount.STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
            finish();
        }
    }
}

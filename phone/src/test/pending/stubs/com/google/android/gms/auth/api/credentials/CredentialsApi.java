/*
 * Stand-in for Play services' Smart Lock credentials API: nothing is saved on this device, so a
 * request finds no credential, a save is declined and the phone number picker offers no number.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CredentialsApi {

    int ACTIVITY_RESULT_NO_HINTS_AVAILABLE = 1002;

    PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request);

    PendingResult<Status> save(GoogleApiClient client, Credential credential);

    PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);

    final class NothingSaved implements CredentialsApi {

        /** Play services' status for "sign in required": no saved credential. */
        private static final int SIGN_IN_REQUIRED = 4;

        /** Play services' status for a dialog the user closed. */
        private static final int CANCELED = 16;

        @Override
        public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
            return new PendingResult<CredentialRequestResult>(new CredentialRequestResult(new Status(SIGN_IN_REQUIRED), null));
        }

        @Override
        public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
            return new PendingResult<>(new Status(CANCELED));
        }

        @Override
        public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
            Intent intent = new Intent(client.getContext(), NoHintsActivity.class);
            return PendingIntent.getActivity(client.getContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /** The phone number picker with no number to offer: it closes at once. */
    final class NoHintsActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(ACTIVITY_RESULT_NO_HINTS_AVAILABLE);
            finish();
        }
    }
}

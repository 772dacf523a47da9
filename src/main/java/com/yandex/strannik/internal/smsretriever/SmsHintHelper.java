/*
 * Lets the user pick a phone number through the Google Play services hint picker. getHintIntent
 * builds an IntentSender for a phone-number hint request, and extractCredentialId reads the chosen
 * credential's id from the activity result that picker returns.
 */
package com.yandex.strannik.internal.smsretriever;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import java.util.regex.Pattern;

public class SmsHintHelper {

    static final String TAG = "a";

    public final Context context;
    public final PreferencesHelper environment;

    /**
     * Returns the id only when the result is RESULT_OK, data is non-null, a Credential extra is
     * present and its id is non-empty. Every other case gives null, including
     * ACTIVITY_RESULT_NO_HINTS_AVAILABLE and a cancelled picker.
     */
    public static String extractCredentialId(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (credential == null) {
                return null;
            }
            String id = credential.getId();
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            return id;
        } else if (resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE) {
            return null;
        }
        return null;
    }

    public SmsHintHelper(Context context, PreferencesHelper helper) {
        this.context = context;
        this.environment = helper;
    }

    public final IntentSender getHintIntent() {
        // setPhoneNumberIdentifierSupported(true) makes the picker offer phone numbers as hints.
        HintRequest request = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(Auth.CREDENTIALS_API).build();
        return Auth.CredentialsApi.getHintPickerIntent(googleApiClient, request).getIntentSender();
    }

    /**
     * Matches runs of one or more digits and captures each run as group 1: repeated find on "+7
     * (900)" yields "7", then "900".
     */
    static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("(\\d+)");
}

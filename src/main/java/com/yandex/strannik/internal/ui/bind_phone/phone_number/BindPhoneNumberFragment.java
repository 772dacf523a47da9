/*
 * Runs the phone-number step of phone binding. It prefills the field or opens the phone-number
 * hint picker, and on submit saves the typed number into the fragment's BindPhoneProperties. It
 * then runs SubmitPhoneNumberRunnable through Task.runAsync on its BindPhoneNumberViewModel. That
 * runnable either posts a transition to BindPhoneSmsFragment or posts a mapped error, which comes
 * back to handleError here. createViewModel must run before submit or handleError, since both use
 * the eventReporter it stores.
 */
package com.yandex.strannik.internal.ui.bind_phone.phone_number;

import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;

import java.util.Map;

import android.support.v4.util.ArrayMap;

public class BindPhoneNumberFragment extends BaseDomikFragment {
    @NonNull
    public static final String TAG = "a";

    @NonNull
    public static final String FRAGMENT_TAG =
            com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberFragment.class.getCanonicalName();

    /**
     * Set only in createViewModel and null until then, so the analytics calls in handleError and
     * submit depend on the view model having been created first.
     */
    private EventReporter eventReporter;

    @NonNull
    public static com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberFragment newInstance(
            @NonNull BindPhoneProperties properties) {
        com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberFragment fragment =
                new com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberFragment();
        Bundle args = new Bundle();
        // The arguments hold only the properties bundle. Unlike BindPhoneSmsFragment.newInstance,
        // no deny_resend_until key is added.
        args.putAll(properties.toBundle());
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public final AuthFlowReporter.Screen getFlowType() {
        return AuthFlowReporter.Screen.BIND_PHONE_NUMBER;
    }

    @NonNull
    @Override
    public final BaseViewModel createViewModel(@NonNull AppComponent frozenExperiments) {
        eventReporter = frozenExperiments.getEventReporter();
        return new com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel(frozenExperiments.getEventReporter(), frozenExperiments.getBindPhoneController());
    }

    /**
     * Logs each error to analytics with its code, then takes the first matching branch in this
     * order: already-bound codes, fatal codes, invalid token or account, non-global codes, and
     * finally the unhandled path. A code that matches several tests only gets the earliest branch.
     */
    @Override
    public final void handleError(@NonNull final AuthError authError) {
        String errorCode = authError.errorCode;
        Map<String, String> params = new ArrayMap<>();
        params.put("error", errorCode);
        eventReporter.analyticsTracker.trackEvent(AnalyticsEvents.BindPhone.NUMBER_ERROR, params);

        com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel viewModel = (com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel) this.viewModel;
        // These two codes are handled as success: the activity is told the phone is bound, using
        // the number that submit saved in the properties.
        if ("phone_secure.bound_and_confirmed".equals(errorCode) ||
                "phone.confirmed".equals(errorCode)) {
            ((DomikActivity) requireActivity()).onPhoneBound((BindPhoneProperties) properties, ((BindPhoneProperties) properties).getPhoneNumber());
        } else if (viewModel.errorMapper.isFatalError(errorCode)) {
            showFatalError(errorCode);
        } else if ("oauth_token.invalid".equals(errorCode) || "account.not_found".equals(errorCode)) {
            ((DomikActivity) requireActivity()).onAccountInvalid((BindPhoneProperties) properties);
        } else if (!viewModel.errorMapper.isGlobalError(errorCode)) {
            // acceptsError here returns true for every code, so each non-fatal, non-global code
            // that reaches this branch is shown on the input field.
            showFieldError(viewModel.errorMapper, errorCode);
        } else {
            ((DomikActivity) requireActivity()).onUnhandledError();
            errorHandler.onError(authError);
        }
    }

    @Override
    public final boolean acceptsError(@NonNull String errorCode) {
        return true;
    }

    @Override
    public final void submit() {
        ArrayMap<String, String> params = new ArrayMap<>();
        eventReporter.analyticsTracker.trackEvent(AnalyticsEvents.BindPhone.NUMBER_SUBMIT, params);

        String phone = phoneInput.getText().toString();
        // The result of withPhoneNumber is assigned back, so the number stays in the fragment's
        // properties and the success branch of handleError can read it.
        properties = ((BindPhoneProperties) properties).withPhoneNumber(phone);

        com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel viewModel = (com.yandex.strannik.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel) this.viewModel;
        BindPhoneProperties properties = (BindPhoneProperties) this.properties;
        String language = getString(R.string.passport_ui_language);

        // Loading goes on before the task starts. SubmitPhoneNumberRunnable turns it off after
        // bindPhone returns or throws an Exception.
        viewModel.loadingState.setValue(Boolean.TRUE);
        viewModel.addInteraction(Task.runAsync(SubmitPhoneNumberRunnable.create(viewModel, properties, phone, language)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A number already in the properties is put in the field with the cursor at its end, and
        // the field is locked if the number may not be edited. The hint is then marked as
        // requested, so the picker is never opened for this fragment.
        if (((BindPhoneProperties) properties).properties.getPhoneNumber() != null) {
            phoneInput.setText(((BindPhoneProperties) properties).properties.getPhoneNumber());
            phoneInput.setSelection(phoneInput.getText().length());
            if (!((BindPhoneProperties) properties).properties.isPhoneEditable()) {
                phoneInput.setEnabled(false);
            }
            intentSent = true;
            requestInputFocus(phoneInput);
        } else {
            if (!intentSent) {
                try {
                    startIntentSenderForResult(smsRetriever.getPhoneHintIntent(), 100, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    Logger.error(BaseDomikFragment.TAG, "Failed to send intent for SmsRetriever", e);
                }
                // Set even when sending fails, so the picker is tried at most once; a later view
                // creation only focuses the field and shows the keyboard.
                intentSent = true;
            } else {
                focusAndShowKeyboard(phoneInput);
            }
        }
    }
}

/*
 * Drives the SMS-code step of phone binding. submit runs VerifySmsCodeRunnable and resendSms runs
 * ResendSmsRunnable, both through Task.runAsync on BindPhoneSmsViewModel, each after turning
 * loading on. A verified code comes back through smsCodeResult, which has an observer only between
 * onStart and onStop, and that observer reports the bound phone to DomikActivity. Failures come
 * back to handleError. createViewModel must run first, since it stores the eventReporter used by
 * every analytics call here.
 */
package com.yandex.strannik.internal.ui.bind_phone.sms;

import android.os.Bundle;

import android.support.annotation.NonNull;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.common.BaseSmsFragment;

import java.util.Map;

import android.support.v4.util.ArrayMap;

public class BindPhoneSmsFragment extends BaseSmsFragment {
    @NonNull
    public static final String TAG = "a";

    @NonNull
    public static final String FRAGMENT_TAG =
            com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsFragment.class.getCanonicalName();

    private EventReporter eventReporter;

    @NonNull
    public static com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsFragment newInstance(
            @NonNull BindPhoneProperties bindPhoneProperties) {

        com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsFragment fragment =
                new com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsFragment();
        Bundle args = new Bundle();
        args.putAll(bindPhoneProperties.toBundle());
        // Besides the properties themselves, the arguments carry their timestamp under
        // deny_resend_until.
        args.putLong("deny_resend_until", bindPhoneProperties.timestamp);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public final AuthFlowReporter.Screen getFlowType() {
        return AuthFlowReporter.Screen.BIND_PHONE_SMS;
    }

    @NonNull
    @Override
    public final BaseViewModel createViewModel(@NonNull AppComponent frozenExperiments) {
        eventReporter = frozenExperiments.getEventReporter();
        return new com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel(frozenExperiments.getEventReporter(), frozenExperiments.getBindPhoneController());
    }

    /**
     * Uses the same routing, in the same order, as BindPhoneNumberFragment.handleError, except
     * that a non-global code is shown on the field only when acceptsError takes it. For example,
     * confirmation_code.invalid marks the code field, while any other non-global code not caught
     * earlier goes to onUnhandledError and the error handler.
     */
    @Override
    public final void handleError(@NonNull final AuthError authError) {
        String errorCode = authError.errorCode;
        Map<String, String> params = new ArrayMap<>();
        params.put("error", errorCode);
        eventReporter.analyticsTracker.trackEvent(AnalyticsEvents.BindPhone.SMS_ERROR, params);
        com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel = (com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel) this.viewModel;
        if ("phone_secure.bound_and_confirmed".equals(errorCode) ||
                "phone.confirmed".equals(errorCode)) {
            ((DomikActivity) requireActivity()).onPhoneBound((BindPhoneProperties) properties, ((BindPhoneProperties) properties).getPhoneNumber());
        } else if (viewModel.errorMapper.isFatalError(errorCode)) {
            showFatalError(errorCode);
        } else if ("oauth_token.invalid".equals(errorCode) || "account.not_found".equals(errorCode)) {
            ((DomikActivity) requireActivity()).onAccountInvalid((BindPhoneProperties) properties);
        } else if (!viewModel.errorMapper.isGlobalError(errorCode) && acceptsError(errorCode)) {
            showFieldError(viewModel.errorMapper, errorCode);
        } else {
            ((DomikActivity) requireActivity()).onUnhandledError();
            errorHandler.onError(authError);
        }
    }

    @Override
    public final boolean acceptsError(@NonNull String errorCode) {
        // Matches confirmation_code as a prefix, plus the two exact code.* values. For example,
        // confirmation_code.invalid gives true, while oauth_token.invalid gives false.
        return errorCode.startsWith("confirmation_code") ||
                "code.invalid".equals(errorCode) ||
                "code.empty".equals(errorCode);
    }

    @Override
    public final void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        // The code field is disabled while loading, so the code cannot be edited during a verify
        // or resend request.
        codeInput.setEnabled(!isLoading);
    }

    /**
     * Observing only between onStart and onStop means a verified code is acted on only while the
     * fragment is started. The observer passes the posted phone number to onPhoneBound.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((BindPhoneSmsViewModel) viewModel).smsCodeResult.observeEvent(this, SmsErrorObserver.create(this));
    }

    /**
     * Removes every observer this fragment registered on smsCodeResult, pairing with the
     * registration in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((BindPhoneSmsViewModel) viewModel).smsCodeResult.removeObservers(this);
    }

    @Override
    public final void submit() {
        ArrayMap<String, String> params = new ArrayMap<>();
        eventReporter.analyticsTracker.trackEvent(AnalyticsEvents.BindPhone.SMS_SUBMIT, params);
        com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel = (com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel) this.viewModel;
        BindPhoneProperties properties = (BindPhoneProperties) this.properties;
        // No local check on the code happens here; it is passed to VerifySmsCodeRunnable exactly
        // as read.
        String code = codeInput.getCode();

        // Loading goes on before the task starts. VerifySmsCodeRunnable posts false after success
        // or any Throwable.
        viewModel.loadingState.postValue(Boolean.TRUE);
        viewModel.addInteraction(Task.runAsync(VerifySmsCodeRunnable.create(viewModel, properties, code)));
    }

    /**
     * Resends by running bindPhone again for the number already in this fragment's properties. The
     * new timestamp goes to resendAvailableAt, which the view model exposes as its code status.
     */
    @Override
    public final void resendSms() {
        ArrayMap<String, String> params = new ArrayMap<>();
        eventReporter.analyticsTracker.trackEvent(AnalyticsEvents.BindPhone.SMS_RESEND, params);
        com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel viewModel = (com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsViewModel) this.viewModel;
        BindPhoneProperties properties = (BindPhoneProperties) this.properties;
        String language = getString(R.string.passport_ui_language);

        viewModel.loadingState.postValue(Boolean.TRUE);
        viewModel.addInteraction(Task.runAsync(ResendSmsRunnable.create(viewModel, properties, language)));
    }
}

/*
 * Drives the sms code entry screen. It builds the fragment from a track and a resend deadline, and
 * creates its view model. Submit and resend actions go to that view model's interactors, each with
 * the current track. Before the base class loads data, loadData copies the track's login-repair
 * flag into the event reporter.
 */
package com.yandex.strannik.internal.ui.domik.sms;

import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.common.BaseCodeFragment;

/**
 * Screen for entering the code received by sms.
 */
public class SmsFragment extends BaseCodeFragment {

    public static final String CANONICAL_TAG = SmsFragment.class.getCanonicalName();
    public static final String FRAGMENT_TAG = "a";

    public static SmsFragment newInstance(
            DomikStepFactory track,
            long denyResendUntil
    ) {
        SmsFragment fragment = createFragment(track, SmsFragment::new);
        // The resend deadline goes into the arguments bundle that createFragment prepared for the
        // track, under "deny_resend_until", so it is kept wherever the fragment's arguments are
        // kept.
        fragment.getArguments().putLong("deny_resend_until", denyResendUntil);
        return fragment;
    }

    @Override
    public AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.SMS_CODE_ENTRY;
    }

    @Override
    public SmsViewModel createViewModel(AppComponent component) {
        return new SmsViewModel(component.getNetworkStatus(), component.getCredentialsManager(), component.getFilterApi());
    }

    @Override
    public void onSubmitClicked() {
        // The press is reported before confirmation starts. The listener built in SmsViewModel
        // then decides whether phonish authentication or a username step follows.
        eventReporter.reportNextPressed();
        ((SmsViewModel) viewModel).smsRequestInteractor.confirmSms((DomikStepFactory) currentTrack, codeInput.getCode());
    }

    @Override
    public void resendCode() {
        SmsViewModel viewModel = (SmsViewModel) this.viewModel;
        DomikStepFactory track = (DomikStepFactory) this.currentTrack;
        // Resending submits again the phone number and country already stored in the track. The
        // result reaches the view model's phone number listener, which may post a new resend
        // deadline.
        viewModel.confirmCodeInteractor.submitPhoneNumber(track, track.getPhoneNumber(), track.getCountry());
    }

    @Override
    protected void loadData() {
        // This must run before super.loadData(), so that anything reported while loading already
        // carries the login-repair flag.
        eventReporter.fromLoginRepair = ((DomikStepFactory) currentTrack).isLoginRepair;
        super.loadData();
    }

}

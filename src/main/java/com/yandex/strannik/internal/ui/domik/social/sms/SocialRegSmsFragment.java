/*
 * Lets the user enter the SMS code sent during social registration, and ask for it to be sent
 * again. Submitting passes the current track and the entered code to the view model's smsSender.
 * Resending goes through codeConfirmer with the UI language, package name and the track's country.
 * Both paths rely on the SocialRegSmsViewModel built in createViewModel and on currentTrack being
 * a SocialRegTrack. The skip menu item behaves as it does on the phone step.
 */
package com.yandex.strannik.internal.ui.domik.social.sms;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import android.support.annotation.NonNull;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter.Screen;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.common.BaseCodeFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

public class SocialRegSmsFragment extends BaseCodeFragment {

    @NonNull
    public static final String CANONICAL_NAME = SocialRegSmsFragment.class.getCanonicalName();
    @NonNull
    public static final String TAG = "a";

    /**
     * leftSeconds is stored exactly as given, with no conversion to an absolute time.
     */
    public static SocialRegSmsFragment newInstance(@NonNull SocialRegTrack socialRegTrack, long leftSeconds) {
        SocialRegSmsFragment fragment = createFragment(
                socialRegTrack,
                SocialRegSmsFragment::new);
        // Stored in the arguments bundle that createFragment created, under the key
        // deny_resend_until.
        fragment.getArguments().putLong("deny_resend_until", leftSeconds);
        return fragment;
    }

    @NonNull
    @Override
    public final Screen getCurrentStatus() {
        return Screen.SOCIAL_REG_SMSCODE;
    }

    @NonNull
    @Override
    public final BaseViewModel createViewModel(@NonNull AppComponent appComponent) {
        // Turning the menu on here makes onCreateOptionsMenu run, so the skip item can be shown or
        // hidden.
        setHasOptionsMenu(true);

        return new SocialRegSmsViewModel(appComponent.getCredentialsManager(), appComponent.getFilterApi());
    }

    @Override
    public final void onSubmitClicked() {
        // The press is reported before the code is handed to smsSender, whatever the
        // confirmation's outcome turns out to be.
        eventReporter.reportNextPressed();
        ((SocialRegSmsViewModel) viewModel).smsSender.confirmSms((SocialRegTrack) currentTrack, codeInput.getCode());
    }

    @Override
    public final void resendCode() {
        SocialRegSmsViewModel socialRegSmsViewModel = (SocialRegSmsViewModel) viewModel;
        SocialRegTrack socialRegTrack = (SocialRegTrack) currentTrack;
        String string = getString(R.string.passport_ui_language);
        String packageName = requireContext().getPackageName();
        // A resend reuses the credentials submission. In the view model, its callback either posts
        // a new delay to resendLiveData or posts an error, and it moves to the next screen only
        // when confirmation is needed.
        socialRegSmsViewModel.codeConfirmer.submitCredentials(socialRegTrack, string, packageName,
                socialRegTrack.getCountry());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);

        // The skip item is hidden only when the track's filter excludes social accounts.
        boolean excludeSocial = ((SocialRegTrack)currentTrack).properties.filter.getExcludeSocial();
        if (excludeSocial) {
            menu.findItem(R.id.action_skip).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            eventReporter.reportSocialRegistrationSkip();
            // Skipping sets the track's login credentials as the primary result instead of
            // confirming the code.
            commonViewModel.primaryData.setValue(((SocialRegTrack)currentTrack).toLoginCredentials());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

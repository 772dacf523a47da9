/*
 * Collects a phone number during social-network registration and passes it, together with the rest
 * of the registration track, to the registration controller held by the phone view model.
 * createViewModel builds that view model and also turns on the options menu. submitPhone builds a
 * fresh SocialRegTrack that carries the typed number, so the current track object is never
 * modified. The options menu offers a skip action unless the track's filter excludes social
 * accounts, and skipping hands the track's login credentials to the shared common view model
 * instead of going on with registration.
 */
package com.yandex.strannik.internal.ui.domik.social.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import android.support.annotation.NonNull;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.SocialRegistrationProperties;
import com.yandex.strannik.internal.analytics.AuthFlowReporter.Screen;
import com.yandex.strannik.internal.async.SocialRegistrationViewModel;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.registration.PhoneRegistrationFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

public class SocialRegPhoneFragment extends PhoneRegistrationFragment {

    public static final String CANONICAL_NAME = SocialRegPhoneFragment.class.getCanonicalName();

    @NonNull
    public static final String TAG = "a";

    @NonNull
    public static SocialRegPhoneFragment newInstance(@NonNull SocialRegTrack socialRegData) {
        // createFragment receives the track and a constructor reference, and the cast narrows its
        // result to this class.
        return (SocialRegPhoneFragment) createFragment(socialRegData, SocialRegPhoneFragment::new);
    }

    @NonNull
    @Override
    public final Screen getCurrentStatus() {
        return Screen.SOCIAL_REG_PHONE;
    }

    @NonNull
    @Override
    public final BaseViewModel createViewModel(@NonNull AppComponent appComponent) {
        // Turning the menu on while the view model is built is what lets onCreateOptionsMenu run
        // later and decide whether the skip item is shown.
        setHasOptionsMenu(true);

        return new SocialRegPhoneNumberViewModel(appComponent.getFilterApi(), appComponent.getCredentialsManager());
    }

    /**
     * Every input counts as a valid number, an empty string included, so no local format check
     * ever blocks submission.
     */
    public final boolean isValid(@NonNull String number) {
        return true;
    }

    @Override
    public final void submitPhone() {
        // The text goes on exactly as typed, with no trimming or normalization.
        String phoneNumber = phoneInput.getText().toString();

        // got phone input
        SocialRegistrationViewModel phoneRegController = ((SocialRegPhoneNumberViewModel) viewModel).phoneRegController;
        // This relies on currentTrack being the SocialRegTrack supplied through newInstance; any
        // other track type fails this cast.
        SocialRegTrack socialRegTrack = (SocialRegTrack) currentTrack;
        // The new track copies every field of the current one in constructor order, with the typed
        // number placed between country and trackId. The UI language string and the app package
        // name are sent along with it.
        phoneRegController.registerSocial(new SocialRegTrack(socialRegTrack.properties, socialRegTrack.masterAccount,
                socialRegTrack.socialId, socialRegTrack.login, socialRegTrack.socialFirstName,
                socialRegTrack.socialLastName, socialRegTrack.firstName, socialRegTrack.lastName,
                socialRegTrack.loginSuggestions, socialRegTrack.country, phoneNumber, socialRegTrack.trackId),
                getString(R.string.passport_ui_language),
                requireContext().getPackageName());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);

        // When excludeSocial is true, only the skip item is hidden and the rest of the inflated
        // menu stays visible.
        boolean excludeSocial = ((SocialRegTrack) currentTrack).properties.filter.getExcludeSocial();
        if (excludeSocial) {
            menu.findItem(R.id.action_skip).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            eventReporter.reportSocialRegistrationSkip();
            // Skipping turns the track into login credentials and sets them on the shared
            // primaryData, and returning true marks the click as handled.
            commonViewModel.primaryData.setValue(((SocialRegTrack) currentTrack).toLoginCredentials());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the social registration properties' message, with the default social registration text as
        // the resource fallback.
        SocialRegistrationProperties socialProperties = ((SocialRegTrack) currentTrack).properties.socialRegistrationProperties;
        // A null properties object is turned into a null message, so the fallback resource is used
        // in that case as well.
        ViewUtils.setTextOrResource(messageView,
                socialProperties == null ? null : socialProperties.getMessage(),
                R.string.passport_social_reg_default_message);
    }
}

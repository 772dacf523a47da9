/*
 * Asks for a first and last name during social registration and submits a track that carries them
 * through the view model's usernameSubmitter. In onCreate, the fragment observes the view model's
 * trackResultLiveData through UsernameChangeObserver, which forwards each result to showResult.
 * showResult reports the screen and sets the result as the shared primary data. The options menu
 * offers the same skip action as the phone and SMS steps, unless the track's filter excludes
 * social accounts.
 */
package com.yandex.strannik.internal.ui.domik.social.username;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter.Screen;
import com.yandex.strannik.internal.async.SocialAuthTask;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.registration.BaseNameInputFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

public class SocialUsernameFragment extends BaseNameInputFragment {

    public static final String CANONICAL_NAME = SocialUsernameFragment.class.getCanonicalName();

    public static SocialUsernameFragment newInstance(@NonNull SocialRegTrack socialRegTrack) {
        return createFragment(
                socialRegTrack,
                SocialUsernameFragment::new);
    }

    /**
     * This is static so the observer in the same package can call it. Each result is reported as
     * the username screen before it is set as the primary result.
     */
    static void showResult(SocialUsernameFragment fragment, DomikResult result) {
        fragment.eventReporter.reportScreen(Screen.SOCIAL_REG_USERNAME);
        fragment.commonViewModel.primaryData.setValue(result);
    }

    @NonNull
    @Override
    public final Screen getCurrentStatus() {
        return Screen.SOCIAL_REG_USERNAME;
    }

    @NonNull
    @Override
    public final SocialUsernameInputViewModel createViewModel(@NonNull AppComponent appComponent) {
        // Unlike the phone and SMS steps, the options menu is not turned on here; onCreate does
        // that.
        return new SocialUsernameInputViewModel(appComponent.getCredentialsManager(), appComponent.getFilterApi());
    }

    @Override
    public final void submitCredentials(String firstName, String lastName) {
        SocialAuthTask usernameSubmitter = ((SocialUsernameInputViewModel)viewModel).usernameSubmitter;
        // withFirstAndLastName produces the track to submit, with the names exactly as they were
        // entered.
        SocialRegTrack socialRegTrack = ((SocialRegTrack)currentTrack).withFirstAndLastName(firstName, lastName);
        getString(R.string.passport_ui_language);
        // Only the track is sent. On success, the view model's callback posts the transition to
        // password creation.
        usernameSubmitter.authenticate(socialRegTrack);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before the observer is attached, because showResult reports through
        // eventReporter.
        eventReporter = DaggerWrapper.getComponent().getAuthFlowReporter();

        ((SocialUsernameInputViewModel)viewModel).trackResultLiveData.observeEvent(this, UsernameChangeObserver.wrap(this));

        // Enabling the menu here is what makes onCreateOptionsMenu add the skip item.
        setHasOptionsMenu(true);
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
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The view reuses the generic registration name layout and is not attached to the
        // container here.
        return inflater.inflate(R.layout.passport_fragment_domik_registration_name, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            eventReporter.reportSocialRegistrationSkip();
            // Skipping sets the track's login credentials as the primary result instead of
            // submitting names.
            commonViewModel.primaryData.setValue(((SocialRegTrack)currentTrack).toLoginCredentials());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

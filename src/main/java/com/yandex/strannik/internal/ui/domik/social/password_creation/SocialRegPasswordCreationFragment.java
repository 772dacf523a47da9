/*
 * Password creation screen shown after social authorization, reusing LoginPasswordFragment for a
 * SocialRegTrack. Submit sends the current track, the UI language string, the login and the
 * password to the view model's social registration interactor. A skip menu item reports the skip
 * and publishes the track's account as the flow's primary data; it is hidden when the filter
 * excludes social accounts. A track whose phone number equals "complete_social" gets no login
 * field, no suggestions and a different message.
 */
package com.yandex.strannik.internal.ui.domik.social.password_creation;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

/**
 * Password creation step of the registration after social authorization.
 */
public class SocialRegPasswordCreationFragment extends LoginPasswordFragment<SocialRegPasswordCreationViewModel, SocialRegTrack> {

    public static SocialRegPasswordCreationFragment newInstance(SocialRegTrack track) {
        return createFragment(track, SocialRegPasswordCreationFragment::new);
    }

    @Override
    public AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.SOCIAL_REG_CREDENTIALS;
    }

    @Override
    public SocialRegPasswordCreationViewModel createViewModel(AppComponent component) {
        // Android calls onCreateOptionsMenu only for fragments that set this flag, so without it
        // the skip item would never appear.
        setHasOptionsMenu(true);
        return new SocialRegPasswordCreationViewModel(
                component.getCredentialsManager(),
                component.getFilterApi(),
                component.getNetworkStatus()
        );
    }

    @Override
    public void submit(@NonNull String login, @NonNull String password) {
        // The language comes from the passport_ui_language string resource, so it follows the
        // resource set selected for the device.
        viewModel.socialRegInteractor.submit(
                currentTrack, getString(R.string.passport_ui_language), login, password
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        // Skipping would finish the flow with the social account itself. The item is therefore
        // hidden when the filter excludes social accounts.
        if (currentTrack.properties.filter.getExcludeSocial()) {
            menu.findItem(R.id.action_skip).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            eventReporter.reportSocialRegistrationSkip();
            // setValue publishes the result synchronously: the account with no token, taken from
            // toLoginCredentials. Returning true marks the menu item as handled.
            commonViewModel.primaryData.setValue(currentTrack.toLoginCredentials());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This reads the field directly rather than calling getPhoneNumber, which throws on null.
        // areEqual is null-safe, so a null phone number simply gives false.
        boolean isPhoneOnlyTrack = areEqual("complete_social", currentTrack.phoneNumber);
        if (isPhoneOnlyTrack) {
            view.findViewById(R.id.layout_login).setVisibility(View.GONE);
            suggestionsView.setVisibility(View.GONE);
            messageView.setText(R.string.passport_social_registration_with_login_credentials_text);
        }
    }

    public static final String FRAGMENT_TAG = SocialRegPasswordCreationFragment.class.getCanonicalName();
}

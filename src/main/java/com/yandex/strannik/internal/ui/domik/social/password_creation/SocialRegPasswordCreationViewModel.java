/*
 * Backs the password creation screen with two interactions. The first is a login validation task,
 * handed to LoginPasswordFragment through getViewModel. The second is a social authenticator,
 * which the fragment calls on submit. On success the track and the new account are passed to
 * postResult. On failure the exception is mapped by the base class's error mapper and posted to
 * resultEvents.
 */
package com.yandex.strannik.internal.ui.domik.social.password_creation;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async.LoginValidationTask;
import com.yandex.strannik.internal.async.SocialAuthenticator;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

class SocialRegPasswordCreationViewModel extends BaseDomikViewModel implements LoginPasswordFragment.ViewModelSource {

    private final LoginValidationTask registrationInteractor;

    final SocialAuthenticator socialRegInteractor;

    SocialRegPasswordCreationViewModel(
            EventReporter eventReporter,
            EnvironmentUrls environmentUrls,
            AuthCoordinator authCoordinator
    ) {
        super(eventReporter);

        registrationInteractor = addInteraction(new LoginValidationTask(environmentUrls));

        SocialAuthenticator.Callback socialRegCallback = new SocialAuthenticator.Callback() {
            @Override
            public void onSuccess(SocialRegTrack track, MasterAccount masterAccount) {
                postResult(track, masterAccount, null);
            }

            @Override
            public void onError(Exception exception) {
                // Every failure is posted to resultEvents only after mapping, so the screen never
                // receives a raw exception.
                resultEvents.postValue(errorMapper.map(exception));
            }
        };
        socialRegInteractor = addInteraction(new SocialAuthenticator(authCoordinator, environmentUrls, socialRegCallback));
    }

    @Override
    public LoginValidationTask getViewModel() {
        // The shared LoginPasswordFragment reaches login validation through this getter rather
        // than through a field of this class.
        return registrationInteractor;
    }
}

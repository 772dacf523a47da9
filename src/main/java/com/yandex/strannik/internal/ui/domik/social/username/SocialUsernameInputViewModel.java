/*
 * Holds the SocialAuthTask that submits the entered names. When the task reports a track, this
 * view model posts a transition to password creation for that track. Unlike the phone and SMS
 * steps, this transition is posted without a pop-back parent.
 */
package com.yandex.strannik.internal.ui.domik.social.username;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async.SocialAuthTask;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

/** View model for username input view */
class SocialUsernameInputViewModel extends BaseDomikViewModel {

    /**
     * The field has package access so SocialUsernameFragment can call authenticate on it.
     */
    final SocialAuthTask usernameSubmitter;

    SocialUsernameInputViewModel(EventReporter eventReporter, EnvironmentUrls clientChooser) {
        super(eventReporter);

        // got names input
        usernameSubmitter = addInteraction(new SocialAuthTask(clientChooser, errorMapper,
                new SocialAuthTask.SocialAuthCallback() {
                    @Override
                    public void onSocialAuthResult(@NonNull SocialRegTrack socialRegTrack) {
                        messageLiveData.postValue(socialPasswordCreationMessage(socialRegTrack));
                    }
                }));
    }

}

/*
 * Wires two interactions for the name entry screen and maps their callbacks onto the base view
 * model's live data. A phonish sign-in result is wrapped in a DomikResult and posted to
 * trackResultLiveData, which the fragment observes. A login restore outcome becomes a screen
 * message: either the password creation step, or a transition to the account suggestions screen
 * built from the step and the credentials found.
 */
package com.yandex.strannik.internal.ui.domik.username;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.Credentials;
import com.yandex.strannik.internal.async.PhonishAuthTask;
import com.yandex.strannik.internal.async.RestoreLoginViewModel;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.base.SuggestionsCallable;
import com.yandex.strannik.internal.ui.domik.suggestions.AccountSuggestionsFragment;

import java.util.List;

class UsernameInputViewModel extends BaseDomikViewModel {
    @NonNull
    final PhonishAuthTask skipHandler;
    @NonNull
    final RestoreLoginViewModel usernameSubmitter;

    UsernameInputViewModel(@NonNull AuthCoordinator authCoordinator,
                           @NonNull EventReporter eventReporter,
                           @NonNull EnvironmentUrls urls) {
        super(eventReporter);
        PhonishAuthTask.PhonishAuthCallback phonishCallback = new PhonishAuthTask.PhonishAuthCallback() {
            @Override
            public void onPhonishAuthed(@NonNull MasterAccount account, @NonNull Token clientToken) {
                // null is passed as the first DomikResult argument; only the account and the
                // client token come from the callback.
                trackResultLiveData.postValue(new DomikResult(null, account, clientToken));
            }
        };
        skipHandler = addInteraction(new PhonishAuthTask(authCoordinator, errorMapper, phonishCallback));

        RestoreLoginViewModel.RestoreLoginListener listener = new RestoreLoginViewModel.RestoreLoginListener() {
            @Override
            public void onRestored(final @NonNull DomikStepFactory step,
                                   @NonNull List<Credentials> credentialsList) {
                // Nothing to suggest outside of a login repair: go on without the suggestions screen
                if (!step.isLoginRepair && credentialsList.isEmpty()) {
                    messageLiveData.postValue(passwordCreationMessage(step));
                } else {
                    // Reached during any login repair, even with an empty list, and otherwise
                    // whenever credentials were found. For example, isLoginRepair false with two
                    // credentials, or isLoginRepair true with none, both show the suggestions
                    // screen.
                    messageLiveData.postValue(new ScreenTransition(SuggestionsCallable.create(step, credentialsList),
                            AccountSuggestionsFragment.animation, true));
                }
            }
        };
        usernameSubmitter = addInteraction(new RestoreLoginViewModel(urls, errorMapper, listener));
    }

}

/*
 * Backs the SMS step of social registration with two tasks registered through addInteraction.
 * smsSender confirms the code and, on success, routes onward through publishSmsResult.
 * codeConfirmer resends the code, and its callback checks AuthStatus in the same order as the
 * phone step. The difference is that the plain success case posts delayMillis to resendLiveData,
 * which the fragment reads through getResultLiveData. Errors from codeConfirmer are mapped through
 * errorMapper into resultEvents.
 */
package com.yandex.strannik.internal.ui.domik.social.sms;

import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.async.ConfirmSmsViewModel;
import com.yandex.strannik.internal.async.CredentialsTask;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.DomikTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

class SocialRegSmsViewModel extends BaseDomikViewModel implements BaseDomikFragment.ResultProvider {

    private static final String TAG = "SocialRegSmsViewModel";

    /**
     * Both task fields have package access so SocialRegSmsFragment can call them.
     */
    final ConfirmSmsViewModel<SocialRegTrack> smsSender;
    final CredentialsTask<SocialRegTrack> codeConfirmer;
    /**
     * This holds the resend delay from the latest successful resend and is exposed only as
     * read-only LiveData.
     */
    private final SingleEventLiveData<Long> resendLiveData = new SingleEventLiveData<>();


    SocialRegSmsViewModel(
            EventReporter eventReporter, EnvironmentUrls clientChooser) {
        super(eventReporter);

        // smsSender receives errorMapper directly, so only a successful confirmation comes back
        // through this listener.
        smsSender = addInteraction(new ConfirmSmsViewModel<>(clientChooser,
                errorMapper, new ConfirmSmsViewModel.ConfirmSmsListener<SocialRegTrack>() {
            @Override
            public void onSmsConfirmed(SocialRegTrack track) {
                publishSmsResult(track);
            }
        }));

        codeConfirmer = addInteraction(new CredentialsTask<>(clientChooser,
                new CredentialsTask.CredentialsCallback() {
                    @Override
                    public void onCredentialsSubmitted(DomikTrack track, AuthStatus status) {
                        SocialRegTrack socialRegTrack = (SocialRegTrack) track;
                        // The checks run in order and the first true one wins, so a pending status
                        // with a message set yields the limit-exceeded error.
                        if (status.needsConfirmation) {
                            publishSmsResult(socialRegTrack);
                        } else if (status.isPending) {
                            resultEvents.postValue(new AuthError("confirmation_code.limit_exceeded"));
                        } else if (status.message != null) {
                            resultEvents.postValue(new AuthError(status.message));
                        } else {
                            // A successful resend only publishes the new delay; no screen
                            // transition is posted.
                            resendLiveData.postValue(status.delayMillis);
                        }
                    }

                    @Override
                    public void onCredentialsError(Exception exception) {
                        resultEvents.postValue(errorMapper.map(exception));
                    }
                }));
    }

    /**
     * If either name is null or empty, the flow goes to the username screen; otherwise it goes to
     * password creation. For example, firstName "Ann" with lastName "" leads to the username
     * screen. Both transitions use pop-back as their parent.
     */
    private void publishSmsResult(@NonNull SocialRegTrack track) {
        if (TextUtils.isEmpty(track.firstName) || TextUtils.isEmpty(track.lastName)) {
            messageLiveData.postValue(socialUsernameMessage(track).setParent(ScreenTransition.popBack()));
        } else {
            messageLiveData.postValue(socialPasswordCreationMessage(track).setParent(ScreenTransition.popBack()));
        }
    }

    @Override
    public final LiveData<Long> getResultLiveData() {
        return this.resendLiveData;
    }
}

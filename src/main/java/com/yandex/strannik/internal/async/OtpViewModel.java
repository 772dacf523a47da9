package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

/**
 * View model for one-time password authorization. Success and failure are both delivered through
 * the listener, not through errorMessages.
 */
public class OtpViewModel extends BaseAuthViewModel {

    private static final String TAG = "c";

    /** Auth methods caller */
    final AuthCoordinator loginHelper;

    /** Error mapper*/
    final ErrorMapper errors;

    final OtpListener listener;

    public OtpViewModel(
            AuthCoordinator loginHelper,
            ErrorMapper errors,
            OtpListener listener) {
        this.loginHelper = loginHelper;
        this.errors = errors;
        this.listener = listener;
    }

    /**
     * Authorizes by a one-time password.
     *
     * @param authTrack The track with otp step.
     * @param login     login.
     */
    public final void requestOtp(final AuthTrack authTrack, final String login) {
        loading.postValue(true);
        // Runs in the background. On success, masterAccount and token are read from the callable's
        // result. Only the error handler posts loading false.
        runAction(Task.fromCallable(OtpRequestCallable.create(this, authTrack, login))
                .asBackground()
                .subscribe(result -> listener.onOtpReceived(authTrack, result.masterAccount, result.token),
                        new OtpErrorHandler(this, authTrack)));
    }

    /**
     * onOtpError receives errors already mapped by OtpErrorHandler.
     */
    public interface OtpListener {

        /**
         * Called when authorization by otp has succeeded.
         *
         * @param authTrack track with otp step.
         * @param account   authorized account.
         * @param token     token got from rfc otp exchange.
         */
        void onOtpReceived(AuthTrack authTrack, MasterAccount account, Token token);

        /**
         * Called when authorization by otp has failed.
         *
         * @param error error code.
         */
        void onOtpError(AuthError error);
    }
}

/*
 * Holds the callbacks for Gimap authorization and, after posting loading true, starts
 * SocialGimapRunnable in a background task. The runnable drives the callbacks from its own thread:
 * it calls onAccountCreated, fetchAccount followed by onAccountFetched, or the error methods.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.ui.social.gimap.GimapError;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;
import com.yandex.strannik.internal.ui.social.gimap.GimapProvider;
import com.yandex.strannik.internal.ui.social.gimap.GimapTrack;

import java.io.IOException;

import org.json.JSONException;

/**
 * An SocialGimapTask runs Gimap auth operations on background thread and delivers result to Callbacks.
 */
public final class SocialGimapTask extends BaseAuthViewModel {
    final SocialGimapCallbacks callbacks;

    public interface SocialGimapCallbacks {
        /**
         * Called from the background runnable, so it may block on network I/O; any exception it
         * throws is routed to the error callbacks.
         */
        public abstract MasterAccount fetchAccount(GimapTrack request) throws IOException, JSONException, ExpiredTokenException, InvalidTokenException, MigrationException;
        public abstract void onAccountCreated(String email, GimapProvider provider);
        /**
         * Can be followed by onErrorCode or onError for the same failure.
         */
        public abstract void onGimapError(GimapException.HintPair hintPair);
        public abstract void onErrorCode(GimapError gimapError);
        public abstract void onError(Throwable throwable);
        public abstract void onAccountFetched(MasterAccount account, GimapTrack request);
    }

    public SocialGimapTask(SocialGimapCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void authenticate(GimapTrack request) {
        loading.postValue(Boolean.TRUE);
        runAction(Task.runAsync(SocialGimapRunnable.create(this, request)));
    }

}

/*
 * Asks the backend for IMAP folders using the credentials held in a social registration track. It
 * then passes a copy of the track, with those folders as login suggestions, to the owner's
 * callback. A failure resets loading and posts a mapped error; success does not reset loading
 * here.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class SocialAuthRunnable2 implements Runnable {

    private final SocialAuthTask owner;
    private final SocialRegTrack track;

    private SocialAuthRunnable2(SocialAuthTask owner, SocialRegTrack track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void run() {
        try {
            BackendClient backendClient = owner.authApi.getUrls(track.getEnvironment());
            String host = track.host;
            // A missing host raises a NullPointerException through Intrinsics.throwNpe, which the
            // catch below maps to an error message like any other failure.
            if (host == null) {
                Intrinsics.throwNpe();
            }
            List<String> folders = backendClient.getImapFolders(
                track.getTrackId(),
                track.password,
                host,
                track.imapLogin,
                track.imapPassword
            );
            // withLoginSuggestions yields the track handed to the callback, carrying the fetched
            // folder list.
            owner.callback.onSocialAuthResult(track.withLoginSuggestions(folders));
        } catch (Throwable throwable) {
            owner.loading.postValue(Boolean.FALSE);
            owner.errorMessages.postValue(owner.errorMapper.map(throwable));
        }
    }

    public static Runnable create(SocialAuthTask owner, SocialRegTrack track) {
        return new SocialAuthRunnable2(owner, track);
    }
}

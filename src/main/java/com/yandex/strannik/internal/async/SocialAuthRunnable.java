/*
 * Wraps one social-registration submit call as a Runnable so it can be handed to a task runner;
 * run passes the five captured values unchanged to SocialAuthenticator.submit.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

final class SocialAuthRunnable implements Runnable {

    private final SocialAuthenticator controller;
    private final SocialRegTrack track;
    private final String language;
    private final String packageName;
    private final String region;

    private SocialAuthRunnable(SocialAuthenticator controller,
                               SocialRegTrack track,
                               String language,
                               String packageName,
                               String region) {
        this.controller = controller;
        this.track = track;
        this.language = language;
        this.packageName = packageName;
        this.region = region;
    }

    /**
     * Construction goes only through create, which returns the plain Runnable type; each run call
     * repeats the same submit with the same values.
     */
    public static Runnable create(SocialAuthenticator controller,
                                  SocialRegTrack track,
                                  String language,
                                  String packageName,
                                  String region) {
        return new SocialAuthRunnable(controller, track, language, packageName, region);
    }

    @Override
    public final void run() {
        SocialAuthenticator.submit(controller, track, language, packageName, region);
    }
}

/*
 * Builds the social registration sms step from a SocialRegTrack and a resend delay in
 * milliseconds, both fixed at create(). SmsCallable reads its delay from an AuthStatus at call
 * time, whereas here the delay is a copied primitive.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;
import com.yandex.strannik.internal.ui.domik.social.sms.SocialRegSmsFragment;

import java.util.concurrent.Callable;

public final class SocialSmsCallable implements Callable {
  private final SocialRegTrack track;
  private final long delayMillis;

  private SocialSmsCallable(@NonNull SocialRegTrack track, long delayMillis) {
    this.track = track;
    this.delayMillis = delayMillis;
  }

  public static Callable create(@NonNull SocialRegTrack track, long delayMillis) {
    return new SocialSmsCallable(track, delayMillis);
  }

  @Override
  public final Object call() throws Exception {
    return SocialRegSmsFragment.newInstance(
        track,
        delayMillis
    );
  }
}

/*
 * Defers creation of the captcha step. captchaMessage stores the track and captcha URL here, and
 * call() passes both to CaptchaFragment.newInstance only when it runs.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.captcha.CaptchaFragment;

import java.util.concurrent.Callable;

final class CaptchaCallable implements Callable {
  private final AuthTrack track;
  private final String captchaUrl;

  private CaptchaCallable(@NonNull AuthTrack track, @NonNull String captchaUrl) {
    this.track = track;
    this.captchaUrl = captchaUrl;
  }

  public static Callable create(@NonNull AuthTrack track, @NonNull String captchaUrl) {
    return new CaptchaCallable(track, captchaUrl);
  }

  /**
   * Returns a new fragment on every call.
   */
  @Override
  public final Object call() throws Exception {
    return CaptchaFragment.newInstance(
        track,
        captchaUrl
    );
  }
}

/*
 * Defers building the social registration password creation step for
 * socialPasswordCreationMessage. It keeps the SocialRegTrack and hands it to
 * SocialRegPasswordCreationFragment.newInstance each time call() runs.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;
import com.yandex.strannik.internal.ui.domik.social.password_creation.SocialRegPasswordCreationFragment;

import java.util.concurrent.Callable;

final class SocialPasswordCreationCallable implements Callable {
  private final SocialRegTrack track;

  private SocialPasswordCreationCallable(@NonNull SocialRegTrack track) {
    this.track = track;
  }

  public static Callable create(@NonNull SocialRegTrack track) {
    return new SocialPasswordCreationCallable(track);
  }

  @Override
  public final Object call() throws Exception {
    return SocialRegPasswordCreationFragment.newInstance(track);
  }
}

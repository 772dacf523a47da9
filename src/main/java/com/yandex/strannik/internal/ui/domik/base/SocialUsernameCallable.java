/*
 * Defers building the social username step for socialUsernameMessage. The SocialRegTrack kept at
 * create() goes to SocialUsernameFragment.newInstance on each call().
 */
package com.yandex.strannik.internal.ui.domik.base;

import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;
import com.yandex.strannik.internal.ui.domik.social.username.SocialUsernameFragment;

import java.util.concurrent.Callable;

final class SocialUsernameCallable implements Callable {
  private final SocialRegTrack track;

  private SocialUsernameCallable(SocialRegTrack track) {
    this.track = track;
  }

  public static Callable create(SocialRegTrack track) {
    return new SocialUsernameCallable(track);
  }

  @Override
  public final Object call() throws Exception {
    return SocialUsernameFragment.newInstance(track);
  }
}

package com.yandex.strannik.internal.model;

import kotlin.jvm.internal.Intrinsics;

public final class AuthTrack {

  public static final Companion Companion = new Companion((byte) 0);

  public final String trackId;

  public final String login;

  public final String language;

  public final String state;

  public AuthTrack(String trackId, String login, String language, String state) {
    // Only trackId and state go through Intrinsics.checkParameterIsNotNull along with their names; login and language are
    // stored as given.
    Intrinsics.checkParameterIsNotNull(trackId, "trackId");
    Intrinsics.checkParameterIsNotNull(state, "state");
    this.trackId = trackId;
    this.login = login;
    this.language = language;
    this.state = state;
  }

  public static final class Companion {
    private Companion() {}
    /**
     * Public entry to the private constructor; the byte value is ignored.
     */
    public Companion(byte b) {
      this();
    }
  }
}

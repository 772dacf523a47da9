/*
 * Parcelable outcome of an authentication step. It can only be created through four factories,
 * each fixing which flags are set, and it crosses a Parcel as a string, two bytes and a long.
 */
package com.yandex.strannik.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthStatus implements Parcelable {

  public static final Parcelable.Creator<AuthStatus> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new AuthStatus(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
      return new AuthStatus[size];
    }
  };

  public final String message;

  public final boolean isPending;

  public final boolean needsConfirmation;

  /**
   * Holds -1 for every factory except delayed, which stores the given value.
   */
  public final long delayMillis;

  private AuthStatus(Parcel in) {
    message = in.readString();
    // Booleans travel as single bytes: writeToParcel stores 1 or 0, and any nonzero byte reads
    // back as true.
    isPending = in.readByte() != 0;
    needsConfirmation = in.readByte() != 0;
    delayMillis = in.readLong();
  }
  /**
   * The byte argument is ignored; this overload only forwards to the parcel constructor for
   * CREATOR.
   */
  AuthStatus(Parcel in, byte b) {
    this(in);
  }

  private AuthStatus(String message, boolean isPending, boolean needsConfirmation, long delayMillis) {
    this.message = message;
    this.isPending = isPending;
    this.needsConfirmation = needsConfirmation;
    this.delayMillis = delayMillis;
  }

  /**
   * Sets isPending to true, with no message, no confirmation flag and a delay of -1. withError is
   * the only factory that sets a message.
   */
  public static AuthStatus ok() {
    return new AuthStatus(null, true, false, -1L);
  }

  public static AuthStatus delayed(long delayMillis) {
    return new AuthStatus(null, false, false, delayMillis);
  }

  public static AuthStatus withError(String message) {
    return new AuthStatus(message, false, false, -1L);
  }

  public static AuthStatus needConfirmation() {
    return new AuthStatus(null, false, true, -1L);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(message);
    dest.writeByte((byte) (isPending ? 1 : 0));
    dest.writeByte((byte) (needsConfirmation ? 1 : 0));
    dest.writeLong(delayMillis);
  }
}

/*
 * Parcelable set of three credential strings, written to and read from a Parcel in the order
 * token, secret, refresh token. The token is private and leaves the object only through
 * writeToParcel.
 */
package com.yandex.strannik.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Credentials implements Parcelable {

  public static final Parcelable.Creator<Credentials> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new Credentials(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
      return new Credentials[size];
    }
  };

  private final String token;

  public final String secret;

  public final String refreshToken;

  private Credentials(Parcel in) {
    token = in.readString();
    secret = in.readString();
    refreshToken = in.readString();
  }
  /**
   * The byte argument is ignored; CREATOR uses this overload to reach the private parcel
   * constructor.
   */
  Credentials(Parcel in, byte b) {
    this(in);
  }

  public Credentials(String token, String secret, String refreshToken) {
    this.token = token;
    this.secret = secret;
    this.refreshToken = refreshToken;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(token);
    dest.writeString(secret);
    dest.writeString(refreshToken);
  }
}

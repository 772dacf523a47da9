/*
 * Parcelable record that holds either a named value with a timestamp or an error string. Both
 * forms share one four-field layout, written to a Parcel as name, value, timestamp, extra.
 */
package com.yandex.strannik.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableValue implements Parcelable {

  public static final Parcelable.Creator<ParcelableValue> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new ParcelableValue(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ParcelableValue[size];
    }
  };

  public final String name;

  public final String value;

  public final long timestamp;

  public final String extra;

  private ParcelableValue(Parcel in) {
    name = in.readString();
    value = in.readString();
    timestamp = in.readLong();
    extra = in.readString();
  }
  ParcelableValue(Parcel in, byte b) {
    this(in);
  }

  /**
   * Error form: only extra is set, name and value stay null, and timestamp is 0.
   */
  public ParcelableValue(String error) {
    extra = error;
    name = null;
    value = null;
    timestamp = 0L;
  }

  /**
   * The value form leaves extra null, so a non-null extra marks an error built from a non-null
   * string.
   */
  public ParcelableValue(String name, String value, long timestamp) {
    this.name = name;
    this.value = value;
    this.timestamp = timestamp;
    extra = null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(value);
    dest.writeLong(timestamp);
    dest.writeString(extra);
  }
}

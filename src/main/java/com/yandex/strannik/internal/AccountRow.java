/*
 * Flat, parcelable row of string columns that holds one stored account in two encodings: the
 * current one (uid, user info JSON and its meta, stash) and a legacy one (account type, affinity,
 * extra data). toMasterAccount chooses which encoding to decode, and toAccount builds the Android
 * account from the name. The nested Creator reads the columns back in the order writeToParcel
 * wrote them. Only the account name must be non-null.
 */
package com.yandex.strannik.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AccountRow implements Parcelable {

  /**
   * This is the only required column; it serves as the Android account name and is the first
   * string written to a parcel.
   */
  public final String accountName;

  /**
   * Master token text as stored; MasterAccountImpl writes a dash here when there is no token.
   */
  public final String masterTokenValue;

  public final String uidString;

  public final String userInfoBody;

  public final String userInfoMeta;

  public final String stashBody;

  public final String legacyAccountType;

  public final String legacyAffinity;

  /**
   * Legacy extra data JSON; if it is present without uid and user info, toMasterAccount uses the
   * legacy encoding.
   */
  public final String legacyExtraDataBody;

  public AccountRow(String accountName,
                    String masterTokenValue,
                    String uidString,
                    String userInfoBody,
                    String userInfoMeta,
                    String stashBody,
                    String legacyAccountType,
                    String legacyAffinity,
                    String legacyExtraDataBody) {
    // Rejects a null name up front, which also covers a parcel whose first string is null.
    Intrinsics.checkNotNull(accountName, "name");
    this.accountName = accountName;
    this.masterTokenValue = masterTokenValue;
    this.uidString = uidString;
    this.userInfoBody = userInfoBody;
    this.userInfoMeta = userInfoMeta;
    this.stashBody = stashBody;
    this.legacyAccountType = legacyAccountType;
    this.legacyAffinity = legacyAffinity;
    this.legacyExtraDataBody = legacyExtraDataBody;
  }

  public final Account toAccount() {
    // The account type is the package name current at call time, so a changed AppPackage value
    // yields a different Android account for the same row.
    return new Account(accountName, AppConstants.AppPackage.getPackageName());
  }

  public final MasterAccount toMasterAccount() {
    // The current encoding wins whenever both uidString and userInfoBody are set, even if legacy
    // data is also present. createFromRawValues can itself return null for an unparsable uid or
    // user info, so callers must handle a null result from either branch.
    if (uidString != null && userInfoBody != null) {
      // current account encoding
      return (MasterAccount) MasterAccountImpl.createFromRawValues(accountName, masterTokenValue, uidString, userInfoBody, userInfoMeta, stashBody, legacyExtraDataBody);
    } else if (legacyExtraDataBody != null) {
      // legacy account encoding
      return (MasterAccount) LegacyAccount.fromRawValues(accountName, masterTokenValue, legacyExtraDataBody, legacyAccountType, legacyAffinity);
    } else {
      // neither encoding is present
      return null;
    }
  }

  // Parcelable

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AccountRow)) {
      return false;
    }

    AccountRow other = (AccountRow) o;

    // Null-safe comparison of all nine columns, the same columns hashed below.
    return Intrinsics.areEqual(accountName, other.accountName)
        && Intrinsics.areEqual(masterTokenValue, other.masterTokenValue)
        && Intrinsics.areEqual(uidString, other.uidString)
        && Intrinsics.areEqual(userInfoBody, other.userInfoBody)
        && Intrinsics.areEqual(userInfoMeta, other.userInfoMeta)
        && Intrinsics.areEqual(stashBody, other.stashBody)
        && Intrinsics.areEqual(legacyAccountType, other.legacyAccountType)
        && Intrinsics.areEqual(legacyAffinity, other.legacyAffinity)
        && Intrinsics.areEqual(legacyExtraDataBody, other.legacyExtraDataBody);
  }

  @Override
  public final int hashCode() {
    // Standard 31-multiplier hash over the nine columns in declaration order, where a null column
    // contributes 0.
    int result = (accountName != null ? accountName.hashCode() : 0);
    result = 31 * result + (masterTokenValue != null ? masterTokenValue.hashCode() : 0);
    result = 31 * result + (uidString != null ? uidString.hashCode() : 0);
    result = 31 * result + (userInfoBody != null ? userInfoBody.hashCode() : 0);
    result = 31 * result + (userInfoMeta != null ? userInfoMeta.hashCode() : 0);
    result = 31 * result + (stashBody != null ? stashBody.hashCode() : 0);
    result = 31 * result + (legacyAccountType != null ? legacyAccountType.hashCode() : 0);
    result = 31 * result + (legacyAffinity != null ? legacyAffinity.hashCode() : 0);
    result = 31 * result + (legacyExtraDataBody != null ? legacyExtraDataBody.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "AccountRow(name=" + accountName + ", masterTokenValue=" + masterTokenValue
        + ", uidString=" + uidString + ", userInfoBody=" + userInfoBody
        + ", userInfoMeta=" + userInfoMeta + ", stashBody=" + stashBody
        + ", legacyAccountType=" + legacyAccountType + ", legacyAffinity=" + legacyAffinity
        + ", legacyExtraDataBody=" + legacyExtraDataBody + ")";
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNull(parcel, "parcel");
    // The write order must match the nine readString calls in createFromParcel; reordering either
    // side silently swaps columns.
    parcel.writeString(accountName);
    parcel.writeString(masterTokenValue);
    parcel.writeString(uidString);
    parcel.writeString(userInfoBody);
    parcel.writeString(userInfoMeta);
    parcel.writeString(stashBody);
    parcel.writeString(legacyAccountType);
    parcel.writeString(legacyAffinity);
    parcel.writeString(legacyExtraDataBody);
  }

  public static final Parcelable.Creator CREATOR =
          new Creator();
  public static final class Creator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNull(parcel, "in");
      // Java evaluates arguments left to right, so each readString fills the constructor parameter
      // in the order the columns were written.
      return new AccountRow(parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
      return new AccountRow[i];
    }
  }
}

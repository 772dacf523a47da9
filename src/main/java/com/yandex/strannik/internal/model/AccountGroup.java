/*
 * Parcelable group of accounts with a mutable name and label, a fixed id and a list of members,
 * where each member is a login with its role names. Both classes write their fields to a Parcel
 * and read them back through their CREATOR in one fixed order. The member list travels as a typed
 * list of GroupMember.
 */
package com.yandex.strannik.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccountGroup implements Parcelable {

  public static final Parcelable.Creator<AccountGroup> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new AccountGroup(in);
    }

    @Override
    public final Object[] newArray(int size) {
      return new AccountGroup[size];
    }
  };

  public String name;

  public String label;

  public final String id;

  public final List<GroupMember> accounts;

  /**
   * Reads must follow writeToParcel's order exactly: name, label, id, then the member list.
   * Reordering either side silently shifts every later field.
   */
  protected AccountGroup(Parcel in) {
    name = in.readString();
    label = in.readString();
    id = in.readString();
    accounts = in.createTypedArrayList(GroupMember.CREATOR);
  }

  public AccountGroup(String id, String name, String label, List<GroupMember> accounts) {
    this.id = id;
    this.name = name;
    this.label = label;
    this.accounts = accounts;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(label);
    dest.writeString(id);
    // writeTypedList pairs with createTypedArrayList and GroupMember.CREATOR in the parcel
    // constructor, and a null list reads back as null.
    dest.writeTypedList(accounts);
  }

  public static final class GroupMember implements Parcelable {

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel in) {
        return new GroupMember(in);
      }

      @Override
      public final Object[] newArray(int size) {
        return new GroupMember[size];
      }
    };

    public final String login;

    public final List<String> roles;

    /**
     * Reads login and then roles, the same order writeToParcel uses.
     */
    protected GroupMember(Parcel in) {
      login = in.readString();
      roles = in.createStringArrayList();
    }

    public GroupMember(String login, List<String> roles) {
      this.login = login;
      this.roles = roles;
    }

    @Override
    public final int describeContents() {
      return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
      dest.writeString(login);
      dest.writeStringList(roles);
    }
  }
}

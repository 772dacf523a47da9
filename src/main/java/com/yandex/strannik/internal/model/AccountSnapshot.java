/*
 * Immutable holder that groups a MasterToken, a UserInfo and a Token as one value. It runs no
 * checks, so any field may be null.
 */
package com.yandex.strannik.internal.model;

import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.UserInfo;

public final class AccountSnapshot {

  public final MasterToken account;

  public final UserInfo uid;

  public final Token passportState;

  public AccountSnapshot(MasterToken account, UserInfo uid, Token passportState) {
    this.account = account;
    this.uid = uid;
    this.passportState = passportState;
  }
}

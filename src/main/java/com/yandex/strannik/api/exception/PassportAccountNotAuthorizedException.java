/*
 * Checked exception signalling that an account has no master token at the moment. The Uid
 * constructor puts the uid in the message and keeps its raw value and environment integer, while
 * the no-argument form stores zeros.
 */
package com.yandex.strannik.api.exception;

import com.yandex.strannik.internal.Uid;

public class PassportAccountNotAuthorizedException extends PassportException {

  private final long uidValue;
  private final int environmentInteger;

  public PassportAccountNotAuthorizedException() {
    super("This account does not have a master token right now, "
        + "it is possible the account was signed out.");
    uidValue = 0;
    environmentInteger = 0;
  }

  public PassportAccountNotAuthorizedException(Uid uid) {
    super("Account " + uid.toString() + " does not have a master token right now, "
        + "it is possible the account was signed out.");
    uidValue = uid.getValue();
    environmentInteger = uid.environment.getInteger();
  }
}

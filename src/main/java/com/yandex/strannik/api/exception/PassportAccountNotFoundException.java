/*
 * Exception for an account that cannot be found, built from either a passport uid or an account
 * name, which is quoted in the message.
 */
package com.yandex.strannik.api.exception;

import com.yandex.strannik.api.PassportUid;

public class PassportAccountNotFoundException extends PassportException {
  public PassportAccountNotFoundException(PassportUid uid) {
    super("There is no account with uid " + uid);
  }
  public PassportAccountNotFoundException(String accountName) {
    super("There is no account with name '" + accountName + "'");
  }
}

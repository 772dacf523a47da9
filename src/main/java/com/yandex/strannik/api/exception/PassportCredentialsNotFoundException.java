package com.yandex.strannik.api.exception;

import com.yandex.strannik.api.PassportEnvironment;

/** The app gave no client credentials for the environment of the account. */
public class PassportCredentialsNotFoundException extends PassportException {
  public PassportCredentialsNotFoundException(PassportEnvironment environment) {
    super("No credentials found for environment " + environment);
  }
}

/*
 * Exception carrying an Intent that the caller must open before auto-login can be retried;
 * getIntent returns it unchanged.
 */
package com.yandex.strannik.api.exception;

import android.content.Intent;

public class PassportAutoLoginRetryRequiredException extends PassportException {
  private final Intent intent;
  public PassportAutoLoginRetryRequiredException(Intent intent) {
    super("Opening Intent required");
    this.intent = intent;
  }

  public Intent getIntent() {
    return intent;
  }
}

/*
 * Handles the button of the fatal-error dialog shown by BaseDomikFragment.showError. A click ends
 * the auth flow through the activity's finishAuth.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.DomikActivity;

final class FatalErrorClickListener implements DialogInterface.OnClickListener {
  private final DomikActivity activity;

  private FatalErrorClickListener(@NonNull DomikActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(@NonNull DomikActivity activity) {
    return new FatalErrorClickListener(activity);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog and the button index are ignored.
    activity.finishAuth();
  }
}

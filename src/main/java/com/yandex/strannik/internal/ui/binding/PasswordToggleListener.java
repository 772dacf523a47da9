package com.yandex.strannik.internal.ui.binding;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * Toggles password visibility of the owned {@code EditText} on click.
 *
 * Keeps the cursor position.
 */
public final class PasswordToggleListener implements View.OnClickListener {

  /**
   * Edit text whose password visibility is toggled
   */
  private final EditText editText;

  public PasswordToggleListener(EditText editText) {
    this.editText = editText;
  }

  /**
   * Update viewing state of view.
   *
   * @param view target for update
   */
  private void toggleVisibility(View view, final boolean isVisible) {
    view.setSelected(isVisible);

    // The cursor position is read before the transformation method is swapped and set back
    // afterwards, so the toggle keeps the cursor in place.
    int start = editText.getSelectionStart();
    // Branches on the selected state just set: unselected masks the text, selected shows it.
    if (!view.isSelected()) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    } else {
      editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    editText.setSelection(start);
  }

  @Override
  public final void onClick(View view) {
    // Each click flips the toggle view's selected state, which also serves as the visibility flag.
    toggleVisibility(view, view.isSelected() == false);
  }
}

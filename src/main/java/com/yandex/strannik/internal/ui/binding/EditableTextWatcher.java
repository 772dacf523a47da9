package com.yandex.strannik.internal.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;

import com.yandex.strannik.internal.async2.ResultConsumer;

/**
 * Simple text watcher,
 * passes the text to {@link ResultConsumer} after
 * each text change.
 */
public final class EditableTextWatcher implements TextWatcher {

  /**
   * Calls on text changes
   */
  private final ResultConsumer<Editable> callback;

  public EditableTextWatcher(ResultConsumer<Editable> callback) {
    this.callback = callback;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // Runs once per change with the full current text. There is no rate limiting, unlike
    // DebouncingTextWatcher.
    callback.accept(editable);
  }

  /**
   * Only the final text is needed, so the before and on callbacks do nothing.
   */
  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }
}

/*
 * Turns a burst of text edits into a single callback. Each edit cancels the pending message with
 * what 1 and posts a new one that is delayed by 300 ms. A handler on the main looper then calls
 * onDebounced when a message finally arrives.
 */
package com.yandex.strannik.internal.ui.binding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Debouncing text watcher, uses {@link android.os.Handler} to
 * control input rate and call {@link DebounceCallback#onDebounced()}.
 */
public final class DebouncingTextWatcher implements TextWatcher {

  public interface DebounceCallback {
    void onDebounced();
  }

  private final TextView textView;

  private final DebounceCallback callback;

  private final Handler handler;

  private final long delayMillis;

  public DebouncingTextWatcher(
      TextView textView, final DebounceCallback callback) {
    this.textView = textView;
    this.callback = callback;
    delayMillis = 300;
    // The handler is bound to the main looper, so onDebounced always runs on the UI thread.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public final void handleMessage(Message message) {
        Object text = message.obj;
        callback.onDebounced();
      }
    };
  }

  public final void cancelPending() {
    // This removes only messages with what 1, which is the code every afterTextChanged message
    // uses.
    handler.removeMessages(1);
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    String string = editable.toString();
    // For example, with edits at 0, 100 and 200 ms, the first two messages are removed by the next
    // edit, and the callback fires once, at 500 ms.
    Message message = handler.obtainMessage(1, string);
    handler.sendMessageDelayed(message, delayMillis);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    cancelPending();
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}

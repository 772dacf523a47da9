/*
 * Holds a single DebounceCallback together with a map from each TextView to its
 * DebouncingTextWatcher; callers fill the public map themselves.
 */
package com.yandex.strannik.internal.ui.binding;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class ListenerRegistry {
  public final Map<TextView, DebouncingTextWatcher> watchers = new HashMap<>();
  public final DebouncingTextWatcher.DebounceCallback callback;

  public ListenerRegistry(DebouncingTextWatcher.DebounceCallback callback) {
    this.callback = callback;
  }
}

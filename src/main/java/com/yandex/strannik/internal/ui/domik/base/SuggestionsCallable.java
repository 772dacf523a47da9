/*
 * Builds the account suggestions step from a step factory and a list of suggestions. The list
 * reference is kept rather than copied, so any change made to it before call() runs is what
 * AccountSuggestionsFragment.newInstance receives.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.suggestions.AccountSuggestionsFragment;

import java.util.List;
import java.util.concurrent.Callable;

public final class SuggestionsCallable implements Callable {
  private final DomikStepFactory stepFactory;
  private final List suggestions;

  private SuggestionsCallable(@NonNull DomikStepFactory stepFactory, @NonNull List suggestions) {
    this.stepFactory = stepFactory;
    this.suggestions = suggestions;
  }

  public static Callable create(@NonNull DomikStepFactory stepFactory, @NonNull List suggestions) {
    return new SuggestionsCallable(stepFactory, suggestions);
  }

  @Override
  public final Object call() throws Exception {
    return AccountSuggestionsFragment.newInstance(
        stepFactory,
        suggestions
    );
  }
}

package com.yandex.strannik.internal.ui.base;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

import com.yandex.strannik.internal.async.BaseAuthViewModel;
import com.yandex.strannik.internal.async2.Cancelable;
import com.yandex.strannik.internal.async2.CancelableGroup;
import com.yandex.strannik.internal.async2.CancelableMap;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.binding.NonNullLiveData;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;

/**
 * Base model for fragments. It owns cancellers and proxies errors and loading from bound
 * interactions.
 */
public class BaseViewModel extends ViewModel {

  /**
   * Accepts {@link AuthError}
   * to provide them in responsive way.
   */
  public final SingleEventLiveData<AuthError> resultEvents =
      new SingleEventLiveData<AuthError>();

  /**
   * State of loading view
   *
   * {@code True} if loading
   */
  public final NonNullLiveData<Boolean> loadingState =
      NonNullLiveData.withValue(false);

  /**
   * Action queue
   */
  private final CancelableGroup cancellers = new CancelableGroup();
  /**
   * Filled through addStopCanceller with replace rather than add. onCleared cancels the current
   * one too.
   */
  private final CancelableMap stopCancellers = new CancelableMap();

  /**
   * Bound interactions, their action queues are cancelled on {@link #onCleared()}.
   */
  private final List<BaseAuthViewModel> interactions =
      new ArrayList<BaseAuthViewModel>();

  /* <editor-fold desc="Interactions"> */

  /**
   * Binds interaction to this ViewModel. Its error and loading events will be proxied to this model.
   *
   * @param interaction action
   * @param <T> type of model
   * @return the input parameter (interaction)
   */
  public final <T extends BaseAuthViewModel> T addInteraction(final T interaction) {
    Intrinsics.checkParameterIsNotNull(interaction, "interaction");

    // Kept so onCleared can cancel this interaction's action queue.
    interactions.add(interaction);

    interaction.getErrorMessages().observeForever(new Observer() {
      @Override
      public final void onChanged(Object observable) {
        // Errors are forwarded into resultEvents, whose setValue drops null errors.
        resultEvents.setValue((AuthError) observable);
      }
    });
    interaction.getLoading().observeForever(new Observer() {
      @Override
      public final void onChanged(Object observable) {
        // Loading flags are mirrored into loadingState. observeNonNull observers filter out null.
        loadingState.setValue((Boolean) observable);
      }
    });

    return interaction;
  }
  /* </editor-fold> */

  /**
   * Hook to restore data from bundle, does nothing by default.
   *
   * @param savedState previous model state
   */
  public void restoreState(Bundle savedState) {
  }

  /**
   * Called to store data in bundle.
   *
   * @param outState bundle to store state
   */
  public void saveState(Bundle outState) {
    Intrinsics.checkParameterIsNotNull(outState, "outState");
  }

  /**
   * Adds canceller to pending action queue.
   * All pending actions will be cancelled on {@link #onCleared()}
   *
   * @param canceller action to cancel
   */
  public final void addCanceller(Cancelable canceller) {
    Intrinsics.checkParameterIsNotNull(canceller, "canceller");
    cancellers.add(canceller);
  }

  /**
   * Registers canceller in the stop cancellers.
   */
  public final void addStopCanceller(final Cancelable canceller) {
    Intrinsics.checkParameterIsNotNull(canceller, "canceller");
    stopCancellers.replace(canceller);
  }

  @Override
  public void onCleared() {
    super.onCleared();
    // Cancels this model's own actions first, then each bound interaction's queue.
    cancellers.cancelAll();
    stopCancellers.cancelAll();
    for (int index = 0, size = interactions.size(); index < size; index++) {
      interactions.get(index).actionQueue.cancelAll();
    }
  }
}

package com.yandex.strannik.internal.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.AuthError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.support.v4.app.Fragment;

public abstract class BaseFragment<V extends BaseViewModel> extends Fragment {

  /**
   * Model of this view
   */
  public V viewModel;

  /**
   * Dialogs, created in this fragment.
   */
  private final List<WeakReference<Dialog>> dialogs =
      new ArrayList<WeakReference<Dialog>>();

  /**
   * Keep track of dialog.
   * {@code dialog} will be dismissed on view destroy if it is still alive.
   *
   * @param dialog dialog
   * @return source parameter (dialog)
   */
  public final Dialog trackDialog(final Dialog dialog) {
    // Held weakly, so tracking alone does not keep a dialog reachable.
    dialogs.add(new WeakReference<Dialog>(dialog));
    return dialog;
  }

  /* <editor-fold desc="Keyboard focus"> */

  /**
   * Focuses {@code view} and shows soft keyboard, on next layout pass and again after a delay.
   *
   * @param view view to focus
   */
  public static void focusAndShowKeyboard(final View view) {
    view.requestFocus();
    // Shows the keyboard on the next post and again 250 ms later.
    view.post(ShowKeyboardTask.create(view));
    view.postDelayed(ShowKeyboardDelayedTask.create(view), 250L);
  }

  /**
   * Hides keyboard.
   *
   * @param view hiding context
   */
  public static void hideKeyboard(final View view) {
    // Hides the keyboard now, again on the next post, and once more after 250 ms.
    ViewUtils.hideKeyboard(view);
    view.post(HideKeyboardTask.create(view));
    view.postDelayed(HideKeyboardDelayedTask.create(view), 250L);
  }
  /* </editor-fold> */

  /**
   * Provide concrete type of view model for this view.
   *
   * @param component interaction component
   * @return the fragment's model
   */
  protected abstract V createViewModel(AppComponent component);

  /**
   * Shows error for this fragment.
   *
   * @param result error result
   */
  protected abstract void showError(AuthError result);

  /**
   * Sets loading state for this fragment.
   *
   * @param isLoading if view is in loading state
   */
  protected abstract void setLoading(boolean isLoading);

  /* <editor-fold desc="Arguments"> */

  /**
   * Syntax sugar for getArguments
   *
   * @return not empty arguments
   */
  public final Bundle getNonNullArguments() {
    return NonNullChecks.requireNonNull(getArguments());
  }
  /* </editor-fold> */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppComponent appComponent = DaggerWrapper.getComponent();
    // The factory gets a Callable, not a model, so createViewModel runs only if the factory
    // invokes it.
    Callable<V> viewModelCallable = ViewModelCallable.create(this, appComponent);
    viewModel = ViewModelFactory.createViewModel(this, viewModelCallable);
    if (savedInstanceState != null) {
      viewModel.restoreState(savedInstanceState);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // drop all dialogs
    for (WeakReference<Dialog> dialogReference : dialogs) {
      Dialog dialog = dialogReference.get();
      if (dialog != null) {
        dialog.dismiss();
      }
    }
    dialogs.clear();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Relies on viewModel having been assigned in onCreate.
    viewModel.saveState(bundle);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Observers are attached in onStart and removed in onStop, so errors and loading reach the UI
    // only while started. An error set while stopped stays pending in resultEvents.
    viewModel.resultEvents.observeEvent(this, ResultObserver.create(this));
    viewModel.loadingState.observeNonNull(this, LoadingObserver.create(this));
  }

  @Override
  public void onStop() {
    super.onStop();
    viewModel.resultEvents.removeObservers(this);
    viewModel.loadingState.removeObservers(this);
  }
}

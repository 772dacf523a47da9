/*
 * Base for the step fragments of the auth flow. createFragment puts a step's track into the
 * arguments, and onCreate reads it back and joins the activity-wide CommonViewModel. onViewCreated
 * finds the standard views, and any of them may be missing. Between onStart and onStop the
 * fragment observes its view model's message and result streams, whose observers forward them into
 * CommonViewModel, and it reports screen open and close. showError routes each AuthError to a
 * message, a fatal dialog, the identifier screen, an inline error or the shared model.
 */
package com.yandex.strannik.internal.ui.domik.base;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.AuthFlowReporter.AuthEvent;
import com.yandex.strannik.internal.analytics.AuthFlowReporter.Screen;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.base.BaseFragment;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.BaseTrack;
import com.yandex.strannik.internal.ui.domik.CommonViewModel;
import com.yandex.strannik.internal.ui.domik.DomikActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProvider;

import static com.yandex.strannik.internal.support.NonNullChecks.requireNonNull;

public abstract class BaseDomikFragment<V extends BaseDomikViewModel, T extends BaseTrack> extends BaseFragment<V> {

  /**
   * These fields are visible outside the class so the observers and runnable in this package can
   * reach them. The view fields are set in onViewCreated and stay null when the layout lacks the
   * matching id.
   */
  public Button nextButton;
  public CommonViewModel commonViewModel;
  public T currentTrack;
  public AuthFlowReporter eventReporter;
  TextView errorText;
  ScrollView scrollView;
  private ProgressBar progressBar;
  private Typeface typeface;

  /**
   * Any exception from the callable is rethrown unchecked. All entries of track.toBundle() go into
   * fresh arguments, and onCreate later reads the "track" key from them.
   */
  public static <F extends BaseDomikFragment> F createFragment(@NonNull BaseTrack track,
                                                               @NonNull Callable<F> promise) {
    final F fragment;
    try {
      fragment = promise.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    Bundle arguments = new Bundle();

    arguments.putAll(track.toBundle());
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Итерируем View по детям вплоть до TextInputLayout и применяем нужный шрифт
   */
  private void applyTypeface(@NonNull final View view) {
    // Children of a TextInputLayout are not visited, and views that are neither type are left as
    // they are.
    if (view instanceof TextInputLayout) {
      TextInputLayout textInputLayout = (TextInputLayout) view;
      textInputLayout.setTypeface(typeface);
    } else if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        applyTypeface(viewGroup.getChildAt(i));
      }
    }
  }

  /**
   * A step's view model that publishes a value the step reacts to, such as the sms resend delay.
   */
  public interface ResultProvider {
    LiveData<Long> getResultLiveData();
  }

  public abstract Screen getCurrentStatus();

  /**
   * Only codes this accepts can reach the identifier-screen switch or the inline error in
   * showError.
   */
  protected abstract boolean isRequiredAction(String errorCode);

  /**
   * The null checks cover layouts without these views. INVISIBLE keeps the bar's space, and the
   * next button stays disabled while loading.
   */
  @Override
  public void setLoading(boolean isLoading) {
    if (progressBar != null) {
      progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }
    if (nextButton != null) {
      nextButton.setEnabled(!isLoading);
    }
  }

  /**
   * Returns silently when the layout has no error view. The scroll is posted, so it runs after
   * this call rather than inside it.
   */
  protected final void showError(@NonNull ErrorMapper errorMapper, @NonNull String errorCode) {
    if (errorText == null) {
      return;
    }
    errorText.setText(errorMapper.getErrorResId(errorCode));
    errorText.setVisibility(View.VISIBLE);
    if (scrollView != null) {
      scrollView.post(ScrollToErrorRunnable.create(this));
    }
  }

  protected final void showMessage(@NonNull String errorCode) {
    final SpannableStringBuilder spannableString =
        SpannableStringBuilder.valueOf(getString(viewModel.errorMapper.getErrorResId(errorCode)));
    spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), 0);
    commonViewModel.textData.postValue(spannableString.toString());
  }

  /**
   * Показываем ошибку. В зависимости от типа она:
   * <ul>
   * <li>показывается как сообщение</li>
   * <li>показывает диалог фатальной ошибки</li>
   * <li>отображается в поле ошибки на экране</li>
   * <li>передаётся в общую модель</li>
   * </ul>
   */
  @Override
  public void showError(@NonNull AuthError error) {
    // Order matters here: a message code never reaches the fatal check, and isRequiredAction is
    // asked only about codes that are neither.
    String code = error.errorCode;
    if (viewModel.errorMapper.isMessage(code)) {
      showMessage(code);
    } else if (viewModel.errorMapper.isFatal(code)) {
      DomikActivity activity = (DomikActivity) requireActivity();
      // The dialog is not cancelable, so its button, which ends the auth flow, is the only way
      // out.
      final AlertDialog fatalDialog = new AlertDialog.Builder(requireNonNull(getContext()))
          .setTitle(R.string.passport_fatal_error_dialog_text)
          .setPositiveButton(
              R.string.passport_fatal_error_dialog_button,
              FatalErrorClickListener.create(activity)
          )
          .setCancelable(false)
          .show();
      trackDialog(fatalDialog);
      eventReporter.reportError(error);
    } else if (isRequiredAction(code)) {
      // This one code switches to the identifier screen under the same tag as loginMessage; other
      // required-action codes are shown inline.
      if ("action.required_external_or_native".equals(code)) {
        if (currentTrack instanceof AuthTrack) {
          DomikActivity activity = (DomikActivity) requireActivity();
          AuthTrack authTrack = (AuthTrack) currentTrack;
          activity
              .openScreen(new ScreenTransition(
                  IdentifierCallable.create(authTrack, error),
                  "login-fragment",
                  true,
                  ScreenTransition.TransitionType.NONE
              ));
        } else {
          // Without an AuthTrack the identifier screen cannot be built, so the error is handled
          // like an unclassified one.
          Logger.error(new Exception("Invalid internal state: currentTrack is not an AuthTrack"));
          commonViewModel.updateState(error);
          eventReporter.reportError(error);
        }
      } else {
        showError(viewModel.errorMapper, code);
      }
    } else {
      commonViewModel.updateState(error);
      eventReporter.reportError(error);
    }
  }

  /**
   * The base version records the screen switch with no parameters. onStart calls it only for
   * screens other than NONE.
   */
  protected void loadData() {
    eventReporter.switchScreen(getCurrentStatus(), Collections.emptyMap());
  }

  /**
   * Needs a layout with text_error, since this uses errorText without the null check that
   * showError has.
   */
  public final void hideError() {
    errorText.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Scoped to the activity, so every step fragment in it shares one CommonViewModel instance.
    commonViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(CommonViewModel.class);
    // каждый фрагмент получает персональный трек из аргументов
    currentTrack = requireNonNull(getArguments()).getParcelable("track");
    eventReporter = DaggerWrapper.getComponent().getAuthFlowReporter();
    // The fields above are set before super.onCreate, so anything the base onCreate calls already
    // sees them.
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    // A pending error in the shared state is handed once to this view model and then cleared, so a
    // later start does not deliver it again.
    final AuthError error = commonViewModel.state;
    // restore ViewModel result state
    if (error != null) {
      viewModel.resultEvents.setValue(error);
      commonViewModel.state = null;
    }
    super.onStart();
    if (getCurrentStatus() != Screen.NONE) {
      loadData();
    }
    // Observers are added on each start with this fragment as owner and removed in onStop, so they
    // do not stack up across restarts.
    viewModel.messageLiveData.observe(this, MessageObserver.create(this));
    viewModel.resultLiveData.observe(this, ResultObserver.create(this));
  }

  @Override
  public void onStop() {
    super.onStop();
    if (getCurrentStatus() != Screen.NONE) {
      eventReporter.reportEvent(getCurrentStatus(), AuthEvent.CLOSE_SCREEN);
    }
    viewModel.messageLiveData.removeObservers(this);
    viewModel.resultLiveData.removeObservers(this);
  }

  @CallSuper
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    try {
      typeface = ResourcesCompat.getFont(requireContext(), R.font.ys_text_regular);
    } catch (Resources.NotFoundException notFoundException) {
      // keep the default typeface
    }
    applyTypeface(view);
    super.onViewCreated(view, savedInstanceState);
    nextButton = view.findViewById(R.id.button_next);
    errorText = view.findViewById(R.id.text_error);
    progressBar = view.findViewById(R.id.progress);
    scrollView = view.findViewById(R.id.scroll_view);

    if (progressBar != null) {
      int progressColorRes = R.color.passport_progress_bar;
      // before Lollipop the indeterminate drawable is tinted manually
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        int color = ContextCompat.getColor(progressBar.getContext(), progressColorRes);
        // mutate() gives this bar its own drawable state, so the tint does not spread to other
        // views sharing the drawable.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);
      }
    }
  }
}

/*
 * Shows the login entry screen of the auth flow with social sign-in buttons, and works with
 * SmartLockFragment only through the shared commonViewModel. When no login is preset, it posts to
 * smartLockStartLiveData, hides the content behind a progress bar and waits for
 * smartLockResultLiveData, which SmartLockResultObserver handles. A 3-second fallback reveals the
 * form even if no result arrives. Button, text and keyboard events go to small listener classes
 * that reach back into this fragment's package-private fields, and lookup results on authTrackData
 * go to AccountNotFoundObserver. Observers and the delayed runnable are added in onViewCreated and
 * removed in onDestroyView.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.DebugInfoDialog;
import com.yandex.strannik.internal.support.DebugInfoDialog$1;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.EditableTextWatcher;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.widget.SocialButtons;
import com.yandex.strannik.internal.widget.KeyboardDetectorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Фрагмент для ввода логина, либо одной из социальных сетей.
 *
 */
public class IdentifierFragment extends BaseDomikFragment<IdentifierViewModel, AuthTrack> {

    private static final String TAG = "b";

    /**
     * Looked up in the hosting activity, not in this fragment's view, so it may be null; the
     * keyboard listener is only added and removed when it was found.
     */
    @Nullable
    private KeyboardDetectorLayout keyboardDetectorLayout;

    /**
     * Created in onViewCreated; exposes the individual provider buttons, whose click listeners are
     * set there.
     */
    @Nullable
    private SocialButtons socialButtonsHelper;

    /**
     * Created in onViewCreated with the passport locale and bound to the logo click; onDestroyView
     * cancels its pending request and clears it.
     */
    @Nullable
    private DebugInfoDialog logoPresenter;

    /**
     * Package-private, like the views below, so the listener and observer classes in this package
     * can read, fill and re-enable it.
     */
    EditText editLogin;

    /**
     * Visible while the Smart Lock answer is awaited; hidden again by showLoginRunnable or
     * SmartLockResultObserver.
     */
    ProgressBar progressBar2;

    /**
     * Toggled together with socialButtonsContainer by SocialVisibilityCallback, and hidden in
     * onViewCreated when social auth is unavailable.
     */
    View socialMessageView;

    /**
     * Set to INVISIBLE rather than GONE while Smart Lock is pending, so it keeps its space in the
     * layout.
     */
    View contentView;

    View socialButtonsContainer;

    /**
     * Fetched from the Dagger component in onCreate; SocialAuthClickListener records the chosen
     * social configuration on it.
     */
    @Nullable
    EventReporter authStatsHelper;
    /**
     * Set once the Smart Lock request is posted from this fragment. It is saved in
     * onSaveInstanceState and read back in onCreate and onViewStateRestored.
     */
    private boolean smartLockRequestSent = false;

    /**
     * Bound to the main looper, so showLoginRunnable touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reveals the login form if Smart Lock has not answered within the 3-second delay posted in
     * onViewCreated; it repeats the field enabling done by SmartLockResultObserver but leaves the
     * options menu as it is, and onDestroyView removes it so it does not run after the view is
     * gone.
     */
    private final Runnable showLoginRunnable = new Runnable() {
        @Override
        public final void run() {
            progressBar2.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            editLogin.setFocusable(true);
            editLogin.setFocusableInTouchMode(true);
            editLogin.setEnabled(true);
            if (shouldShowKeyboard()) {
                focusAndShowKeyboard(editLogin);
            }
        }
    };

    /**
     * Kept in a field so the same instance can be removed from the keyboard detector in
     * onDestroyView.
     */
    private final Function1<Boolean, Unit> keyboardListener = SocialVisibilityCallback.create(this);

    /**
     * Stores the optional error under "error-code" in the arguments that createFragment prepared;
     * onCreate reads it back and posts it to the view model's resultEvents.
     */
    public static IdentifierFragment newInstance(AuthTrack authTrack, @Nullable AuthError error) {
        IdentifierFragment fragment = createFragment(authTrack, IdentifierFragment::new);

        Bundle arguments = NonNullChecks.requireNonNull(fragment.getArguments());
        arguments.putParcelable("error-code", error);

        return fragment;
    }

    /**
     * False whenever social auth is available; otherwise true unless ViewUtils reports a Yap
     * device.
     */
    final boolean shouldShowKeyboard() {
        boolean useKeyboard = !ViewUtils.isYapDevice(requireContext());
        return isSocialAuthAvailable() ? false : useKeyboard;
    }

    /**
     * Social auth is unavailable only when the filter excludes social accounts and the visual
     * properties also disable social authorization; either condition failing is enough to make it
     * available.
     */
    final boolean isSocialAuthAvailable() {
        return !currentTrack.properties.filter.getExcludeSocial()
                || currentTrack.properties.visualProperties.isSocialAuthorizationEnabled();
    }

    @Override
    public final AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.IDENTIFIER;
    }

    @Override
    public final IdentifierViewModel createViewModel(AppComponent component) {
        return new IdentifierViewModel(component.getNetworkStatus(),
                component.getCredentialsManager(), component.getFilterApi());
    }

    /**
     * Accepts every action string, while SmartLockFragment accepts none.
     */
    @Override
    public final boolean isRequiredAction(String action) {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the flag here matters because onCreate runs before onViewCreated, which checks
        // it; onViewStateRestored runs only after that check.
        if (savedInstanceState != null) {
            smartLockRequestSent = savedInstanceState.getBoolean("smartlock-request-sent", false);
        }
        authStatsHelper = DaggerWrapper.getComponent().getEventReporter();

        AuthError error = NonNullChecks.requireNonNull(getArguments()).getParcelable("error-code");
        // A preset error is posted to resultEvents as soon as the fragment is created.
        if (error != null) {
            viewModel.resultEvents.setValue(error);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.passport_domik_identifier, menu);
        MenuItem item = menu.findItem(R.id.action_registration);
        // Registration is hidden in the team environment, where onViewCreated also hides the
        // forgot-login button.
        item.setVisible(!currentTrack.properties.filter.environment.isTeam());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_identification, container, false);
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onViewCreated: the pending fallback, both observers, the logo request
        // and the keyboard listener are released before the superclass destroys the view.
        handler.removeCallbacks(showLoginRunnable);
        commonViewModel.smartLockResultLiveData.removeObservers(this);
        DebugInfoDialog presenter = logoPresenter;
        if (presenter.pendingRequest != null) {
            presenter.pendingRequest.cancel();
        }
        presenter.pendingRequest = null;
        if (keyboardDetectorLayout != null) {
            keyboardDetectorLayout.removeKeyboardListener(keyboardListener);
        }
        viewModel.authTrackData.removeObservers(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_registration) {
            eventReporter.reportEvent(AuthFlowReporter.Screen.IDENTIFIER, AuthFlowReporter.AuthEvent.REGISTRATION);
            // Same navigation as RegistrationClickListener on the phone button, but preceded by a
            // REGISTRATION event.
            commonViewModel.goToStep(DomikStepFactory.createStep(currentTrack), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same key is read back in onCreate and onViewStateRestored.
        outState.putBoolean("smartlock-request-sent", smartLockRequestSent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editLogin = view.findViewById(R.id.edit_login);

        socialButtonsContainer = view.findViewById(R.id.scroll_social_buttons);
        socialMessageView = view.findViewById(R.id.text_social_message);

        contentView = view.findViewById(R.id.content);

        progressBar2 = view.findViewById(R.id.progress_common);
        ViewUtils.tintProgressBar(requireContext(), progressBar2, R.color.passport_progress_bar);

        // Any edit to the login clears the current error through LoginInputCallback.
        editLogin.addTextChangedListener(new EditableTextWatcher(new LoginInputCallback(this)));
        nextButton.setOnClickListener(LoginContinueClickListener.create(this));

        Button buttonForgotPassword = view.findViewById(R.id.button_forgot_login);
        buttonForgotPassword.setOnClickListener(ForgotLoginClickListener.create(this));

        if (currentTrack.properties.filter.environment.isTeam()) {
            buttonForgotPassword.setVisibility(View.GONE);
        }

        // After recreation the flag comes back true, so this block is skipped and no second Smart
        // Lock start is posted.
        if (!smartLockRequestSent) {
            // если логин был передан заранее
            if (currentTrack.login != null) {
                // A preset login is put into the field with the cursor at its end, and no Smart
                // Lock request is made.
                editLogin.setText(currentTrack.login);
                editLogin.setSelection(editLogin.length());
            } else {
                // Отключаем ввод
                editLogin.setFocusable(false);
                // SmartLockFragment observes this signal and makes the actual request; input,
                // content and the options menu stay disabled until SmartLockResultObserver
                // restores them, and the fallback runnable restores input and content but not the
                // menu.
                commonViewModel.smartLockStartLiveData.postValue(Boolean.TRUE);
                progressBar2.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.INVISIBLE);
                setHasOptionsMenu(false);

                // Set before any result arrives, so recreating the view while waiting does not
                // trigger another request.
                smartLockRequestSent = true;

                // 3_000 ms is the fallback: if nothing comes back within three seconds,
                // showLoginRunnable shows the form.
                handler.postDelayed(showLoginRunnable, 3_000);
            }
        }

        // The phonish flag goes to SocialButtons; the six provider buttons share one listener that
        // tells them apart by the clicked view, and the phone button opens registration instead.
        socialButtonsHelper = new SocialButtons(socialButtonsContainer,
                currentTrack.properties.filter.getIncludePhonish());
        View.OnClickListener socialListener = SocialAuthClickListener.create(this);
        socialButtonsHelper.vkButton.setOnClickListener(socialListener);
        socialButtonsHelper.facebookButton.setOnClickListener(socialListener);
        socialButtonsHelper.twitterButton.setOnClickListener(socialListener);
        socialButtonsHelper.odnoklassnikiButton.setOnClickListener(socialListener);
        socialButtonsHelper.googleButton.setOnClickListener(socialListener);
        socialButtonsHelper.mailruButton.setOnClickListener(socialListener);
        socialButtonsHelper.phoneButton.setOnClickListener(RegistrationClickListener.create(this));

        // Социальная авторизация отключена настройками: скрываем социальные кнопки.
        if (!isSocialAuthAvailable()) {
            socialMessageView.setVisibility(View.GONE);
            socialButtonsContainer.setVisibility(View.GONE);
        }

        TextInputLayout layoutLogin = view.findViewById(R.id.layout_login);
        final int hintRes;
        // LOGIN and PHONE get their own hints; any other variant falls through to the combined
        // login-or-phone hint.
        switch (currentTrack.properties.visualProperties.getIdentifierHintVariant()) {
            case LOGIN:
                hintRes = R.string.passport_credentials_login_placeholder;
                break;
            case PHONE:
                hintRes = R.string.passport_reg_account_enter_phone_number;
                break;
            default:
                hintRes = R.string.passport_credentials_login_or_phone_placeholder;
                break;
        }
        layoutLogin.setHint(getString(hintRes));

        TextView textMessage = view.findViewById(R.id.text_message);
        ViewUtils.setTextOrHide(textMessage, currentTrack.properties.visualProperties.getAuthMessage());

        ImageView logoView = view.findViewById(R.id.passport_auth_yandex_logo);
        // A new presenter is created on each view creation and wrapped by the logo's click
        // listener.
        logoPresenter = new DebugInfoDialog(DaggerWrapper.getComponent().getPassportLocale());
        logoView.setOnClickListener(new DebugInfoDialog$1(logoPresenter));

        keyboardDetectorLayout = requireActivity().findViewById(R.id.keyboard_detector);
        if (keyboardDetectorLayout != null) {
            keyboardDetectorLayout.addKeyboardListener(keyboardListener);
        }

        // Both observers use the fragment as lifecycle owner, so they outlive the view;
        // onDestroyView removes them so that a recreated view does not register duplicates.
        commonViewModel.smartLockResultLiveData.observe(this, SmartLockResultObserver.create(this));
        viewModel.authTrackData.observe(this, AccountNotFoundObserver.create(this));

        // The keyboard is hidden explicitly when social buttons are shown or on a Yap device.
        if (!shouldShowKeyboard()) {
            hideKeyboard(view);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            smartLockRequestSent = savedInstanceState.getBoolean("smartlock-request-sent", false);
        }
    }
}

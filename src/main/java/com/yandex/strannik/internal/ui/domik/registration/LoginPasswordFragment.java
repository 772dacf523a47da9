/*
 * Base screen for choosing a login and password during registration, with the final submit left to
 * subclasses. onViewCreated wires the views. Login and password edits hide the error, and a
 * debounced watcher on the login runs validation through the view model's LoginValidationTask.
 * ValidationStateObserver maps that task's state onto the login indicator. Suggested logins from
 * the track fill a horizontal list, and tapping one replaces the login text. The next button,
 * through NextClickListener, first moves focus from the login to the password and then passes
 * trimmed values to submit.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.TextViewCompat;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.async.LoginValidationTask;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.StringUtils;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.binding.DebouncingTextWatcher;
import com.yandex.strannik.internal.ui.binding.EditableTextWatcher;
import com.yandex.strannik.internal.ui.binding.ListenerRegistry;
import com.yandex.strannik.internal.ui.domik.BaseTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.widget.LoginValidationIndicator;

import java.util.List;


/**
 * The bounds add the nested interfaces so the view model can supply the validation task and the
 * track can supply the saved login and the suggestions.
 */
public abstract class LoginPasswordFragment<V extends BaseDomikViewModel & LoginPasswordFragment.ViewModelSource,
        T extends BaseTrack & LoginPasswordFragment.SuggestionsSource> extends BaseDomikFragment<V, T> {
    @NonNull
    public static final String className = LoginPasswordFragment.class.getCanonicalName();

    protected TextView messageView;

    protected EditText loginInput;

    EditText passwordInput;

    protected RecyclerView suggestionsView;

    LoginValidationIndicator loginIndicator;

    protected AuthFlowReporter reporter;

    /**
     * Writing the suggestion into the login field fires the login watchers (error hiding and
     * debounced validation), and the login change is reported for the password-creation screen.
     */
    private SuggestionsAdapter suggestionsAdapter = new SuggestionsAdapter(login -> {
        loginInput.setText(login);
        reporter.reportEvent(AuthFlowReporter.Screen.PASSWORD_CREATION,
                AuthFlowReporter.AuthEvent.CHANGE_LOGIN);
    });

    /**
     * The shared debounced callback validates the current login, with surrounding whitespace
     * trimmed, against the current track. It reads loginInput when it fires, not when it is built.
     */
    @NonNull
    protected final ListenerRegistry textWatchers = new ListenerRegistry(
            () -> viewModel.getViewModel().validateLogin(currentTrack,
                    StringUtils.trimWhitespace(loginInput.getText().toString())));

    @Override
    public final boolean isRequiredAction(String action) {
        // Claims any action whose name starts with password or login.
        return action.startsWith("password") || action.startsWith("login");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reporter = DaggerWrapper.getComponent().getAuthFlowReporter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_registration_password, container,
                false);
    }

    @Override
    public void onDestroyView() {
        // Stops delivering validation states to this fragment and drops the cached debouncing
        // watcher for this login view.
        viewModel.getViewModel().state.removeObservers(this);
        textWatchers.watchers.remove(loginInput);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageView = view.findViewById(R.id.text_message);
        passwordInput = view.findViewById(R.id.edit_password);
        if (savedInstanceState == null) {
            // Show password
            view.findViewById(R.id.text_input_password_toggle).performClick();
        }

        nextButton.setOnClickListener(NextClickListener.create(this));
        passwordInput.addTextChangedListener(new EditableTextWatcher(new PasswordChangeListener(this)));

        loginInput = view.findViewById(R.id.edit_login);
        loginInput.addTextChangedListener(new EditableTextWatcher(new LoginChangeListener(this)));

        // Empty 48dp wide placeholder drawable next to the login text
        Drawable imagePlaceholder = new ColorDrawable();
        imagePlaceholder.setBounds(0, 0, ViewUtils.dpToPx(requireContext(), 48), 1);
        // The relative slots run start, top, end, bottom, so the placeholder sits at the end and
        // the text stops 48dp before the end edge. Its 1px height keeps it from adding to the line
        // height.
        TextViewCompat.setCompoundDrawablesRelative(loginInput,
                null, null, imagePlaceholder, null);

        // Reuses a watcher already cached for this exact EditText instance; otherwise it creates
        // one around the shared callback and caches it.
        DebouncingTextWatcher loginWatcher = textWatchers.watchers.get(loginInput);
        if (loginWatcher == null) {
            loginWatcher = new DebouncingTextWatcher(loginInput, textWatchers.callback);
            textWatchers.watchers.put(loginInput, loginWatcher);
        }
        // It is added after the LoginChangeListener watcher, so each edit first hides the error
        // and then reaches the debouncer.
        loginInput.addTextChangedListener(loginWatcher);

        loginIndicator = view.findViewById(R.id.indicator_login_validation);

        suggestionsView = view.findViewById(R.id.recycler_login_suggestions);
        suggestionsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        suggestionsView.setAdapter(suggestionsAdapter);

        // Copies the suggestions into the adapter in place; when there are none, the adapter stays
        // empty and the list is set to GONE.
        List<String> suggestions = currentTrack.getSuggestions();
        suggestionsAdapter.suggestions.clear();
        suggestionsAdapter.suggestions.addAll(suggestions);
        suggestionsAdapter.notifyDataSetChanged();
        if (currentTrack.getSuggestions().isEmpty()) {
            suggestionsView.setVisibility(View.GONE);
        }

        // A null or empty saved login is skipped. setText runs the login watchers, so a restored
        // login is validated too.
        String login = currentTrack.getLogin();
        if (!TextUtils.isEmpty(login)) {
            loginInput.setText(login);
        }

        // Focus goes to the first field still needed: the login when it is empty, otherwise the
        // password.
        if (loginInput.getText().length() == 0) {
            focusAndShowKeyboard(loginInput);
        } else {
            focusAndShowKeyboard(passwordInput);
        }
        viewModel.getViewModel().state.observe(this, ValidationStateObserver.create(this));
        loginInput.setOnFocusChangeListener(LoginFocusListener.create(this));
    }

    void updateNextButtonText(boolean loginFocused) {
        // While the login has focus, the button reads passport_reg_next, matching
        // NextClickListener's move to the password; otherwise it reads passport_auth_reg_button,
        // matching a submit.
        nextButton.setText(loginFocused ?
                R.string.passport_reg_next : R.string.passport_auth_reg_button);
    }

    /**
     * Called by NextClickListener with both values already trimmed; subclasses decide what
     * submitting does.
     */
    protected abstract void submit(@NonNull String login, @NonNull String password);

    public interface ViewModelSource {
        @NonNull
        LoginValidationTask getViewModel();
    }

    /**
     * getLogin may return null, while getSuggestions must return a list, possibly empty.
     */
    public interface SuggestionsSource {
        @Nullable
        String getLogin();

        @NonNull
        List<String> getSuggestions();
    }
}

/*
 * Password entry screen of the sign-in flow. newInstance stores the track, an optional initial
 * error and the account-switch flag in the arguments, and onCreate reads them back. onViewCreated
 * builds the prompt from the track's identifier and attaches the submit, text-change and
 * forgot-password listeners, which call back into the static onNextClick and onForgotPasswordClick
 * helpers. Submitting sends the track through authInteractor when it has no uid, or straight to
 * loginController when it has one.
 */
package com.yandex.strannik.internal.ui.domik.password;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.EditableTextWatcher;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.identifier.IdentifierCallbacks;

public class PasswordFragment extends BaseDomikFragment {
    public static final String TAG = PasswordFragment.class.getCanonicalName();
    /**
     * Set in onCreate; the static click handlers read it directly, so they rely on onCreate having
     * run.
     */
    AuthFlowReporter eventReporter;
    /**
     * Read from the arguments in onCreate and handed to onAccountError when the choose-account
     * item is picked; newInstance always stores null under its key.
     */
    private Uid reloginUid;

    public static PasswordFragment newInstance(AuthTrack authTrack,
            boolean isAccountChangingAllowed,
            @Nullable AuthError error) {
        // The cast holds because the factory passed is PasswordFragment::new; the arguments bundle
        // returned by the base is expected to be non-null and is extended below.
        BaseDomikFragment base = createFragment(authTrack, PasswordFragment::new);
        Bundle arguments = NonNullChecks.requireNonNull(base.getArguments());
        PasswordFragment result = (PasswordFragment) base;
        // A null error is stored as it is; onCreate treats null as no initial error.
        arguments.putParcelable("error_code", error);
        arguments.putParcelable("uid_for_relogin", null);
        arguments.putBoolean("is_account_changing_allowed", isAccountChangingAllowed);
        return result;
    }

    /**
     * Reports the event, then hands the current track back to the hosting activity, which must
     * implement IdentifierCallbacks or the cast throws ClassCastException.
     */
    static void onForgotPasswordClick(PasswordFragment fragment) {
        fragment.eventReporter.reportEvent(AuthFlowReporter.Screen.PASSWORD_ENTRY,
                AuthFlowReporter.AuthEvent.FORGOT_PASSWORD);

        IdentifierCallbacks listener =
                (IdentifierCallbacks) fragment.requireActivity();
        AuthTrack track = (AuthTrack) fragment.currentTrack;
        listener.onAuthTrack(track);
    }

    /**
     * Reads the password at click time, copies it into a new track with withPassword and passes
     * the UI language string along to the identifier check.
     */
    static void onNextClick(PasswordFragment fragment, EditText passwordEdit) {
        fragment.eventReporter.reportNextPressed();
        String password = passwordEdit.getText().toString();
        PasswordViewModel viewModel = (PasswordViewModel) fragment.viewModel;
        AuthTrack authTrack = ((AuthTrack) fragment.currentTrack).withPassword(password);
        String language = fragment.getString(R.string.passport_ui_language);
        // Без uid сначала выясняем, можно ли авторизоваться по этому идентификатору.
        if (authTrack.uid == null) {
            viewModel.authInteractor.startAuthFlow(authTrack, language);
            return;
        }
        // With a known uid the identifier check is skipped and login starts directly on the track
        // that carries the password.
        viewModel.loginController.startAuth(authTrack);
    }

    @NonNull
    @Override
    public final AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.PASSWORD_ENTRY;
    }

    @NonNull
    @Override
    public final PasswordViewModel createViewModel(@NonNull AppComponent component) {
        return new PasswordViewModel(component.getFilterApi(),
                component.getNetworkStatus(),
                component.getCredentialsManager());
    }

    @Override
    public final boolean isRequiredAction(@Nullable String errorId) {
        // True for exactly three error ids; any other id, null included, gives false because
        // equals is called on the literals.
        return "password.not_matched".equals(errorId) || "password.empty".equals(errorId) || "action.required_external_or_native".equals(errorId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = NonNullChecks.requireNonNull(getArguments());
        // An error passed to newInstance is pushed into the view model's result events, then
        // removed from the arguments so a recreated fragment does not replay it.
        AuthError initialError = (AuthError) args.getParcelable("error_code");
        if (initialError != null) {
            ((PasswordViewModel) viewModel).resultEvents.setValue(initialError);
        }
        args.remove("error_code");
        reloginUid = args.getParcelable("uid_for_relogin");
        eventReporter = DaggerWrapper.getComponent().getAuthFlowReporter();
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_password, menu);
        // The flag defaults to false, so the choose-account item is hidden unless newInstance was
        // told that changing account is allowed.
        if (!getArguments().getBoolean("is_account_changing_allowed", false)) {
            menu.findItem(R.id.action_choose_account).setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_password, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Picking another account passes reloginUid, possibly null, to the activity and consumes
        // the event; other items go to the superclass.
        if (item.getItemId() == R.id.action_choose_account) {
            IdentifierCallbacks callbacks =
                    (IdentifierCallbacks) requireActivity();
            callbacks.onAccountError(reloginUid);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText passwordEdit = view.findViewById(R.id.edit_password);
        final TextView infoMessage = view.findViewById(R.id.text_message);
        // True whenever the track has a phone number; it picks the prompt text when no login is
        // present.
        boolean isPhoneLogin = ((AuthTrack) currentTrack).phoneNumber != null;

        // Идентификатор для показа: готовое значение или номер, отформатированный как телефон.
        AuthTrack track = (AuthTrack) currentTrack;
        String language = getString(R.string.passport_ui_language);
        String identifier;
        // A ready display identifier wins; otherwise the raw identifier is formatted as a phone
        // number, and a missing identifier throws.
        if (track.getDisplayIdentifier() != null) {
            identifier = track.getDisplayIdentifier();
        } else {
            if (track.getIdentifier() == null) {
                throw new NullPointerException("Identifier null");
            }
            // From Lollipop on, the two-argument formatNumber is used, with the UI language string
            // as its default country argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                identifier = PhoneNumberUtils.formatNumber(track.getIdentifier(), language);
            } else {
                identifier = PhoneNumberUtils.formatNumber(track.getIdentifier());
            }
            // The formatter can return null; the unformatted identifier is shown instead.
            if (identifier == null) {
                identifier = track.getIdentifier();
            }
        }

        // Puts the identifier on its own line in bold: for identifier abc this gives a line break
        // followed by the bold-wrapped abc, and that string is inserted into the chosen prompt.
        final String messageExt = new StringBuilder("<br />")
                .append(ViewUtils.wrapBold(identifier))
                .toString();
        // If a login is present, the phone-with-login text is used with the bold login and
        // identifier; otherwise a phone number selects the phone text; otherwise the generic text
        // is used.
        final String text = ((AuthTrack) currentTrack).login != null ? getString(R.string.passport_password_enter_text_for_phone_w_login,
                ViewUtils.wrapBold(((AuthTrack) currentTrack).login),
                messageExt) : isPhoneLogin ? getString(R.string.passport_password_enter_text_for_phone,
                messageExt) : getString(R.string.passport_password_enter_text,
                messageExt);

        // Html.fromHtml renders the line break and the bold markup built above.
        infoMessage.setText(Html.fromHtml(text));
        nextButton.setOnClickListener(
                SubmitClickListener.create(this, passwordEdit));

        // Any edit of the password clears the shown error through TextChangeListener.
        passwordEdit.addTextChangedListener(new EditableTextWatcher(
                new TextChangeListener(this)));

        Button forgotPasswordButton = view.findViewById(R.id.button_forgot_password);
        forgotPasswordButton.setOnClickListener(
                ForgotPasswordClickListener.create(this));
        // The visual properties can hide password recovery; the listener is still attached, but
        // the button is gone.
        boolean override = (((AuthTrack) currentTrack).properties.visualProperties.isPasswordRecoveryHidden());
        if (override) {
            forgotPasswordButton.setVisibility(View.GONE);
        }
        // Focus and the keyboard are requested only on first creation, not when state is restored.
        if (savedInstanceState == null) {
            focusAndShowKeyboard(passwordEdit);
        }
    }
}

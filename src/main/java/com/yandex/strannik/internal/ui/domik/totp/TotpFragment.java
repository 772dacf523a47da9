/*
 * Shows the one-time code entry step of the sign-in flow and sends the typed code through the view
 * model's OTP controller. onViewCreated binds the input field and wires three triggers: the next
 * button and the keyboard Done action both call submit, and text changes hide the error. onResume
 * focuses the field and asks for the soft keyboard each time the screen returns. isRequiredAction
 * answers true for just two error codes.
 */
package com.yandex.strannik.internal.ui.domik.totp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.EditableTextWatcher;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;

public class TotpFragment extends BaseDomikFragment {

    @NonNull
    public static final String TAG = TotpFragment.class.getCanonicalName();

    @NonNull
    public static TotpFragment newInstance(@NonNull AuthTrack authTrack) {
        return createFragment(authTrack, TotpFragment::new);
    }

    private EditText codeInput;

    /**
     * Sends the text exactly as typed, with no trimming or length check, together with the current
     * track. codeInput is bound in onViewCreated, so calling this before the view exists fails on
     * a null field.
     */
    final void submit() {
        final String totpCode = codeInput.getText().toString();
        ((TotpViewModel) viewModel).totpController.requestOtp((AuthTrack) currentTrack, totpCode);
    }

    @NonNull
    @Override
    public final AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.TOTP;
    }

    @Override
    public final TotpViewModel createViewModel(AppComponent component) {
        return new TotpViewModel(component.getNetworkStatus(), component.getEventReporter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_totp, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the screen refocuses the field.
        // SHOW_IMPLICIT requests the keyboard without forcing it, and the null check covers a
        // missing input service.
        codeInput.requestFocus();
        InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput = (EditText) view.findViewById(R.id.edit_totp);
        nextButton.setOnClickListener(TotpSubmitClickListener.create(this));
        codeInput.addTextChangedListener(new EditableTextWatcher(new TotpErrorListener(this)));
        codeInput.setOnEditorActionListener(TotpEditorActionListener.create(this));
    }

    @Override
    public final boolean isRequiredAction(@NonNull String error) {
        // Exact string comparison, so any other code, including null, gives false.
        return "rfc_otp.invalid".equals(error)
                || "fake.rfc_otp.captcha.required".equals(error);
    }
}

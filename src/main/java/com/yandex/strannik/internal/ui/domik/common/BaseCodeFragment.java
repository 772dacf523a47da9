package com.yandex.strannik.internal.ui.domik.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.ui.domik.BaseTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.widget.ConfirmationCodeInput;

/**
 * A wizard step where the user types the code sent by sms: next submits it, resend asks for a new
 * one. Resend stays locked for the delay given under "deny_resend_until" and for each delay the view
 * model publishes through ResultProvider.
 */
public abstract class BaseCodeFragment<V extends BaseDomikViewModel, T extends BaseTrack>
        extends BaseDomikFragment<V, T> {

    protected ConfirmationCodeInput codeInput;

    private Button resendButton;

    public abstract void onSubmitClicked();

    public abstract void resendCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_sms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput = view.findViewById(R.id.input_code);
        resendButton = view.findViewById(R.id.button_resend);
        nextButton.setOnClickListener(v -> onSubmitClicked());
        resendButton.setOnClickListener(v -> resendCode());
        lockResend(getNonNullArguments().getLong("deny_resend_until"));
        if (viewModel instanceof ResultProvider) {
            ((ResultProvider) viewModel).getResultLiveData().observe(this, this::lockResend);
        }
    }

    private void lockResend(Long delayMillis) {
        if (delayMillis != null && delayMillis > 0) {
            resendButton.setEnabled(false);
            resendButton.postDelayed(() -> resendButton.setEnabled(true), delayMillis);
        }
    }

    @Override
    protected boolean isRequiredAction(String errorCode) {
        // A wrong or empty code is shown on this screen, as on the phone-binding code step.
        return errorCode.startsWith("confirmation_code")
                || "code.invalid".equals(errorCode)
                || "code.empty".equals(errorCode);
    }
}

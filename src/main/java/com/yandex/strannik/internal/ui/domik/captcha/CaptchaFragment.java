/*
 * Screen where the user types the text shown in a captcha image during sign-in. onCreate asks the
 * view model to download the image from the URL stored in the arguments. onStart observes the
 * bitmap (shown by BitmapObserver) and new captcha URLs (reloaded by CaptchaUrlObserver), and
 * onStop detaches both. Next submits the typed text through the view model's auth task, Reload
 * restarts auth with no answer, and any typing clears the error shown.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.EditableTextWatcher;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;

public class CaptchaFragment extends BaseDomikFragment {

    public static final String TAG = CaptchaFragment.class.getCanonicalName();

    /**
     * Read by NextClickListener and assigned in onViewCreated, so it is null until the view has
     * been created.
     */
    EditText captchaInput;

    ImageView captchaImage;

    /**
     * Builds the fragment through createFragment and adds the URL under "captcha_url", the key
     * onCreate reads back; getArguments() must already be non-null here because putString is
     * called on it directly.
     */
    public static CaptchaFragment newInstance(@NonNull AuthTrack authTrack,
                                              @NonNull String captchaUrl) {
        CaptchaFragment captchaFragment = createFragment(authTrack, CaptchaFragment::new);
        captchaFragment.getArguments().putString("captcha_url", captchaUrl);
        return captchaFragment;
    }

    @Override
    public final AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.CAPTCHA_ENTRY;
    }

    @NonNull
    @Override
    public final CaptchaViewModel createViewModel(@NonNull AppComponent component) {
        return new CaptchaViewModel(
                component.getNetworkStatus(),
                component.getEventReporter(),
                component.getBitmapLoader()
        );
    }

    @Override
    public final void showError(@NonNull AuthError error) {
        // The view model posts captcha.required when a submitted answer leads to another captcha;
        // the old input is cleared and the message is shown through the view model's error mapper
        // instead of the base handling.
        if ("captcha.required".equals(error.errorCode)) {
            captchaInput.setText("");
            showError(((CaptchaViewModel) viewModel).errorMapper, error.errorCode);
        } else {
            super.showError(error);
        }
    }

    @Override
    public final boolean isRequiredAction(String error) {
        return "captcha.required".equals(error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the arguments and the captcha_url entry must be present or requireNonNull fails;
        // the download starts before the view exists, and its bitmap arrives through the LiveData
        // observed from onStart.
        Bundle args = NonNullChecks.requireNonNull(getArguments());
        ((CaptchaViewModel) viewModel).requestCaptcha(
                NonNullChecks.requireNonNull(args.getString("captcha_url"))
        );
        eventReporter = DaggerWrapper.getComponent().getAuthFlowReporter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_captcha, container, false);
    }

    @Override
    public void onStart() {
        // Observers are added here and all of this fragment's observers are removed in onStop, so
        // they do not pile up over repeated start and stop cycles.
        super.onStart();
        ((CaptchaViewModel) viewModel).captchaBitmap.observe(this, BitmapObserver.create(this));
        ((CaptchaViewModel) viewModel).captchaUrl.observe(this, CaptchaUrlObserver.create(this));
    }

    @Override
    public void onStop() {
        ((CaptchaViewModel) viewModel).captchaBitmap.removeObservers(this);
        ((CaptchaViewModel) viewModel).captchaUrl.removeObservers(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        captchaInput = view.findViewById(R.id.edit_captcha);
        captchaImage = view.findViewById(R.id.image_captcha);

        nextButton = view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(NextClickListener.create(this));

        view.findViewById(R.id.button_captcha_reload).setOnClickListener(ReloadClickListener.create(this));

        captchaInput.addTextChangedListener(new EditableTextWatcher(new CaptchaTextListener(this)));

        // Hidden until BitmapObserver receives the first bitmap; INVISIBLE keeps the view's layout
        // space.
        captchaImage.setVisibility(View.INVISIBLE);
        focusAndShowKeyboard(captchaInput);
    }
}

/*
 * Base screen for entering a phone number during registration, with submitPhone left to
 * subclasses. On the first resume it launches SmsHintHelper's hint intent a single time, and a
 * number picked there is written into the field and submitted at once. The view gets a
 * locale-aware phone formatter and an error-hiding watcher. Tracks other than SocialRegTrack also
 * get a legal notice whose links open in WebViewActivity. A keyboard listener built by
 * VisibilityFunction swaps the logo for spacers and legal text when the keyboard is up or the
 * theme forces that layout.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.smsretriever.SmsHintHelper;
import com.yandex.strannik.internal.support.LinkClickListener;
import com.yandex.strannik.internal.support.UrlClickMovementMethod;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.binding.EditableTextWatcher;
import com.yandex.strannik.internal.ui.domik.BaseTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;
import com.yandex.strannik.internal.ui.webview.WebCaseData;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;
import com.yandex.strannik.internal.widget.KeyboardDetectorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class PhoneRegistrationFragment<V extends BaseDomikViewModel, T extends BaseTrack>
        extends BaseDomikFragment<V, T> {
    @NonNull
    public static final String TAG = "h";

    @NonNull
    public static final String className = PhoneRegistrationFragment.class.getCanonicalName();

    protected EditText phoneInput;

    protected TextView messageView;

    protected View logoView;

    protected Space topSpacer;

    protected Space bottomSpacer;

    protected TextView legalText;

    protected SmsHintHelper smsRetriever;

    /**
     * Set once the hint intent has been tried and kept in the saved state, so a recreated fragment
     * does not launch it again.
     */
    protected boolean hintRequestSent = false;

    private KeyboardDetectorLayout keyboardDetector;

    /**
     * Theme flag read in onCreate. When it is true, the keyboard is shown on later resumes and
     * after the hint result, and VisibilityFunction keeps the compact layout.
     */
    boolean keyboardShown;

    /**
     * A single instance per fragment, so the listener added to the keyboard detector is the same
     * one removed later.
     */
    private final Function1<Boolean, Unit> keyboardListener =
            VisibilityFunction.create(this);

    @Override
    public boolean isRequiredAction(String action) {
        // Every action counts as required for this screen.
        return true;
    }

    protected abstract void submitPhone();

    /**
     * Reports the press first and then submits.
     */
    void onNextClick() {
        eventReporter.reportNextPressed();
        submitPhone();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code passed in onResume; results with other codes only reach super.
        if (requestCode == 100) {
            // When no number comes back, the field is left unchanged; a picked number is submitted
            // without waiting for a tap.
            String phone = SmsHintHelper.extractCredentialId(resultCode, data);
            if (phone != null) {
                phoneInput.setText(phone);
                submitPhone();
            }

            // Refocuses after the picker closes, whether or not a number was chosen.
            if (keyboardShown) {
                focusAndShowKeyboard(phoneInput);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are read before super.onCreate; the flag comes from the activity's theme
        // attribute.
        smsRetriever = DaggerWrapper.getComponent().getSmsRetriever();
        keyboardShown = ViewUtils.getThemeBoolean(requireActivity().getTheme(), R.attr.passportPhoneNumberScreenKeyboardShowed);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_domik_registration_phone, container, false);
        // A missing key yields false, which lets onResume launch the picker.
        if (savedInstanceState != null) {
            hintRequestSent = savedInstanceState.getBoolean("hint-request-sent", false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Null when the activity layout has no keyboard_detector view.
        if (keyboardDetector != null) {
            keyboardDetector.removeKeyboardListener(keyboardListener);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume it launches the picker with request code 100. The flag is set even
        // if sending throws, so a failure is logged once and never retried. Later resumes only
        // restore focus and keyboard when the theme asks.
        if (!hintRequestSent) {
            try {
                startIntentSenderForResult(smsRetriever.getHintIntent(), 100, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                Logger.error(TAG, "Failed to send intent for SmsRetriever", e);
            }
            hintRequestSent = true;
        } else {
            if (keyboardShown) {
                focusAndShowKeyboard(phoneInput);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onCreateView.
        outState.putBoolean("hint-request-sent", hintRequestSent);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = view.findViewById(R.id.edit_phone_number);

        messageView = view.findViewById(R.id.text_message);

        logoView = view.findViewById(R.id.image_logo);

        topSpacer = view.findViewById(R.id.spacer_1);
        bottomSpacer = view.findViewById(R.id.spacer_2);
        legalText = view.findViewById(R.id.text_legal);
        // Social registration tracks get no legal notice; all others build one.
        if (!(currentTrack instanceof SocialRegTrack)) {
            final AuthFlowReporter eventReporter = this.eventReporter;
            final AuthRequest authRequest = DaggerWrapper.getComponent().getPassportProperties();
            final TextView licenseText = legalText;
            final String nextText = nextButton.getText().toString();

            Context context = licenseText.getContext();

            // A URL from AuthRequest wins; a null or empty one falls back to the bundled resource
            // string.
            final String userAgreement = TextUtils.isEmpty(authRequest.getLegalRulesUrl()) ?
                    context.getString(R.string.passport_eula_user_agreement_url) :
                    authRequest.getLegalRulesUrl();
            final String confidentialAgreement = TextUtils.isEmpty(authRequest.getLegalConfidentialUrl()) ?
                    context.getString(R.string.passport_eula_privacy_policy_url) :
                    authRequest.getLegalConfidentialUrl();
            final String userAgreementLabel = context.getString(R.string.passport_eula_user_agreement_text);
            final String userPrivacyLabel = context.getString(R.string.passport_eula_privacy_policy_text);
            final String userLicenseUrl = context.getString(R.string.passport_eula_wallet_license_url);
            final String userLicenseLabel = context.getString(R.string.passport_eula_wallet_license_text);
            // The package-name prefix selects the format with three links instead of two.
            // nextText, the button's current label, is substituted into the notice.
            final boolean isMoneyApp = context.getPackageName().startsWith("ru.yandex.money");
            final String legalString = isMoneyApp ?
                    // Для приложения Денег добавляется ссылка на лицензию кошелька
                    context.getString(R.string.passport_eula_reg_money_format_android, nextText,
                            ViewUtils.wrapBold(ViewUtils.wrapLink(userAgreement, userAgreementLabel)),
                            ViewUtils.wrapBold(ViewUtils.wrapLink(confidentialAgreement, userPrivacyLabel)),
                            ViewUtils.wrapBold(ViewUtils.wrapLink(userLicenseUrl, userLicenseLabel))) :
                    context.getString(R.string.passport_eula_reg_format_android, nextText,
                            ViewUtils.wrapBold(ViewUtils.wrapLink(userAgreement, userAgreementLabel)),
                            ViewUtils.wrapBold(ViewUtils.wrapLink(confidentialAgreement, userPrivacyLabel)));
            // The HTML is parsed into spans, then each URLSpan is swapped in place, with the same
            // start and end, for a NoUnderlineUrlSpan carrying the same URL.
            final Spannable spannable = new SpannableString(Html.fromHtml(legalString));
            URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan span : spans) {
                final int start = spannable.getSpanStart(span);
                final int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                spannable.setSpan(new ViewUtils.NoUnderlineUrlSpan(span.getURL()), start, end, 0);
            }
            licenseText.setText(spannable);
            // Link taps go through LinkClickListener, which is given the three URLs and the
            // reporter. The lambda opens the chosen URL in WebViewActivity for the production
            // environment with the track's theme.
            licenseText.setMovementMethod(new UrlClickMovementMethod(
                    new LinkClickListener(
                            userAgreement,
                            eventReporter,
                            confidentialAgreement,
                            userLicenseUrl,
                            url -> startActivity(WebViewActivity.createIntent(
                                    Environment.PRODUCTION,
                                    requireContext(),
                                    currentTrack.getLoginProperties().getTheme(),
                                    WebViewActivity.WebCaseType.VIEW_PAGE,
                                    WebCaseData.createArguments(url, false))
                            )
                    )));
        } else {
            legalText.setVisibility(View.GONE);
        }

        PhoneNumberFormattingTextWatcher textWatcher;
        // From Lollipop on, the formatter takes passport_ui_language as its country code; older
        // versions use the default locale's country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textWatcher = new PhoneNumberFormattingTextWatcher(
                    getString(R.string.passport_ui_language));
        } else {
            textWatcher = new PhoneNumberFormattingTextWatcher();
        }
        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(new EditableTextWatcher(new PhoneChangeListener(this)));

        nextButton.setOnClickListener(SubmitClickListener.create(this));
        // The detector lives in the activity layout, not in this fragment's view, so it is looked
        // up through the activity and may be missing.
        keyboardDetector = requireActivity().findViewById(R.id.keyboard_detector);
        if (keyboardDetector != null) {
            keyboardDetector.addKeyboardListener(keyboardListener);
        }
    }
}

/*
 * Owns the new-card form: card number, expiry date, CVC and email fields, a done button, and the
 * sheet's loading and error views. Each field has a validator object that acts as both its text
 * watcher and one of its input filters. Fields are checked on focus changes, on the keyboard's
 * done action in the CVC and email fields, and on submit. createCard validates all four fields
 * and, if they pass, hides the keyboard and hands the field values to the Listener. showLoading
 * and showCardForm switch the sheet between the loading state and the form.
 */
package ru.yandex.radio.ui.billing.card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.DateKeyListener;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.BottomSheetErrorView;
import ru.yandex.radio.ui.view.BottomSheetLoadingView;

import unnamed.CardNumberFilter;
import unnamed.CardSubscription;
import unnamed.CvcValidator;
import unnamed.EmailValidator;
import unnamed.ExpiryDateValidator;
import unnamed.Offer;
import unnamed.FieldValidator;
import unnamed.ViewUtils;

public class NewCardView {

    @BindView(R.id.card_number) EditText mCardNumber;
    @BindView(R.id.card_cvc) EditText mCvc;
    @BindView(R.id.card_date) EditText mDate;
    @BindView(R.id.email) EditText mEmail;
    @BindView(R.id.card_done) public Button mDone;
    @BindView(R.id.sheet_title) TextView mTitle;

    // watchers
    private final CardNumberFilter numberWatcher = new CardNumberFilter();
    private final ExpiryDateValidator dateWatcher = new ExpiryDateValidator();
    private final CvcValidator cvcWatcher = new CvcValidator();
    private final EmailValidator emailWatcher = new EmailValidator();

    @NonNull
    private final Context context;

    @NonNull
    public final BottomSheetLoadingView loadingView;

    @NonNull
    public final BottomSheetErrorView errorView;

    public NewCardView(@NonNull Context context, @NonNull View root) {
        ButterKnife.bind(this, root);
        this.context = context;

        final TextView.OnEditorActionListener editorListener = (v, actionId, event) -> onEditorAction(v, actionId, event);

        mCardNumber.addTextChangedListener(numberWatcher);
        mCardNumber.setOnFocusChangeListener((view, hasFocus) -> onNumberFocusChange(view, hasFocus));
        // The digits-only filter runs first, then the card number filter.
        mCardNumber.setFilters(new InputFilter[] { new DigitsKeyListener(), numberWatcher });

        mDate.addTextChangedListener(dateWatcher);
        mDate.setOnFocusChangeListener((view, hasFocus) -> onDateFocusChange(view, hasFocus));
        // DateKeyListener limits input to date characters before the date validator's filter sees
        // it.
        mDate.setFilters(new InputFilter[] { new DateKeyListener(), dateWatcher });

        mCvc.addTextChangedListener(cvcWatcher);
        mCvc.setOnFocusChangeListener((view, hasFocus) -> onCvcFocusChange(view, hasFocus));
        mCvc.setFilters(new InputFilter[] { new DigitsKeyListener(), cvcWatcher });
        // Only the CVC and email fields react to the keyboard's done action.
        mCvc.setOnEditorActionListener(editorListener);

        mEmail.addTextChangedListener(emailWatcher);
        mEmail.setOnFocusChangeListener((view, hasFocus) -> onEmailFocusChange(view, hasFocus));
        mEmail.setOnEditorActionListener(editorListener);

        // credit card loading view presentation
        loadingView = new BottomSheetLoadingView(root);
        ViewUtils.setText(loadingView.mTitle, 2131951670);
        ViewUtils.setText(loadingView.mSubtitle, 2131951669);

        errorView = new BottomSheetErrorView(root);
        errorView.setTextIds(
            2131951668,
            2131951780,
            2131951779
        );

        // The error action retries submission with the current field values; hiding the error
        // needs no handling.
        errorView.errorListener = new BottomSheetErrorView.ErrorListener() {
            @Override
            public void onAction() {
                createCard();
            }

            @Override
            public void onHidden() {
            }
        };

    }

    private String buildSubtitle(Offer product, CardSubscription method) {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance();
        Calendar date;
        String subtitle;

        // With a trial, the subtitle shows today plus trialDurationDays in the default date style.
        // For example, a 30-day trial opened on the 1st of a 31-day month shows the 31st.
        if (method.trialAvailable) {
            date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, method.trialDurationDays);
            String formatted = dateFormat.format(date.getTime());
            subtitle = context.getString(2131952151, formatted);
        } else {
            date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, product.getPriority());
            String formatted = dateFormat.format(date.getTime());
            subtitle = context.getString(2131951717, formatted);
        }

        return subtitle;
    }

    public interface Listener {
        void onSubmit(String cardNumber, String cvc, int year, int month, String email);
    }

    Listener listener;

    public final void showLoading() {
        // Hides the done button and any error, then shows the loading view after its delay.
        mDone.setVisibility(View.GONE);
        errorView.hide();
        loadingView.showDelayed();
    }

    public final void showCardForm(Offer product, CardSubscription method, String email) {

        loadingView.hide();
        errorView.hide();

        mDone.setVisibility(View.VISIBLE);

        // build subtitle
        mTitle.setText(buildSubtitle(product, method));
        // The button label, like the subtitle, depends on whether a trial is available.
        mDone.setText(method.trialAvailable ? 2131952144 : 2131951809);

        // fill email, if present
        if (email != null) {
            // A null email leaves whatever the field already holds.
            mEmail.setText(email);
        }
    }

    //////////////////
    // view listeners
    //////////////////

    private void onEmailFocusChange(View v, boolean hasFocus) {
        // Validates on both gaining and losing focus, since hasFocus is ignored.
        validateField(mEmail, emailWatcher);
    }

    @OnClick(R.id.card_done)
    void createCard() {
        // Evaluation stops at the first failing field, so only that field gets an error and the
        // later fields are left unchanged.
        if (        !validateField(mCardNumber, numberWatcher) ||
            !validateField(mDate, dateWatcher) ||
            !validateField(mCvc, cvcWatcher) ||
            !validateField(mEmail, emailWatcher)) {
            // validation error
            return;
        }

        // isFormValid repeats the checks and, as a side effect, enables the done button.
        if (isFormValid() && listener != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mCardNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The year is cut to two digits, so 2027 becomes 27. The month is passed as the date
            // validator holds it, and the number, CVC and email go as raw text.
            listener.onSubmit(mCardNumber.getText().toString(), mCvc.getText().toString(), dateWatcher.year % 100, dateWatcher.month,
                mEmail.getText().toString());
        }
    }

    private boolean validateField(EditText field, FieldValidator validator) {
        // An empty field returns false without setting or clearing an error.
        if (field.getText().toString().isEmpty()) {
            // empty field is not valid, but no error is shown for it
            return false;
        }

        if (!validator.isValid()) {
            // Stays empty if the validator's type matches none of the four cases.
            String message = "";

            switch (validator.getType()) {
                case FieldValidator.ValidatorType.CARD_NUMBER:
                    message = context.getString(2131951714);
                    break;
                case FieldValidator.ValidatorType.EXPIRY_DATE:
                    message = context.getString(2131951711);
                    break;
                case FieldValidator.ValidatorType.CVC:
                    message = context.getString(2131951712);
                    break;
                case FieldValidator.ValidatorType.EMAIL:
                    message = context.getString(2131951713);
                    break;
            }

            SpannableStringBuilder span = new SpannableStringBuilder(message);
            // Colors the whole message white.
            span.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, message.length(), 0);

            field.setError(span);
            return false;
        } else {
            // Clears any earlier error once the field passes.
            field.setError(null);
            return true;
        }
    }

    @SuppressWarnings("PointlessBooleanExpression")
    private boolean isFormValid() {
        // Checks only the validators' own state, not whether the fields are empty.
        if (numberWatcher.isValid() == false ||
            dateWatcher.isValid() == false ||
            cvcWatcher.isValid() == false ||
            emailWatcher.isValid() == false) {

            return false;
        }

        // The button is only ever enabled here, never disabled.
        mDone.setEnabled(true);
        return true;
    }

    private void onNumberFocusChange(View v, boolean hasFocus) {
        validateField(mCardNumber, numberWatcher);
    }

    private void onDateFocusChange(View v, boolean hasFocus) {
        validateField(mDate, dateWatcher);
    }

    private void onCvcFocusChange(View v, boolean hasFocus) {
        validateField(mCvc, cvcWatcher);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes the done action only when the whole form is valid. Otherwise it returns false
        // so the keyboard's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isFormValid()) {
                mDone.setEnabled(true);
                createCard();
                return true;
            }
        }

        return false;
    }

}

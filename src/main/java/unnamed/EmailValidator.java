/*
 * Keeps the field's latest text and checks it against Android's standard email pattern; it never
 * changes the input.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.util.Patterns;

/**
 * Валидатор поля для ввода e-mail
 */
public final class EmailValidator implements FieldValidator {

    /**
     * Starts empty, so isValid is false before any text change.
     */
    public String email = "";

    @Override
    public int getType() {
        return ValidatorType.EMAIL;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        email = s.toString();
    }

    @Override
    public boolean isValid() {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Null lets every edit through unchanged.
        return null;
    }
}

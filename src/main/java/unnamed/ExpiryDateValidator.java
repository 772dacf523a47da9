/*
 * Masks an MM/YY expiry field and validates the month and year entered. filter pads a single
 * leading month digit, inserts '/' after the month and refuses text that cannot start a valid
 * month or runs past five characters. beforeTextChanged clears the parsed fields, then
 * afterTextChanged refills them through CardValidator.parseExpiry. isValid accepts the current
 * month up to 15 years ahead.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Date;

/**
 * Проверка выбранной даты и наложение маски для поля
 */
public final class ExpiryDateValidator implements FieldValidator {

    /**
     * Set when the text reaches five characters (MM/YY) and cleared on each edit.
     */
    private boolean isComplete;

    public int month;
    public int year;

    @Override
    public int getType() {
        return ValidatorType.EXPIRY_DATE;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing first means an edit that fails to parse leaves month 0, which isValid rejects.
        month = year = 0;
        isComplete = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        isComplete = s.length() >= 5;

        String text = s.toString();

        final Date expiry = CardValidator.parseExpiry(text);

        if (expiry != null) {
            // Date months are zero-based and getYear counts from 1900, so both are turned into
            // calendar values.
            month = expiry.getMonth() + 1;
            year = expiry.getYear();

            if (year < 1900) {
                year += 1900;
            }
        }
    }

    @Override
    public boolean isValid() {
        if (month <= 0 || month > 12) return false;

        Date currentDate = new Date();

        // Years more than 15 beyond the current one are refused.
        if (year > currentDate.getYear() + 1900 + 15) return false;

        return year > currentDate.getYear() + 1900 || (year == currentDate.getYear() + 1900 && month >= currentDate.getMonth() + 1);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder editable = new SpannableStringBuilder(source);

        // A first digit from 2 to 9 cannot start a two-digit month, so it becomes 0X, e.g. "5" →
        // "05".
        if (dstart == 0 && editable.length() > 0 && editable.charAt(0) > '1' && editable.charAt(0) <= '9') {
            editable.insert(0, "0");
            ++end;
        }

        int dl = dend - dstart;

        // Same slash insertion as the card number spaces, with a single position 2; e.g. typing
        // '1' after "12" at dstart 2 returns "/1".
        if (dstart - dl <= 2 && dstart + end - dl >= 2) {
            int offset = 2 - dstart;

            if (offset == end || offset >= 0 && offset < end && editable.charAt(offset) != '/') {
                editable.insert(offset, "/");
                ++end;
            }
        }

        // Checks the whole resulting text: it must start with 0 or 1, "1X" must be 10 to 12, "00"
        // is refused, and more than five characters is refused.
        String text = new SpannableStringBuilder(dest).replace(dstart, dend, editable, start, end).toString();

        if (text.length() > 0 && (text.charAt(0) < '0' || text.charAt(0) > '1')) {
            return "";
        }

        if (text.length() >= 2) {
            if (text.charAt(0) != '0' && text.charAt(1) > '2') {
                return "";
            }

            if (text.charAt(0) == '0' && text.charAt(1) == '0') {
                return "";
            }
        }

        if (text.length() > 5) {
            return "";
        }

        return editable;
    }
}

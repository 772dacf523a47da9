/*
 * Masks a card number field with spaces between digit groups and validates it. filter runs before
 * each edit: it rejects edits that make the number too long, inserts spaces at group boundaries
 * and records a deleted space in pendingSpacePos. afterTextChanged then refreshes digits, applies
 * that pending deletion and puts spaces back where they belong. isValid reads digits from the last
 * afterTextChanged call.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Наложение маски с пробелами между группами цифр на поле ввода номера карты
 */
public final class CardNumberFilter implements FieldValidator {

    // позиции пробелов для номеров из 14 и 16 цифр
    static final int[] DEFAULT_SPACE_POSITIONS = {4, 9, 14};

    // позиции пробелов для номеров из 15 цифр
    static final int[] AMEX_SPACE_POSITIONS = {4, 11};

    /**
     * Space position that a deletion hit, recorded in filter; zero means nothing is pending, and
     * it is reset once used.
     */
    private int pendingSpacePos = 0;
    /**
     * Digits of the current text, refreshed in afterTextChanged and read by isValid; null before
     * the first change.
     */
    private String digits;

    private static String digitsOnly(String text) {
        StringBuilder digits = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * False for null or empty digits; otherwise true only when the digit count equals the length
     * CardType gives for them.
     */
    private boolean hasValidLength() {
        if (TextUtils.isEmpty(digits)) return false;
        CardType cardType = CardType.fromNumber(digits);
        return digits.length() == cardType.getNumberLength();
    }

    @Override
    public int getType() {
        return ValidatorType.CARD_NUMBER;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        digits = digitsOnly(s.toString());

        CardType cardType = CardType.fromNumber(digits);

        // удаляем цифру перед пробелом, который пользователь пытался стереть
        if (pendingSpacePos > 1) {
            int index = pendingSpacePos;
            pendingSpacePos = 0;
            if (index > index - 1) {
                s.delete(index - 1, index);
            }
        }

        // Inserts a space wherever one belongs (4 and 11 for 15-digit types, 4, 9 and 14 for 14
        // and 16) and deletes spaces elsewhere; after a delete i steps back so the shifted
        // character is still checked.
        for (int i = 0; i < s.length(); i++) {
            char currentChar = s.charAt(i);
            if (cardType.getNumberLength() == 15 && (i == 4 || i == 11) || (cardType.getNumberLength() == 16 || cardType.getNumberLength() == 14) && (i == 4 || i == 9
                    || i == 14)) {
                if (currentChar != ' ') {
                    s.insert(i, " ");
                }
            } else if (currentChar == ' ') {
                s.delete(i, i + 1);
                --i;
            }
        }
    }

    /**
     * Exact length is required first, so a partly typed number fails before the Luhn check.
     */
    @Override
    public boolean isValid() {
        if (!hasValidLength()) {
            return false;
        }
        return CardValidator.isValidLuhn(digits);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would look after this edit, to compare its digit count with the
        // card type's length.
        SpannableStringBuilder ssb = new SpannableStringBuilder(dest);
        ssb.replace(dstart, dend, source, start, end);

        String text = digitsOnly(ssb.toString());

        final int maxSize = CardType.fromNumber(text).getNumberLength();

        // The empty string drops the whole edit, e.g. a seventeenth digit on a 16-digit type.
        if (text.length() > maxSize) {
            return "";
        }

        SpannableStringBuilder editable = new SpannableStringBuilder(source);

        int[] positions;
        if (maxSize == 15) {
            positions = AMEX_SPACE_POSITIONS;
        } else {
            positions = DEFAULT_SPACE_POSITIONS;
        }

        int dl = dend - dstart;

        for (int i = 0; i < positions.length; i++) {
            // A pure deletion that starts on a space position marks it pending, so
            // afterTextChanged also removes the digit before it.
            if (source.length() == 0 && dstart == positions[i]) {
                if (dstart < dest.length() && dest.charAt(dstart) == ' ') {
                    pendingSpacePos = positions[i];
                }
            }
            // When the inserted range covers a space position, offset maps it into source and a
            // space goes there unless one is already present; end grows so later positions still
            // match. E.g. typing '5' at dstart 4 gives offset 0 and returns " 5".
            if (dstart - dl <= positions[i] && dstart + end - dl >= positions[i]) {

                int offset = positions[i] - dstart;
                if (offset == end || offset >= 0 && offset < end && editable.charAt(offset) != ' ') {
                    editable.insert(offset, " ");
                    ++end;
                }
            }
        }

        return editable;
    }
}

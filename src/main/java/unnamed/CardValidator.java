/*
 * Static card checks: a Luhn checksum over a digit string, and parsing of an expiry text into a
 * Date, with null when the text does not fit.
 */
package unnamed;

import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Locale;

/**
 * Валидация номера карты.
 */
final class CardValidator {

    /**
     * Проверка номера карты по алгоритму Луна.
     *
     * @param cardNumber номер карты, по которому идет проверка
     */
    public static boolean isValidLuhn(String cardNumber) {
        // Row 0 maps a digit to itself and row 1 to the digit sum of its double (7 → 14 → 5), so
        // doubled positions need no extra arithmetic.
        int[][] sumTable = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {0, 2, 4, 6, 8, 1, 3, 5, 7, 9}};
        int sum = 0;
        int flip = 0;

        final StringCharacterIterator iterator = new StringCharacterIterator(cardNumber);
        // Reads from the last character backwards; flip alternates 0 and 1 so every second digit
        // from the right uses the doubled row. E.g. "18": 8 + 2 = 10, valid. An empty string sums
        // to 0 and passes.
        int ch = iterator.last();

        while (ch != CharacterIterator.DONE) {
            // Any non-digit, a space included, fails the whole check.
            if (!Character.isDigit((char) ch)) {
                return false;
            }
            sum += sumTable[flip++ & 0x1][ch - '0'];
            ch = iterator.previous();
        }

        return sum % 10 == 0;
    }

    /**
     * разбор даты в нужном формате
     *
     * @param date дата в формате mmyy или mmyyyy
     */
    public static Date parseExpiry(String date) {
        // Separators are dropped, so "12/25" is parsed as "1225".
        StringBuilder digitsBuilder = new StringBuilder(date.length());
        for (char c : date.toCharArray()) {
            if (Character.isDigit(c)) {
                digitsBuilder.append(c);
            }
        }

        String digits = digitsBuilder.toString();

        SimpleDateFormat walletDate;
        // Only 4 or 6 digits choose a pattern; any other count returns null.
        switch (digits.length()) {
            case 4: {
                walletDate = new SimpleDateFormat("MMyy", Locale.US);
                break;
            }
            case 6: {
                walletDate = new SimpleDateFormat("MMyyyy", Locale.US);
                break;
            }
            default: {
                walletDate = null;
            }
        }

        if (walletDate != null) {
            try {
                // Non-lenient parsing rejects values like month 13 instead of rolling them into
                // the next year.
                walletDate.setLenient(false);
                return walletDate.parse(digits);
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}

package unnamed;

import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * Валидатор поля ввода
 */
public interface FieldValidator extends InputFilter, TextWatcher {

    /**
     * Plain int constants; getType returns one of these.
     */
    final class ValidatorType {
        protected ValidatorType() {
        }

        /**
         * Card Number field
         */
        public static final int CARD_NUMBER = 1;

        /**
         * Cvc field
         */
        public static final int CVC = 2;

        /**
         * E-mail field
         */
        public static final int EMAIL = 3;

        /**
         * Expiry date field
         */
        public static final int EXPIRY_DATE = 4;

        /**
         * Each validator is both an InputFilter that masks input while typing and a TextWatcher
         * that reads the result. values() hands out a copy, so this array cannot be changed from
         * outside.
         */
        private static final int[] TYPES = {CARD_NUMBER, CVC, EMAIL, EXPIRY_DATE};

        /**
         * Get all types
         *
         * @return all types of values.
         */
        public static int[] values() {
            return TYPES.clone();
        }
    }

    /**
     * Get type of validator
     *
     * @return type of validator
     * @see ValidatorType
     */
    int getType();


    /**
     * Check fields for validity
     *
     * @return true if validating was successful and false otherwise
     */
    boolean isValid();

}

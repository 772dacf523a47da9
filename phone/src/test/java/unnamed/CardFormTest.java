package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the new card form: number grouping, length and checksum; expiry; CVC; email. */
@RunWith(RobolectricTestRunner.class)
public class CardFormTest {

    private static <T extends FieldValidator> T typed(T validator, String text) {
        SpannableStringBuilder field = new SpannableStringBuilder(text);
        validator.afterTextChanged(field);
        return validator;
    }

    @Test
    public void cardNumbersAreGroupedByTheirFamilyAndCheckedByLengthAndChecksum() {
        SpannableStringBuilder visa = new SpannableStringBuilder("4111111111111111");
        CardNumberFilter filter = new CardNumberFilter();
        filter.afterTextChanged(visa);
        assertEquals("4111 1111 1111 1111", visa.toString());
        assertTrue(filter.isValid());

        SpannableStringBuilder amex = new SpannableStringBuilder("378282246310005");
        filter.afterTextChanged(amex);
        assertEquals("3782 822463 10005", amex.toString());
        assertTrue(filter.isValid());

        assertFalse(typed(new CardNumberFilter(), "4111111111111112").isValid());
        assertFalse(typed(new CardNumberFilter(), "411111111111111").isValid());
    }

    @Test
    public void aCardNumberLongerThanItsFamilyIsRefused() {
        SpannableStringBuilder dest = new SpannableStringBuilder("3782 822463 10005");
        assertEquals("", new CardNumberFilter().filter("1", 0, 1, dest, dest.length(), dest.length()).toString());
    }

    @Test
    public void aCardIsValidThroughItsExpiryMonthAndNotAfter() {
        Calendar now = Calendar.getInstance();
        String thisMonth = String.format("%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);
        assertTrue(typed(new ExpiryDateValidator(), thisMonth).isValid());
        now.add(Calendar.MONTH, -1);
        String lastMonth = String.format("%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);
        assertFalse(typed(new ExpiryDateValidator(), lastMonth).isValid());
        assertFalse(typed(new ExpiryDateValidator(), "13/30").isValid());
    }

    @Test
    public void cvcAndEmailFields() {
        assertTrue(typed(new CvcValidator(), "123").isValid());
        assertFalse(typed(new CvcValidator(), "12").isValid());
        // A digit typed over a selected digit of a full CVC is kept.
        assertNull(new CvcValidator().filter("4", 0, 1, new SpannableStringBuilder("123"), 2, 3));
        assertTrue(typed(new EmailValidator(), "listener@example.com").isValid());
        assertFalse(typed(new EmailValidator(), "listener@").isValid());
    }
}

package unnamed;

import java.text.NumberFormat;
import java.util.Currency;

/** Shows a price in the user's locale with its currency's sign, e.g. "169,00 ₽". */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    public static String format(final Amount price) {
        final NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(price.getCurrency()));
        } catch (IllegalArgumentException unknownCurrency) {
            return price.getAmount().toPlainString() + " " + price.getCurrency();
        }
        return format.format(price.getAmount());
    }
}

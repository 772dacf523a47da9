/*
 * Converts two price sources into InternalPrice values. The first is a Play Billing SkuDetails,
 * whose price is given in micros. The second is a PriceDto, whose amount is a decimal string. Both
 * paths turn an unparsable amount or a null currency code into InvalidDataException, so a returned
 * price always has both an amount and a currency.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.SkuDetails;

import java.math.BigDecimal;

public final class AmountsKt {
    public static final InternalPrice skuDetailsToAmount(SkuDetails skuDetails) {
        try {
            Intrinsics.checkNotNullParameter(skuDetails, "receiver$0");
            BigDecimal divide;
            try {
                // Micros are millionths of the currency unit, so dividing by 1000000 gives the
                // unit price: 1990000 micros becomes 1.99. The divisor is a power of ten, so the
                // exact BigDecimal division always ends and never throws ArithmeticException.
                divide = new BigDecimal(skuDetails.getPriceAmountMicros()).divide(new BigDecimal(1000000));
            } catch (NumberFormatException unused) {
                throw new InvalidDataException("Cannot parse " + skuDetails.getPriceAmountMicros() + " to BigDecimal", null, 2);
            }
            Intrinsics.checkNotNullExpressionValue(divide, "try {\n                Bi…igDecimal\")\n            }");
            String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
            if (priceCurrencyCode != null) {
                return new InternalPrice(divide, priceCurrencyCode);
            }
            throw new InvalidDataException("Currency code is null)", null, 2);
        } catch (Throwable thrown) {
            // Every failure is rethrown unchanged through sneakyThrow, so callers get the original
            // InvalidDataException rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    public static final InternalPrice toPriceAmount(PriceDto priceDto) throws Throwable {
        Intrinsics.checkNotNullParameter(priceDto, "receiver$0");
        BigDecimal bigDecimal;
        try {
            String str = priceDto.amount;
            if (str == null) {
                throw new InvalidDataException("amount cannot be null", null, 2);
            }
            // The amount must be a plain decimal string such as "4.99". A null amount fails just
            // above, before BigDecimal is built.
            bigDecimal = new BigDecimal(str);
        } catch (NumberFormatException unused) {
            throw new InvalidDataException("Cannot parse " + priceDto.amount + " to BigDecimal", null, 2);
        }
        String str2 = priceDto.currency;
        if (str2 != null) {
            return new InternalPrice(bigDecimal, str2);
        }
        throw new InvalidDataException("Currency code is null)", null, 2);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is.
        throw (T) thrown;
    }
}

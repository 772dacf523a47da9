/*
 * Finds enum constants by their code string. parseProductType scans PaymentErrorCode and falls
 * back to UNKNOWN. parseOrderStatus scans PurchaseResult and throws InvalidDataException when no
 * constant matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ParsingUtils {
    public static final PaymentErrorCode parseProductType(String str) {
        PaymentErrorCode[] values = PaymentErrorCode.values();
        int length = values.length;
        int i = 0;
        while (true) {
            PaymentErrorCode value;
            if (i < length) {
                value = values[i];
                // The first constant whose code equals str wins. A null str matches only a
                // constant whose code is null.
                if (!Intrinsics.areEqual(value.code, str)) {
                    i++;
                    continue;
                }
            } else {
                value = null;
            }
            // With no match, the result is UNKNOWN and never null.
            return value == null ? PaymentErrorCode.UNKNOWN : value;
        }
    }

    public static final PurchaseResult parseOrderStatus(String str) {
        try {
            PurchaseResult[] values = PurchaseResult.values();
            int length = values.length;
            int i = 0;
            PurchaseResult purchaseResult;
            while (true) {
                if (i >= length) {
                    purchaseResult = null;
                    break;
                }
                purchaseResult = values[i];
                if (Intrinsics.areEqual(purchaseResult.code, str)) {
                    break;
                }
                i++;
            }
            if (purchaseResult != null) {
                return purchaseResult;
            }
            // StoreOrder unparceling goes through this method, so an unknown status code in a
            // parcel surfaces here as InvalidDataException.
            throw new InvalidDataException("Unknown order status " + str, null, 2);
        } catch (Throwable thrown) {
            // The exception is rethrown unchanged, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

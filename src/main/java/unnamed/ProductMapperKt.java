/*
 * Converts a NativeProductDto into a Product. It checks the required fields in order and throws
 * InvalidDataException, with a message naming the field, at the first one that is missing or
 * unusable. Id, duration, availability, price and payment method types are required. Trial
 * duration, trial availability and the plus flag default to 0 or false. The price is parsed by
 * AmountsKt.toPriceAmount, and the payment method strings are mapped into a set.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ProductMapperKt {
    public static final Product toProduct(NativeProductDto nativeProductDto) throws InvalidDataException {
        try {
            Intrinsics.checkNotNullParameter(nativeProductDto, "receiver$0");
            String id = nativeProductDto.id;
            if (id == null) {
                throw new InvalidDataException("Null product id from response", null, 2);
            }
            ProductType productType = PaymentUtilsKt.findProductType(nativeProductDto.type);
            Integer num = nativeProductDto.duration;
            if (num == null) {
                throw new InvalidDataException("Null product duration from response", null, 2);
            }
            int i = num.intValue();
            Integer durationValue = nativeProductDto.duration;
            if (durationValue == null) {
                Intrinsics.throwNpe();
            }
            // The duration must map to a billing period. A day count with no matching period fails
            // with the conversion message.
            BillingPeriod billingPeriod = PaymentUtilsKt.getPeriodUnitByDays(durationValue);
            if (billingPeriod == null) {
                throw new InvalidDataException("Product duration covert fail", null, 2);
            }
            Integer trialDuration = nativeProductDto.trialDuration;
            // A missing trial duration counts as 0 days, while getSubscriptionTerm still receives
            // the raw value, which may be null.
            int i2 = trialDuration != null ? trialDuration.intValue() : 0;
            SubscriptionPeriod subscriptionTerm = PaymentUtilsKt.getSubscriptionTerm(nativeProductDto.trialDuration);
            // The description is optional and is passed on even when null.
            String description = nativeProductDto.description;
            Boolean available = nativeProductDto.available;
            if (available == null) {
                throw new InvalidDataException("Product doesn't has availability", null, 2);
            }
            boolean booleanValue = available;
            Boolean trialAvailable = nativeProductDto.trialAvailable;
            boolean booleanValue2 = trialAvailable != null ? trialAvailable.booleanValue() : false;
            Boolean plus = nativeProductDto.yandexPlus;
            boolean booleanValue3 = plus != null ? plus.booleanValue() : false;
            PriceDto price = nativeProductDto.price;
            InternalPrice toPriceAmount;
            // A null price fails just below as Null product price. A bad amount or a null currency
            // fails inside toPriceAmount with its own message.
            if (price != null) {
                toPriceAmount = AmountsKt.toPriceAmount(price);
            } else {
                toPriceAmount = null;
            }
            if (toPriceAmount == null) {
                throw new InvalidDataException("Null product price", null, 2);
            }
            Amount amount = (Amount) toPriceAmount;
            List<String> paymentMethodTypes = nativeProductDto.paymentMethodTypes;
            Set set;
            if (paymentMethodTypes != null) {
                Iterable<String> iterable = paymentMethodTypes;
                // Pre-sized to the list size, or to 10 for an iterable with no known size.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String next : iterable) {
                    arrayList.add(PaymentUtilsKt.findPaymentMethod(next));
                }
                // toSet merges equal mapped methods. An empty list gives an empty set, which still
                // passes the null check below.
                set = CollectionsKt.toSet((List) arrayList);
            } else {
                set = null;
            }
            if (set == null) {
                throw new InvalidDataException("Product doesn't have paymentMethodTypes", null, 2);
            }
            return new Product(id, productType, i, billingPeriod, i2, subscriptionTerm, description, booleanValue, booleanValue2, booleanValue3, amount, set);
        } catch (Throwable thrown) {
            // Every failure, including the InvalidDataException thrown above, propagates
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

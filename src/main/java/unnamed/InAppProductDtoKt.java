/*
 * Converts a server DTO into an IncompleteInAppProduct, throwing InvalidDataException when the id,
 * the duration or the availability flag is missing. It also throws when the duration maps to no
 * billing period. Optional fields get defaults: 0 trial days, and false for the trial and plus
 * flags. The product type and both periods come from PaymentUtilsKt lookups.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InAppProductDtoKt {
    public static final IncompleteInAppProduct toInAppProduct(InAppProductDto $receiver) throws InvalidDataException {
        try {
            Intrinsics.checkNotNullParameter($receiver, "receiver$0");
            String id = $receiver.id;
            // A missing id fails first, before any other field is checked.
            if (id == null) {
                throw (Throwable)(new InvalidDataException("Nullable product id from response", null, 2));
            } else {
                // The type is looked up from the DTO's raw type string, with no null check here.
                ProductType type = PaymentUtilsKt.findProductType($receiver.type);
                Integer durationValue = $receiver.duration;
                if (durationValue == null) {
                    throw (Throwable)(new InvalidDataException("Nullable product duration from response", null, 2));
                } else {
                    // Days are kept as an int alongside the period object derived from them.
                    int duration = ((Number)durationValue).intValue();
                    durationValue = $receiver.duration;
                    if (durationValue == null) {
                        Intrinsics.throwNpe();
                    }

                    BillingPeriod durationPeriod = PaymentUtilsKt
                            .getPeriodUnitByDays((Integer) durationValue);
                    // A duration that getPeriodUnitByDays cannot map (it returns null) is
                    // rejected.
                    if (durationPeriod == null) {
                        throw (Throwable)(new InvalidDataException("Product duration covert fail", null, 2));
                    } else {
                        Integer trialDurationValue = $receiver.trialDuration;
                        // A missing trial duration counts as 0 days, while the period lookup below
                        // gets the raw, possibly null, value.
                        int trialDuration = trialDurationValue != null ? trialDurationValue.intValue() : 0;
                        SubscriptionPeriod trialDurationPeriod = PaymentUtilsKt
                                .getSubscriptionTerm($receiver.trialDuration);
                        String description = $receiver.description;
                        Boolean flag = $receiver.available;
                        // Availability is required; the trial and plus flags are not.
                        if (flag == null) {
                            throw (Throwable)(new InvalidDataException("Product doesn't has availability", null, 2));
                        } else {
                            boolean available = flag.booleanValue();
                            boolean trialAvailable = false;
                            flag = $receiver.trialAvailable;
                            if (flag != null) {
                                trialAvailable = flag.booleanValue();
                            }

                            boolean plusSubscription = false;
                            flag = $receiver.yandexPlus;
                            if (flag != null) {
                                plusSubscription = flag.booleanValue();
                            }

                            return new IncompleteInAppProduct(id, type, duration, durationPeriod, trialDuration, trialDurationPeriod, description, available, trialAvailable, plusSubscription);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, so callers see the InvalidDataException itself.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

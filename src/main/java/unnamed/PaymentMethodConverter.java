/*
 * Converts server DTOs into PaymentMethod objects. toPaymentMethods maps each DTO through
 * toPaymentMethod, which picks a subclass by the DTO's type and checks the fields that subclass
 * needs. Any failure, including a null input collection, aborts the whole conversion and escapes
 * through rethrow as the original exception.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodConverter {
    private static  PaymentMethod toPaymentMethod(UserPaymentMethodDto userPaymentMethodDto) throws Throwable {
        Intrinsics.checkParameterIsNotNull(userPaymentMethodDto, "receiver$0");
        // Required fields are checked in the order id, number, then system, so the first null one
        // supplies the exception text. Mask 2 keeps that text with no cause.
        switch (PaymentUtilsKt.findPaymentMethod(userPaymentMethodDto.type)) {
            case IN_APP:
                return new InAppPaymentMethod();
            case CARD:
                String cardId = userPaymentMethodDto.paymentMethodId;
                if (cardId != null) {
                    String cardNumber = userPaymentMethodDto.number;
                    if (cardNumber != null) {
                        String cardSystem = userPaymentMethodDto.system;
                        if (cardSystem != null) {
                            return new BoundCardInfo(cardId, cardNumber, cardSystem);
                        }
                        throw new InvalidDataException("Null card system", null, 2);
                    }
                    throw new InvalidDataException("Null number", null, 2);
                }
                throw new InvalidDataException("Null paymentMethodTypeId", null, 2);
            case YANDEX_MONEY:
                String walletId = userPaymentMethodDto.paymentMethodId;
                if (walletId != null) {
                    String walletNumber = userPaymentMethodDto.number;
                    if (walletNumber != null) {
                        return new BoundYandexMoneyInfo(walletId, walletNumber);
                    }
                    throw new InvalidDataException("Null number", null, 2);
                }
                throw new InvalidDataException("Null payment paymentMethodType Id", null, 2);
            // Reached only for a PaymentMethod2 value that has no case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Collection<PaymentMethod> toPaymentMethods(Collection<UserPaymentMethodDto> collection) {
        try {
            List list;
            if (collection != null) {
                Collection<UserPaymentMethodDto> convert = collection;
                // Pre-sizes the list to the input collection's size.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(convert, 10));
                for (UserPaymentMethodDto paymentMethod : convert) {
                    arrayList.add(toPaymentMethod(paymentMethod));
                }
                list = arrayList;
            }
            else {
                list = null;
            }

            if (list != null) {
                return list;
            }
            throw new InvalidDataException("Null payment methods", null, 2);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so it throws no ClassCastException. At the call
        // site T is inferred as RuntimeException, so callers need not declare the checked type.
        throw (T) thrown;
    }
}

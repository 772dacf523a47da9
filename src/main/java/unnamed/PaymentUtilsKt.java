/*
 * Static helpers that map raw billing values to domain enums and convert DTO collections to domain
 * objects. The enum lookups scan the values for a matching string and throw InvalidDataException
 * unchecked when none matches. The period helpers sort a day count into fixed inclusive ranges.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PaymentUtilsKt {

	public static final BillingPeriod getPeriodUnitByDays(final int days) {
		// 28 to 31 days gives MONTH and 360 to 370 gives YEAR; anything else gives null. For
		// example, 30 gives MONTH, 365 gives YEAR and 90 gives null.
		if (28 <= days) {
			if (31 >= days) {
				return BillingPeriod.MONTH;
			}
		}

		if (360 > days || 370 < days) {
			return null;
		} else {
			return BillingPeriod.YEAR;
		}
	}

	public static final PaymentMethod2 findPaymentMethod(final String value) {
		PaymentMethod2 result = null;

		// A linear scan with null-tolerant equality; the first constant whose value equals the
		// argument wins.
		for (PaymentMethod2 method : PaymentMethod2.values()) {
			if (Intrinsics.areEqual(method.value, value)) {
				result = method;
				break;
			}
		}

		if (result != null) {
			return result;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("Unknown payment method: ");
		sb.append(String.valueOf(value));

		// sneakyThrow lets the checked exception out although the method declares no throws.
		throw sneakyThrow(new InvalidDataException(sb.toString(), null, 2));
	}

	public static final SubscriptionPeriod getSubscriptionTerm(final Integer days) {
		if (days == null) return SubscriptionPeriod.UNKNOWN;

		// compare(28, days) <= 0 means 28 <= days. The ranges are inclusive: 28–31 gives MONTH,
		// 84–93 THREE_MONTHS and 168–186 SIX_MONTH. Gaps such as 60 or 365, and null, give
		// UNKNOWN.
		if (Intrinsics.compare(28, days) <= 0 && days <= 31) return SubscriptionPeriod.MONTH;

		if (Intrinsics.compare(84, days) <= 0 && days <= 93) return SubscriptionPeriod.THREE_MONTHS;

		if (Intrinsics.compare(168, days) <= 0 && days <= 186) return SubscriptionPeriod.SIX_MONTH;

		return SubscriptionPeriod.UNKNOWN;
	}

	public static final ProductType findProductType(final String value) {
		ProductType result = null;

		for (ProductType type : ProductType.values()) {
			if (Intrinsics.areEqual(type.value, value)) {
				result = type;
				break;
			}
		}

		if (result != null) {
			return result;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("Unknown product type ");
		sb.append(String.valueOf(value));

		throw sneakyThrow(new InvalidDataException(sb.toString(), null, 2));
	}

	public static final Collection<IncompleteInAppProduct> mapNativeProducts(final Collection<InAppProductDto> products)
			throws InvalidDataException {
		Collection<IncompleteInAppProduct> list;

		if (products != null) {
			// The list is presized to the input size. A null input yields the shared empty list
			// instead of null, and a conversion that throws aborts the whole mapping.
			list = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
			for (InAppProductDto item : (Iterable<InAppProductDto>) products) {
				list.add(InAppProductDtoKt.toInAppProduct(item));
			}
		} else {
			list = (List) EmptyList.INSTANCE;
		}

		return list;
	}

	public static final Collection<OperatorProduct> mapOperatorProducts(final Collection<OperatorProductDto> products)
			throws InvalidDataException {
		Collection<OperatorProduct> list;

		if (products != null) {
			list = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
			for (OperatorProductDto item : (Iterable<OperatorProductDto>) products) {
				list.add(OperatorProductMapperKt.toOperatorProduct(item));
			}
		} else {
			list = (List) EmptyList.INSTANCE;
		}

		return list;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
		throw (E) thrown;
	}
}

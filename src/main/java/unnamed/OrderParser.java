package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the codes of a native order reply: its status and the error description.
 */
public final class OrderParser {

	/**
	 * An unmatched status throws InvalidDataException, as StatusParsersKt.fromValue does.
	 */
	public static final PurchaseResult parseOrderStatus(final String code) {
		for (PurchaseResult result : PurchaseResult.values()) {
			if (Intrinsics.areEqual(result.code, code)) {
				return result;
			}
		}
		throw sneakyThrow(new InvalidDataException("Unknown PurchaseResult " + code, null, 2));
	}

	/**
	 * A missing or unmatched description returns UNKNOWN, as StatusParsersKt.fromCode does.
	 */
	public static final PaymentErrorCode parseProductType(final String code) {
		for (PaymentErrorCode errorCode : PaymentErrorCode.values()) {
			if (Intrinsics.areEqual(errorCode.code, code)) {
				return errorCode;
			}
		}
		return PaymentErrorCode.UNKNOWN;
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
		throw (E) thrown;
	}
}

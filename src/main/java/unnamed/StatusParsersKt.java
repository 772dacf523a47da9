/*
 * Parses payment flow codes and payment status strings into their enums by scanning each enum's
 * values for an equal string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StatusParsersKt {

	public static final PaymentFlow fromCode(final String code) {
		Intrinsics.checkParameterIsNotNull(code, "receiver$0");

		PaymentFlow result = null;

		// An unmatched code falls back to PaymentFlow.UNKNOWN instead of failing.
		for (PaymentFlow flow : PaymentFlow.values()) {
			if (Intrinsics.areEqual(flow.value, code)) {
				result = flow;
				break;
			}
		}

		return result != null ? result : PaymentFlow.UNKNOWN;
	}

	public static final PaymentStatus fromValue(final String value) {
		PaymentStatus result = null;

		// Unlike fromCode, this accepts null. An unknown or null status with no matching constant
		// throws InvalidDataException unchecked.
		for (PaymentStatus status : PaymentStatus.values()) {
			if (Intrinsics.areEqual(status.code, value)) {
				result = status;
				break;
			}
		}

		if (result != null) {
			return result;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("Unknown PaymentStatus ");
		sb.append(String.valueOf(value));

		throw sneakyThrow(new InvalidDataException(sb.toString(), null, 2));
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
		throw (E) thrown;
	}
}

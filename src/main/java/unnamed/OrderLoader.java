/*
 * Polls the billing API for one order until its status leaves PENDING, turning each response into
 * a TrustOrder for CallbackLoader's poll loop. createSupplier builds the action that runs on every
 * poll, and the constructor hands it to the superclass.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class OrderLoader extends CallbackLoader<TrustOrder> {

	private static Function0<Pair2<ResultState, TrustOrder>> createSupplier(
			final BillingApi api,
			final IdentifiedParcelable order) {
		Intrinsics.checkParameterIsNotNull(api, "api");
		Intrinsics.checkParameterIsNotNull(order, "order");

		return new Function0<Pair2<ResultState, TrustOrder>>() {
			@Override
			public final Pair2<ResultState, TrustOrder> invoke() {
				// Every throwable, checked or not, is rethrown unchecked so the action fits
				// Function0; PaymentException subclasses can then reach PollTask's catch.
				try {
					Integer orderId = order.getIdentifier();

					// Without an identifier there is nothing to request, so the poll ends with a
					// ValidationException whose message includes the order.
					if (orderId == null) {
						StringBuilder sb = new StringBuilder();
						sb.append("OrderId is null: ");
						sb.append(String.valueOf(order));

						throw new ValidationException(sb.toString(), 2);
					} else {
						TrustOrder dest;

						OrderDto dto = CallExecutor.executeForBody(api.getOrder(orderId));
						Intrinsics.checkParameterIsNotNull(dto, "receiver$0");

						Integer idValue = dto.id;

						if (idValue == null) {
							throw new InvalidDataException("Null id", null, 2);
						}

						int id = idValue.intValue();

						int paidDays;
						// Missing fields get defaults: paidDays becomes -1, trial becomes false
						// and amount stays null. A debit string that is not numeric makes the
						// BigDecimal constructor throw.
						Integer paidDays2 = dto.paidDays;

						if (paidDays2 != null) {
							paidDays = paidDays2.intValue();
						} else {
							paidDays = -1;
						}

						boolean trial;
						Boolean trial2 = dto.trial;

						if (trial2 != null) {
							trial = trial2.booleanValue();
						} else {
							trial = false;
						}

						String debit = dto.debit;
						BigDecimal amount = null;
						if (debit != null) {
							amount = new BigDecimal(debit);
						}

						dest = new TrustOrder(id,
								paidDays,
								trial,
								amount,
								dto.currency,
								dto.paymentMethod != null ? PaymentUtilsKt.findPaymentMethod(dto.paymentMethod) : null,
								dto.type != null ? StatusParsersKt.fromCode(dto.type) : null,
								StatusParsersKt.fromValue(dto.status),
								DateFormats.parseDateTime(dto.created));

						// A PENDING status keeps the poll going, OK ends it with onSuccess, and
						// every other status maps to CANCEL, which delivers the order through
						// onFailure.
						switch (dest.status) {
							case PENDING: {
								return new Pair2<>(ResultState.PENDING, dest);
							}
							case OK: {
								return new Pair2<>(ResultState.OK, dest);
							}
							default: {
								return new Pair2<>(ResultState.CANCEL, dest);
							}
						}
					}
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}
		};
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
		throw (E) thrown;
	}

	public OrderLoader(
			final BillingApi api,
			final IdentifiedParcelable order) {
		super(createSupplier(api, order));
	}
}

/*
 * Function reference to BillingManager.handleErrorResponseCode. invoke unboxes a Number response
 * code and passes its int value on, while getOwner, getName and getSignature describe the target
 * for Kotlin reflection.
 */
package unnamed;

final class ErrorCodeHandler extends FunctionReference implements Function1 {
    ErrorCodeHandler(BillingManager billingManager) {
        super(1, billingManager);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BillingManager.class);
    }

    @Override
    public final String getName() {
        return "handleErrorResponseCode";
    }

    @Override
    public final String getSignature() {
        return "handleErrorResponseCode(I)V";
    }

    @Override
    public final Object invoke(Object obj) {
        BillingManager.handleErrorResponseCode(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}

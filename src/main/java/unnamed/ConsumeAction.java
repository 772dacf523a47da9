/*
 * Action that consumePurchase passes to executeAction. It consumes the purchase's token through
 * the Play Billing client, and the result goes through ResponseCallback to a
 * ConsumeResultListener, which reports it to the action's callback.
 */
package unnamed;

final class ConsumeAction extends Lambda implements Function2 {
    final PurchaseData purchase;

    ConsumeAction(PurchaseData purchaseData) {
        super(2);
        this.purchase = purchaseData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionExecutor.Callback callback = (ActionExecutor.Callback) obj;
        GoogleBillingClient googleBillingClient = (GoogleBillingClient) obj2;
        Intrinsics.checkNotNullParameter(callback, "receiver$0");
        Intrinsics.checkNotNullParameter(googleBillingClient, "client");
        String str = this.purchase.token;
        Function2 consumeResultListener = new ConsumeResultListener(callback);
        Intrinsics.checkNotNullParameter(str, "purchaseToken");
        Intrinsics.checkNotNullParameter(consumeResultListener, "listener");
        // consumeAsync returns at once; the response code arrives later through the listener.
        googleBillingClient.billingClient.consumeAsync(str, new ResponseCallback(consumeResultListener));
        return Unit.INSTANCE;
    }
}

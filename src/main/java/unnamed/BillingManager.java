/*
 * Runs Play Billing purchases and consumption through GoogleBillingClient.executeAction. Each call
 * passes three things: an action run against the client that reports a response code and a value
 * to a callback, a function that receives the value, and a function reference to
 * handleErrorResponseCode that receives a code. startPurchase uses the cached SkuDetails, or first
 * queries details for the product and caches the single result, and then calls launchBillingFlow.
 * launchBillingFlow registers a one-shot purchases listener that matches the purchase by SKU and
 * verifies its signature with publicKey. consumePurchase skips subscriptions and consumes the
 * purchase token of any other product.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingFlowParams;

import com.android.billingclient.api.SkuDetailsParams;

import com.android.billingclient.api.PurchasesUpdatedListener;

import android.app.Activity;

import java.util.List;

public final class BillingManager {
    /**
     * The outcome of a purchase or lookup is computed only while this is non-null.
     */
    AckCallback callback;
    /**
     * Filled by the first successful details query in startPurchase. After that, every
     * startPurchase call launches with these details and does not check them against the product
     * passed in.
     */
    private SkuDetails skuDetails;
    GoogleBillingClient billingClient;
    /**
     * Handed to verifyPurchase to check purchase signatures.
     */
    private String publicKey;
    /**
     * Passed to BillingFlowParams.setOldSku as the SKU being replaced.
     */
    private String oldSkuId;
    private Logger logger;

    public interface AckCallback {}

    /**
     * Static accessor that lets the nested classes and PurchaseFinder read the private logger.
     */
    public static final Logger access$getLogger$p(BillingManager billingManager) {
        return billingManager.logger;
    }

    // Maps a product type to the Play Billing SKU type.
    public static final String toSkuType(ProductType productType) {
        // Every other type, including null, maps to in-app.
        if (productType == ProductType.SUBSCRIPTION) {
            return "subs";
        }
        return "inapp";
    }

    /**
     * Maps a Play Billing response code to a PurchaseError category. -2 and 3 map to
     * BILLING_UNAVAILABLE. -1, 2 and 6 map to CONNECTION_ERROR. 4 maps to PRODUCT_UNAVAILABLE. 5,
     * 7 and any other code map to BILLING_INTERNAL_ERROR. Code 1, the user-cancel code, skips the
     * switch entirely.
     */
    public static final void handleErrorResponseCode(int responseCode) {
        if (responseCode != 1) {
            switch (responseCode) {
                case -2:
                case 3: {
                    PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.BILLING_UNAVAILABLE;
                    return;
                }
                case -1:
                case 2:
                case 6: {
                    PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.CONNECTION_ERROR;
                    return;
                }
                case 1: {
                    PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.CANCEL;
                    return;
                }
                case 4: {
                    PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.PRODUCT_UNAVAILABLE;
                    return;
                }
                case 5:
                case 7: {
                    PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.BILLING_INTERNAL_ERROR;
                    return;
                }
                default: {
                    PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.BILLING_INTERNAL_ERROR;
                    break;
                }
            }
        }
    }

    /**
     * Starts the purchase screen for the given details. LaunchFlowAction builds and launches the
     * flow, ListenerRegistration adds purchasesListener to the client, and LaunchErrorHandler maps
     * failure codes.
     */
    private final void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
            @Override
            public final void onPurchasesUpdated(int code, List<Purchase> purchases) {
                // The listener removes itself before it handles the update, so each launch reacts
                // to at most one purchases update.
                GoogleBillingClient access$getBillingClient = BillingManager.access$getBillingClient$p(BillingManager.this);
                Intrinsics.checkNotNullParameter(this, "listener");
                access$getBillingClient.purchaseListeners.remove(this);
                // 0 (OK) and 7 (ITEM_ALREADY_OWNED) both go on to look for the purchase. Any other
                // code goes to handleErrorResponseCode.
                if (code != 0 && code != 7) {
                    BillingManager.handleErrorResponseCode(code);
                    return;
                }
                Purchase purchase = null;
                Object obj = null;
                if (purchases != null) {
                    // Takes the first purchase whose SKU equals the launched SKU. A null list, or
                    // one with no match, falls through to the log below.
                    for (Object candidate : purchases) {
                        if (Intrinsics.areEqual(((Purchase) candidate).getSku(), skuDetails.getSku())) {
                            obj = candidate;
                            break;
                        }
                    }
                    purchase = (Purchase) obj;
                    obj = purchase;
                }
                if (obj != null) {
                    // A purchase that fails signature verification maps to BILLING_INTERNAL_ERROR
                    // and is never converted.
                    if (!PurchaseUtilsKt.verifyPurchase(purchase, BillingManager.access$getLogger$p(BillingManager.this), BillingManager.access$getPublicKey$p(BillingManager.this))) {
                        if (BillingManager.this.callback != null) {
                            PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.BILLING_INTERNAL_ERROR;
                        }
                        return;
                    }
                    if (BillingManager.this.callback != null) {
                        PurchaseUtilsKt.toPurchase(purchase);
                    }
                    return;
                }
                // Reached when the update holds no purchase for this SKU; the whole received list
                // is logged.
                Logger.Companion.logMessage(BillingManager.access$getLogger$p(BillingManager.this),
                        "onPurchaseUpdate without expected purchase(" + skuDetails.getSku() + "), receive: " + purchases);
            }
        };
        // Builds flow params from the details and oldSkuId, launches the flow on the activity, and
        // reports the launch response code with Unit as the value.
        final class LaunchFlowAction extends Lambda implements Function2 {
            LaunchFlowAction() {
                super(2);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                ActionExecutor.Callback resultCallback = (ActionExecutor.Callback) obj;
                GoogleBillingClient googleBillingClient = (GoogleBillingClient) obj2;
                Intrinsics.checkNotNullParameter(resultCallback, "receiver$0");
                Intrinsics.checkNotNullParameter(googleBillingClient, "client");
                Activity flowActivity = activity;
                BillingFlowParams build = BillingFlowParams.newBuilder().setOldSku(BillingManager.access$getOldSkuId$p(BillingManager.this)).setSkuDetails(skuDetails).build();
                Intrinsics.checkNotNullExpressionValue(build, "BillingFlowParams.newBui…                 .build()");
                Intrinsics.checkNotNullParameter(flowActivity, "activity");
                Intrinsics.checkNotNullParameter(build, "params");
                resultCallback.onResult(googleBillingClient.billingClient.launchBillingFlow(flowActivity, build), Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
        // Takes the Unit result of the launch and adds purchasesListener to the client's listener
        // list, where onPurchasesUpdated removes it again.
        final class ListenerRegistration extends Lambda implements Function1 {
            ListenerRegistration() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                GoogleBillingClient access$getBillingClient = BillingManager.access$getBillingClient$p(BillingManager.this);
                Intrinsics.checkNotNullParameter(purchasesListener, "listener");
                access$getBillingClient.purchaseListeners.add(purchasesListener);
                return Unit.INSTANCE;
            }
        }
        // Function reference to handleErrorResponseCode. getName, getOwner and getSignature
        // describe that target for Kotlin reflection, and invoke unboxes the Number code.
        final class LaunchErrorHandler extends FunctionReference implements Function1 {
            LaunchErrorHandler(BillingManager billingManager) {
                super(1, billingManager);
            }

            @Override
            public final String getName() {
                return "handleErrorResponseCode";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BillingManager.class);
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
        // The error handler is bound to this manager, but the target method is static and does not
        // use it.
        this.billingClient.executeAction(new LaunchFlowAction(), new ListenerRegistration(), new LaunchErrorHandler(this));
    }

    public static final void access$launchBillingFlow(BillingManager billingManager, Activity activity, SkuDetails skuDetails) {
        billingManager.launchBillingFlow(activity, skuDetails);
    }

    /**
     * Lets SkuDetailsReceived store fetched details in the private cache.
     */
    public static final void access$setSkuDetails$p(BillingManager billingManager, SkuDetails skuDetails) {
        billingManager.skuDetails = skuDetails;
    }

    public static final GoogleBillingClient access$getBillingClient$p(BillingManager billingManager) {
        return billingManager.billingClient;
    }

    public static final String access$getPublicKey$p(BillingManager billingManager) {
        return billingManager.publicKey;
    }

    public static final String access$getOldSkuId$p(BillingManager billingManager) {
        return billingManager.oldSkuId;
    }

    /**
     * Subscriptions return at once. For other types, ConsumeAction consumes the purchase token,
     * and ConsumeResultListener reports ITEM_NOT_OWNED as success.
     */
    public final void consumePurchase(PurchaseInfo product, PurchaseData purchase) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        if (product.type == ProductType.SUBSCRIPTION) {
            return;
        }
        // A successful consume needs no further work, so the completion only checks its Unit
        // argument.
        final class ConsumeCompletion extends Lambda implements Function1 {
            ConsumeCompletion() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                return Unit.INSTANCE;
            }
        }
        // Same handleErrorResponseCode reference as in launchBillingFlow.
        final class ConsumeErrorHandler extends FunctionReference implements Function1 {
            ConsumeErrorHandler(BillingManager billingManager) {
                super(1, billingManager);
            }

            @Override
            public final String getName() {
                return "handleErrorResponseCode";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BillingManager.class);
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
        this.billingClient.executeAction(new ConsumeAction(purchase), new ConsumeCompletion(), new ConsumeErrorHandler(this));
    }

    public final void startPurchase(Activity activity, PurchaseInfo product) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(product, "product");
        // Cached details skip the query entirely and go straight to the flow.
        SkuDetails cachedSkuDetails = skuDetails;
        if (cachedSkuDetails != null) {
            launchBillingFlow(activity, cachedSkuDetails);
            return;
        }
        final class QuerySkuDetailsAction extends Lambda implements Function2 {
            QuerySkuDetailsAction() {
                super(2);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                ActionExecutor.Callback resultCallback = (ActionExecutor.Callback) obj;
                GoogleBillingClient googleBillingClient = (GoogleBillingClient) obj2;
                Intrinsics.checkNotNullParameter(resultCallback, "receiver$0");
                Intrinsics.checkNotNullParameter(googleBillingClient, "client");
                // Queries exactly one product id with the SKU type from toSkuType.
                // SkuDetailsListener forwards the response code and the details list to
                // resultCallback.
                SkuDetailsParams build = SkuDetailsParams.newBuilder().setSkusList(CollectionUtils.listOf(product.productId)).setType(BillingManager.toSkuType(product.type)).build();
                Intrinsics.checkNotNullExpressionValue(build, "SkuDetailsParams.newBuil…                 .build()");
                googleBillingClient.querySkuDetails(build, new SkuDetailsListener(resultCallback));
                return Unit.INSTANCE;
            }
        }
        final class SkuDetailsReceived extends Lambda implements Function1 {
            SkuDetailsReceived() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                List skus = (List) obj;
                Intrinsics.checkNotNullParameter(skus, "skus");
                // Exactly one result is required: the details are cached and the flow is launched.
                // Zero or several results are logged and map to PRODUCT_UNAVAILABLE.
                if (skus.size() == 1) {
                    SkuDetails details = (SkuDetails) skus.get(0);
                    BillingManager.access$setSkuDetails$p(BillingManager.this, details);
                    BillingManager.access$launchBillingFlow(BillingManager.this, activity, details);
                } else {
                    Logger.Companion.logMessage(BillingManager.access$getLogger$p(BillingManager.this), "Cannot get skuDetails: " + product.productId + ", fetched " + skus);
                    if (BillingManager.this.callback != null) {
                        PurchaseResultData.PurchaseError purchaseError = PurchaseResultData.PurchaseError.PRODUCT_UNAVAILABLE;
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Same handleErrorResponseCode reference, used when the details query fails.
        final class SkuErrorHandler extends FunctionReference implements Function1 {
            SkuErrorHandler(BillingManager billingManager) {
                super(1, billingManager);
            }

            @Override
            public final String getName() {
                return "handleErrorResponseCode";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BillingManager.class);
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
        this.billingClient.executeAction(new QuerySkuDetailsAction(), new SkuDetailsReceived(), new SkuErrorHandler(this));
    }
}

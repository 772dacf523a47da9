/*
 * Builds a billing client and a billing repository at construction and keeps both for later calls.
 * getSubscriptions sends a payment-methods request through the client's billing API, runs it with
 * CallExecutor to get the response body, and converts the body's methods into PaymentMethod
 * objects. addSubscriptionAccounts is a static helper that turns an optional card product and an
 * optional in-app product into one InternalOffer appended to the caller's list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SubscriptionRepository {
   public final BillingClient authApi;
   final BillingRepository keyVerifier;
   final KeyValue authInfoProvider;
   final boolean sandbox;
   private final Logger logger;

   /**
    * The same logger and auth info provider are handed to both the billing client and the key
    * verifier. debugNetworkConfig and signatureVerifier are not passed to Intrinsics.checkParameterIsNotNull.
    */
   public SubscriptionRepository(Context context, String clientId, KeyValue authInfoProvider, boolean sandbox, String googlePublicKey, DebugNetworkConfig debugNetworkConfig, SignatureVerifier signatureVerifier, Logger logger) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(clientId, "clientId");
      Intrinsics.checkParameterIsNotNull(authInfoProvider, "authInfoProvider");
      Intrinsics.checkParameterIsNotNull(googlePublicKey, "googlePublicKey");
      Intrinsics.checkParameterIsNotNull(logger, "logger");
      this.authInfoProvider = authInfoProvider;
      this.sandbox = sandbox;
      this.logger = logger;
      // The client is built after the fields are assigned because it takes this.logger and
      // this.authInfoProvider; clientId and debugNetworkConfig go only to the client.
      this.authApi = new BillingClient(context, clientId, debugNetworkConfig, this.logger, this.authInfoProvider);
      // googlePublicKey and signatureVerifier go only to the repository, which gets the logger but
      // not the auth info provider.
      this.keyVerifier = new BillingRepository(context, googlePublicKey, signatureVerifier, this.logger);
   }

   static void addSubscriptionAccounts(List<Offer> offers, Product cardProduct, InAppProduct2 inAppProduct) {
      Object source = cardProduct;
      // With neither product there is nothing to offer, so the caller's list is left unchanged.
      if(cardProduct == null && inAppProduct == null) {
         return;
      }

      // Products are copied into description objects, card first, so when both are present the
      // offer lists two entries in that order.
      List productsDescription = new ArrayList<>();
      if(cardProduct != null) {
         ((Collection)productsDescription).add(new CardSubscription(cardProduct.productId, cardProduct.type, cardProduct.duration, cardProduct.durationDays, cardProduct.trialDuration, cardProduct.trialDurationDays, cardProduct.price, cardProduct.trialAvailable, cardProduct.yandexPlus));
      }

      if(inAppProduct != null) {
         ((Collection)productsDescription).add(new InAppProduct(inAppProduct.productId, inAppProduct.type, inAppProduct.duration, inAppProduct.durationDays, inAppProduct.trialDuration, inAppProduct.trialDurationDays, inAppProduct.price, inAppProduct.trialAvailable, inAppProduct.yandexPlus));
      }

      // The card product describes the offer when present, otherwise the in-app one
      if(cardProduct == null) {
         if(inAppProduct == null) {
            Intrinsics.throwNpe();
         }

         source = inAppProduct;
      }

      // The chosen source must implement Purchasable, because the recurrence flag and the period
      // unit and count come from it. For example, with only an in-app product the offer holds one
      // InAppProduct and takes its period from that product.
      Purchasable purchasable = (Purchasable)source;
      offers.add(new InternalOffer(purchasable.isRecurring(), (Collection)productsDescription, purchasable.getPeriodUnit(), purchasable.getPeriodCount()));
   }

   public final Collection<PaymentMethod> getSubscriptions() throws PaymentException {
      return PaymentMethodConverter.toPaymentMethods(((UserPaymentMethodsResponse)CallExecutor.executeForBody(this.authApi.billingApi.getPaymentMethods())).methods);
   }
}

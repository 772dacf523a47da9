/*
 * Implements PaymentApi on top of a SubscriptionRepository that is built on first use and then
 * shared by every call. Each operation runs a billing or trust request synchronously through
 * CallExecutor. A missing or failing field in the response throws a typed exception rather than
 * returning partial data. Valid responses are mapped into OrderResult, Offers or AccountStatus.
 */
package unnamed

import android.content.Context

class PaymentClient(context: Context, clientId: String, private val authInfoProvider: KeyValue, sandbox: Boolean,
                    debugNetworkConfig: DebugNetworkConfig?, publicKey: String,
                    signatureVerifier: SignatureVerifier?,
                    logger: Logger) : PaymentApi {
    /**
     * The repository, with its network setup, is built only when an operation first needs it,
     * using the captured constructor arguments.
     */
    private val component: Lazy<SubscriptionRepository> = lazy {
        SubscriptionRepository(context, clientId, authInfoProvider, sandbox, publicKey, debugNetworkConfig, signatureVerifier, logger)
    }

    override fun bindCard(creditCard: CardData): BoundCardInfo {
        val component = component.value
        val bindCardResponse = CallExecutor.executeForResult(component.authApi.trustApi.bindCard(BindCardRequest(creditCard, component.authInfoProvider.key)))
        // Any status other than the exact string success becomes a ServerException carrying the
        // status and its description.
        if ("success" != bindCardResponse.status) {
            throw ServerException(bindCardResponse.status, bindCardResponse.statusDescription)
        }

        // After a successful bind, the new card must appear among the repository's subscriptions
        // with an id equal to the returned paymentMethod; otherwise a ValidationException is
        // thrown.
        val filter = component.subscriptions
                .filterIsInstance<BoundCardInfo>()
                .firstOrNull { it.id == bindCardResponse.paymentMethod }
        return filter ?: throw ValidationException("Bound paymentMethodType not appear on backend")
    }

    override fun purchase(product: CardSubscription, card: BoundCardInfo, email: String): OrderResult {
        val component = component.value
        val productId = product.id
        val paymentMethodType = card.id
        val nativeOrderDto = CallExecutor.executeForBody(component.authApi.billingApi.createNativeOrder(productId, paymentMethodType, email))

        val purchaseResult = ParsingUtils.parseOrderStatus(nativeOrderDto.status)
        // Only a SUCCESS result needs both orderId and trustPaymentId; other statuses may carry
        // nulls and still pass through.
        if (purchaseResult == PurchaseResult.SUCCESS) {
            val orderId = nativeOrderDto.orderId
            if (orderId == null) {
                throw InvalidDataException("Null order id = " + nativeOrderDto.orderId, null, 2)
            }
            val trustPaymentId = nativeOrderDto.trustPaymentId
            if (trustPaymentId == null) {
                throw InvalidDataException("Null trustPaymentId = " + nativeOrderDto.trustPaymentId, null, 2)
            }
        }
        val orderResult = OrderResult(purchaseResult, nativeOrderDto.orderId, nativeOrderDto.trustPaymentId,
                ParsingUtils.parseProductType(nativeOrderDto.description), nativeOrderDto.errorTextToShow)
        // ERROR is thrown as ErrorWithDescription, and every other status, SUCCESS included, is
        // returned.
        if (orderResult.status == PurchaseResult.ERROR) {
            throw ErrorWithDescription(orderResult.errorDescription, orderResult.errorToShow)
        }
        return orderResult
    }

    override fun getProducts(productFilter: Options): Offers {
        val component = component.value
        val products = CallExecutor.executeForBody(component.authApi.billingApi.settings())

        // A missing payment url fails the whole call, while a missing native list just yields no
        // native products.
        val paymentUrl = products.paymentUrl ?: throw InvalidDataException("Null payment url", null, 2)
        val nativeProducts = products.nativeProductDtos
                ?.map { ProductMapperKt.toProduct(it) } ?: emptyList()
        val inAppProducts = PaymentUtilsKt.mapNativeProducts(products.inAppProductDtos)
        val operatorProducts = PaymentUtilsKt.mapOperatorProducts(products.operatorProductDtos)

        val paymentProducts = Products(paymentUrl, nativeProducts, inAppProducts, operatorProducts)

        // Because && binds tighter than ||, a product passes if it supports CARD, or supports
        // YANDEX_MONEY while debug is set, and its id is not among the skus. For example, a
        // product that supports only YANDEX_MONEY is dropped unless debug is true.
        val nativeProductsFiltered = paymentProducts.nativeProducts
                .filter {
                    (it.paymentMethodTypes.contains(PaymentMethod2.CARD) ||
                            productFilter.debug && it.paymentMethodTypes.contains(PaymentMethod2.YANDEX_MONEY)) &&
                            !productFilter.skus.contains(it.productId)
                }
        // In-app products are offered only in sandbox mode, where keyVerifier checks them first;
        // outside sandbox both in-app lists stay empty.
        val inAppProductsVerified = if (component.sandbox)
            component.keyVerifier.getProductDetails(paymentProducts.inAppProducts)
        else
            emptyList()
        val inAppProductsFiltered = if (component.sandbox)
            inAppProductsVerified.filterNot { productFilter.skus.contains(it.productId) }
        else
            emptyList()

        val items = java.util.ArrayList<Offer>()
        val operatorProductsFiltered = if (productFilter.enabled)
            paymentProducts.operatorProducts.filter { it.plus }
        else
            paymentProducts.operatorProducts.toList()
        // For each billing period, one call adds at most one native and one in-app Plus product.
        // When the filter is not enabled, a second call adds at most one of each non-Plus product.
        // With two periods and enabled false, that makes up to four calls.
        for (billingPeriod in BillingPeriod.values()) {
            val nativeYandexPlus = nativeProductsFiltered.firstOrNull { it.duration == billingPeriod && it.yandexPlus }
            val inAppYandexPlus = inAppProductsFiltered.firstOrNull { it.duration == billingPeriod && it.yandexPlus }
            SubscriptionRepository.addSubscriptionAccounts(items, nativeYandexPlus, inAppYandexPlus)

            if (!productFilter.enabled) {
                val nativeOther = nativeProductsFiltered.firstOrNull { it.duration == billingPeriod && !it.yandexPlus }
                val inAppOther = inAppProductsFiltered.firstOrNull { it.duration == billingPeriod && !it.yandexPlus }
                SubscriptionRepository.addSubscriptionAccounts(items, nativeOther, inAppOther)
            }
        }

        // products requested explicitly by sku are looked up among all products
        for (sku in productFilter.skus) {
            // The sku lookup uses the unfiltered native list and the verified in-app list, so a
            // product dropped above by payment method can still be added here. When enabled is
            // set, only Plus products match.
            val nativeItem = paymentProducts.nativeProducts
                    .firstOrNull { it.productId == sku && (!productFilter.enabled || it.yandexPlus) }
            if (nativeItem != null) SubscriptionRepository.addSubscriptionAccounts(items, nativeItem, null)

            val item = inAppProductsVerified
                    .firstOrNull { it.productId == sku && (!productFilter.enabled || it.yandexPlus) }
            if (item != null) SubscriptionRepository.addSubscriptionAccounts(items, null, item)
        }

        return Offers(items, operatorProductsFiltered)
    }

    override fun startOrder(order: IdentifiedParcelable): Observable<TrustOrder> =
            with(component.value) { OrderLoader(authApi.billingApi, order) }

    override val subscriptionInfo: Activatable
        get() {
            // Each read sends a new accountStatus request. Account, subscriptions, plus and both
            // fields inside plus must all be present, or an InvalidDataException is thrown.
            val accountStatusDto = CallExecutor.executeForBody(component.value.authApi.billingApi.accountStatus())

            val account = accountStatusDto.account?.let { AccountMapper.toAccount(it) }
            if (account == null) throw InvalidDataException("Null account", null, 2)

            val subscriptions = accountStatusDto.subscriptions?.let { SubscriptionsMapper.toSubscriptions(it) }
            if (subscriptions == null) throw InvalidDataException("Null subscriptions", null, 2)

            val plus = accountStatusDto.plus
                    ?.run {
                        Plus(plus ?: throw InvalidDataException("Null plus info", null, 2),
                                tutorialCompleted ?: throw InvalidDataException("Null tutorial info", null, 2))
                    } ?: throw InvalidDataException("Null plus info", null, 2)
            return StatusWrapper(AccountStatus(account, subscriptions, plus))
        }

    override val sessionKey: String
        get() = CallExecutor.executeForBody(component.value.authApi.billingApi.accountEmail()).email

    override val boundCards: Collection<BoundCardInfo>
        get() = component.value.subscriptions
                .filter { it.type == PaymentMethod2.CARD }
                .map { it as BoundCardInfo }
}

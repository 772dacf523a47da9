package unnamed

/**
 * The payment library's entry point: offers, bound cards, card binding, purchase and order state,
 * and the account's subscriptions. PaymentClient implements it over the payment backend.
 */
interface PaymentApi {
    fun bindCard(creditCard: CardData): BoundCardInfo

    fun purchase(product: CardSubscription, card: BoundCardInfo, email: String): OrderResult

    fun getProducts(productFilter: Options): Offers

    fun startOrder(order: IdentifiedParcelable): Observable<TrustOrder>

    val subscriptionInfo: Activatable

    val sessionKey: String

    val boundCards: Collection<BoundCardInfo>
}

/*
 * Drives a purchase through a fixed sequence of steps. handleState dispatches the current PayState
 * to the matching CachedProduct call, and paymentCallback advances the state as each asynchronous
 * result arrives, then calls handleState again. The state, purchase and order can be read back
 * from a Bundle, so the flow resumes where it stopped after the activity is recreated.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

class GooglePayPresenter(private val activity: Activity,
                         val payModel: CachedProduct,
                         private val product: PurchaseInfo,
                         savedInstanceState: Bundle?) {
    interface PayListener {
        fun onSuccess(order: IdentifiedParcelable)
        fun onError(error: PurchaseStatus.PurchaseError)
    }

    enum class PayState {
        CHECK_PENDING, BUY, SUBMIT, CONSUME, SUCCESS
    }

    var listener: PayListener? = null
    /**
     * Starts at CHECK_PENDING unless a saved Bundle replaces it, and nothing runs until
     * handleState is called once.
     */
    private var state = PayState.CHECK_PENDING
    private var purchase: PurchaseData? = null
    private var order: IdentifiedParcelable? = null

    init {
        if (savedInstanceState != null) {
            // The cast needs a PayState under this key, so any non-null Bundle passed in must
            // carry the saved state.
            state = savedInstanceState.getSerializable("saveStateState") as PayState
            purchase = savedInstanceState.getParcelable("saveStatePurchase")
            order = savedInstanceState.getParcelable("saveStateOrder")
        }
    }

    val paymentCallback: CachedProduct.PaymentCallback = object : CachedProduct.PaymentCallback {
        override fun onOrderCreated(order: IdentifiedParcelable) {
            this@GooglePayPresenter.order = order
            state = PayState.CONSUME
            handleState()
        }

        override fun onPurchaseCompleted(purchase: PurchaseData) {
            this@GooglePayPresenter.purchase = purchase
            state = PayState.SUBMIT
            handleState()
        }

        // Errors are only forwarded and the state stays unchanged, so calling handleState again
        // repeats the same step.
        override fun onPaymentError(errorStatus: PurchaseStatus.PurchaseError) {
            listener?.onError(errorStatus)
        }

        override fun onPurchaseRestored(purchase: PurchaseData) {
            this@GooglePayPresenter.purchase = purchase
            state = PayState.SUBMIT
            handleState()
        }
    }

    fun handleState() {
        when (state) {
            PayState.CHECK_PENDING -> payModel.checkPending(product)
            PayState.BUY -> payModel.buy(activity, product)
            // SUBMIT and CONSUME need purchase to be set, either by a completed or restored
            // purchase or from the Bundle; otherwise the non-null assertion throws.
            PayState.SUBMIT -> payModel.submit(purchase!!)
            PayState.CONSUME -> payModel.consume(product, purchase!!)
            PayState.SUCCESS -> listener?.onSuccess(order!!)
        }
    }
}

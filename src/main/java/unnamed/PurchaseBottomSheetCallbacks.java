/*
 * Connects the bottom sheet's retry and cancel actions to a PurchasePresenter. Retry picks which
 * state to re-enter from the presenter's current failure state, and first reports a metrics event
 * when a payment failed or was cancelled. Cancel is passed straight through to the presenter's
 * listener, if one is set.
 */
package unnamed;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class PurchaseBottomSheetCallbacks implements PurchaseBottomSheet.PurchaseBottomSheetListener {

    final PurchasePresenter presenter;

    public PurchaseBottomSheetCallbacks(final PurchasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRetry() {
        // Each failure state retries its own step. Payment failures restart the purchase, account
        // timeouts or failures poll the account again, and subscription timeouts or failures wait
        // for the subscription again. CARD_ERROR does not retry; it hands off to the listener's
        // onCardError.
        switch (presenter.state) {
            case BUY_ERROR:
            case BUY_CANCELED: {
                final HashMap<String, Object> params = new HashMap<>();
                params.put("productId", presenter.productLoader.id);
                params.put("price", PriceFormatter.format(presenter.productLoader.price));
                params.put("days", presenter.subscriptionInfo.getPriority());
                params.put("trial", presenter.productLoader.trialAvailable ? "available" : "not_available");
                YandexMetrica.reportEvent("Purchase_Payment_Fail_Retry", params);
                presenter.setState(PurchaseState.READY_TO_BUY);
                break;
            }
            case WAIT_ACCOUNT_TIMEOUT:
            case WAIT_ACCOUNT_FAIL:
                presenter.setState(PurchaseState.WAIT_ACCOUNT_UPDATE);
                break;
            case WAITING_FOR_SUBSCRIPTION_TIMEOUT:
            case WAIT_SUBSCRIPTION_FAIL:
                presenter.setState(PurchaseState.WAITING_FOR_SUBSCRIPTION);
                break;
            case CARD_ERROR:
                if (presenter.listener != null) {
                    presenter.listener.onCardError();
                }
                break;
            // These states do not show a retry action in the presenter's view mapping, so reaching
            // one here calls Preconditions2.fail and changes nothing.
            case READY_TO_BUY:
            case WAITING_FOR_SUBSCRIPTION:
            case WAIT_ACCOUNT_UPDATE:
            case PURCHASED:
            case PENDING:
            case SUCCESS:
                new StringBuilder("Retry? State: ").append(presenter.state);
                Preconditions2.fail();
                break;
            default:
                new StringBuilder("Unknown state:").append(presenter.state);
                Preconditions2.fail();
                break;
        }
    }

    @Override
    public final void onCancel() {
        if (presenter.listener != null) {
            presenter.listener.onCancel();
        }
    }
}

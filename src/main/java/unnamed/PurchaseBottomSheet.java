/*
 * Drives a purchase bottom sheet built from a loading view and an error view over one container.
 * Callers switch between loading and one of three error displays. Each error display hides the
 * loading view and shows the error after a delay, and showLoading does the reverse. For an
 * OrderResult, the title and message are chosen from its errorDescription. The error view's action
 * and hide callbacks are forwarded to the optional listener as retry and cancel.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.BottomSheetErrorView;
import ru.yandex.radio.ui.view.BottomSheetLoadingView;

public final class PurchaseBottomSheet {

    private final Context context;
    private final BottomSheetLoadingView loadingView;
    private final BottomSheetErrorView errorView;

    /**
     * Public and nullable; it can be set after construction, and callbacks are dropped while it is
     * null.
     */
    public PurchaseBottomSheetListener listener;


    public static interface PurchaseBottomSheetListener {
        void onRetry();

        void onCancel();
    }

    public PurchaseBottomSheet(final Context context, final View containerView) {
        this.context = context;

        errorView = new BottomSheetErrorView(containerView);
        loadingView = new BottomSheetLoadingView(containerView);

        // Reads listener when each callback fires, not at construction, so a listener assigned
        // later still receives events.
        errorView.errorListener = new BottomSheetErrorView.ErrorListener() {
            @Override
            public final void onAction() {
                if (listener != null) {
                    listener.onRetry();
                }
            }

            @Override
            public final void onHidden() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
    }

    /**
     * Card problems get fixed resource titles. The other listed codes use the server-supplied
     * errorToShow when it is non-empty, otherwise a generic unavailable title. An unlisted code
     * calls Preconditions2.fail and leaves the title as the empty string.
     */
    private String getErrorTitle(final OrderResult orderResult) {
        String result = "";

        switch (orderResult.errorDescription) {
            case LIMIT_EXCEEDED:
                result = context.getString(R.string.error_title_limit_exceeded);
                break;
            case EXPIRED_CARD:
                result = context.getString(R.string.error_title_card_expired);
                break;
            case NOT_ENOUGH_FUNDS:
                result = context.getString(R.string.error_title_card_funds);
                break;
            case AUTH_REJECT:
            case PAYMENT_REFUSED:
            case PAYMENT_TIMEOUT:
            case TECHNICAL_ERROR:
            case UNKNOWN:
                if (TextUtils.isEmpty(orderResult.errorToShow)) {
                    result = context.getString(R.string.error_title_service_not_available);
                } else {
                    result = Preconditions2.checkNotNull(orderResult.errorToShow);
                }
                break;
            default:
                new StringBuilder("Unknown error description: ").append(orderResult.errorDescription);
                Preconditions2.fail();
                break;
        }

        return result;
    }

    /**
     * Messages never use errorToShow. All non-card codes, and unlisted ones after
     * Preconditions2.fail, share the generic unavailable text.
     */
    private String getErrorMessage(final OrderResult orderResult) {
        switch (orderResult.errorDescription) {
            case LIMIT_EXCEEDED:
                return context.getString(R.string.error_text_limit_exceeded);
            case EXPIRED_CARD:
                return context.getString(R.string.error_text_card_expired);
            case NOT_ENOUGH_FUNDS:
                return context.getString(R.string.error_text_card_funds);
            case AUTH_REJECT:
            case PAYMENT_REFUSED:
            case PAYMENT_TIMEOUT:
            case TECHNICAL_ERROR:
            case UNKNOWN:
                return context.getString(R.string.error_text_service_not_available);
            default:
                new StringBuilder("Unknown error description: ").append(orderResult.errorDescription);
                Preconditions2.fail();
                return context.getString(R.string.error_text_service_not_available);
        }
    }

    public final void showDefaultError() {
        errorView.setTextIds(2131951781, 2131951780, R.string.error_text_button);
        loadingView.hide();
        errorView.showDelayed();
    }

    public final void showError(final OrderResult orderResult) {
        // Title and message are resolved from the order before the views switch.
        errorView.setTexts(getErrorTitle(orderResult), getErrorMessage(orderResult));
        loadingView.hide();
        errorView.showDelayed();
    }

    /**
     * Hides the error view first, so the two views are never requested visible together.
     */
    public final void showLoading() {
        errorView.hide();
        loadingView.showDelayed();
    }

    public final void showTimeoutError() {
        // Passes 0 for the first id, unlike showDefaultError, followed by the timeout title and a
        // timeout-specific button text.
        errorView.setTextIds(0, R.string.error_title_timeout, R.string.error_text_time_out_button);
        loadingView.hide();
        errorView.showDelayed();
    }
}

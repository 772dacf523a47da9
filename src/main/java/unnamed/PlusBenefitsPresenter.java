/*
 * Starts loading benefits on construction and pushes the current state to the attached view:
 * progress while loading, the list once loaded, progress hidden on error. viewListener clears the
 * error and reloads on retry, and forwards close to callback. view and callback are public and may
 * be null; updateView does nothing without a view, so a view attached later needs updateView to
 * show the state.
 */
package unnamed;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ru.yandex.radio.ui.billing.plus.YandexPlusBenefitsView;

public final class PlusBenefitsPresenter {
    private List<PaywallBenefit> benefits;
    boolean hasError;

    public Callback callback;

    public interface Callback {
        void onClose();
    }

    public YandexPlusBenefitsView view;

    public final YandexPlusBenefitsView.Listener viewListener = new YandexPlusBenefitsView.Listener() {
        @Override
        public void onRetry() {
            hasError = false;
            updateView();
            loadBenefits();
        }

        @Override
        public void onClose() {
            if (callback != null) {
                callback.onClose();
            }
        }
    };

    /**
     * конструктор
     */
    public PlusBenefitsPresenter() {
        loadBenefits();
    }

    private void onBenefitsLoaded(PaywallBenefitsResponse benefitsResponse) {
        hasError = false;
        benefits = benefitsResponse.getPaywallBenefits();

        updateView();
    }

    private void onLoadError(@SuppressWarnings("unused") Throwable e) {
        hasError = true;

        updateView();
    }

    private void loadBenefits() {
        PlusBenefitsPresenter self = this;

        // Work runs on the io scheduler and results arrive on the main thread, where the view is
        // updated.
        App.getInstance().getComponent().playback.syncEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> self.onBenefitsLoaded(response),
                        e -> self.onLoadError(e));
    }

    /**
     * обновление вью
     */
    public void updateView() {
        if (view == null) return;

        // Error state takes priority: after a failed retry, benefits loaded earlier stay stored
        // but are not shown.
        if (hasError) {
            view.hideProgress();
        } else if (benefits == null) {
            view.showProgress();
        } else {
            List<PaywallBenefit> nnBenefits = benefits;

            view.showBenefits(nnBenefits);
        }
    }
}

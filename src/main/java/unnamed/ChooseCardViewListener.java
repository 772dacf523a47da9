package unnamed;

import ru.yandex.radio.ui.billing.card.ChooseCardView;

/** Hands the card chooser's events to the presenter and its listener. */
public final class ChooseCardViewListener implements ChooseCardView.Listener {
    private final ChooseCardPresenter presenter;

    public ChooseCardViewListener(final ChooseCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardSelected(final BoundCardInfo cardInfo) {
        if (presenter.listener != null) {
            presenter.listener.onCardSelected(cardInfo, presenter.email);
        }
    }

    @Override
    public void onAddCardClick() {
        if (presenter.listener != null) {
            presenter.listener.onAddCard(presenter.email);
        }
    }

    @Override
    public void onDismiss() {
        if (presenter.listener != null) {
            presenter.listener.onClose();
        }
    }

    @Override
    public void onRetry() {
        presenter.fetchCards();
    }

    @Override
    public void onErrorDismiss() {
        onDismiss();
    }
}

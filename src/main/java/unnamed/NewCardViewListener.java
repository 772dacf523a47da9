package unnamed;

import ru.yandex.radio.ui.billing.card.NewCardView;

/** Turns the new-card form's fields into the card data that the presenter binds. */
public final class NewCardViewListener implements NewCardView.Listener {
    private final NewCardPresenter presenter;

    public NewCardViewListener(final NewCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubmit(final String number, final String cvc, final int year, final int month, final String email) {
        presenter.bindCard(new CardData(number, cvc, String.valueOf(month), String.valueOf(year), (byte) 0), email);
    }
}

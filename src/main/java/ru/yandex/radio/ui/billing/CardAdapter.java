/*
 * Lists bound payment cards in a RecyclerView, one row per card with a payment-system logo and a
 * grouped, masked number. setCards replaces the whole list and redraws it. Each row sends clicks
 * through notifyCardClicked to whatever listener is set at click time.
 */
package ru.yandex.radio.ui.billing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;

import ru.yandex.radio.R;

import unnamed.BaseViewHolder;
import unnamed.BoundCardInfo;
import unnamed.CardSystem;
import unnamed.Theme;

public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the cards; setCards is the only method that changes it.
     */
    private final ArrayList<BoundCardInfo> cards = new ArrayList<>();
    private final Theme theme;
    public OnCardClickListener listener;

    public CardAdapter(final Theme theme) {
        super();
        this.theme = theme;
    }

    private void notifyCardClicked(final BoundCardInfo card) {
        if (listener != null) {
            listener.onMethodClick(card);
        }
    }

    /**
     * Replaces rather than merges: the old cards are removed before the new ones are added, and
     * every row is redrawn.
     */
    public final void setCards(final Collection<BoundCardInfo> card) {
        cards.clear();
        cards.addAll(card);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((CardHolder) holder).bind(cards.get(position), theme);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The method reference reads the adapter's listener on each click, so the listener can be
        // set or changed after rows exist.
        return new CardHolder(parent, this::notifyCardClicked);
    }

    public interface OnCardClickListener {

        /**
         * Called when a card in the list is clicked.
         *
         * @param card card
         */
        void onMethodClick(BoundCardInfo card);
    }

    static class CardHolder extends BaseViewHolder {
        @BindView(R.id.card_text)
        TextView mTitle;
        @BindView(R.id.card_icon)
        ImageView mIcon;
        BoundCardInfo card;

        public CardHolder(final ViewGroup parent, OnCardClickListener listener) {
            super(parent, R.layout.item_card);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> dispatchClick(listener, v));
        }

        public void bind(final BoundCardInfo card, Theme theme) {
            this.card = card;
            // Holders are recycled, so systems without a logo clear the icon instead of keeping
            // the previous card's logo. A null system value throws when switched on.
            switch ((CardSystem) card.cardSystem.getValue()) {
                case VISA: {
                    mIcon.setImageResource(theme == Theme.LIGHT ? R.drawable.ic_card_visa_light : R.drawable.ic_card_visa_dark);
                    break;
                }
                case MIR: {
                    mIcon.setImageResource(theme == Theme.LIGHT ? R.drawable.ic_card_mir_light : R.drawable.ic_card_mir_dark);
                    break;
                }
                case MAESTRO: {
                    mIcon.setImageResource(R.drawable.ic_card_maestro);
                    break;
                }
                case MasterCard: {
                    mIcon.setImageResource(R.drawable.ic_card_mastercard);
                    break;
                }
                case JCB:
                case UNKNOWN:
                case AMEX:
                case DINERSCLUB:
                case DISCOVER: {
                    mIcon.setImageDrawable(null);
                    break;
                }
            }

            mTitle.setText(formatCardNumber(card));
        }

        /**
         * Pads a short masked number to 16 characters and groups it in fours, so
         * "************1234" becomes "**** **** **** 1234". If a number shorter than 16 contains
         * '*', 16 minus its length asterisks are inserted at the first '*'; "1234****5678" gains
         * four. The space checks use the unpadded length, while the offsets 4, 9 and 14 count the
         * spaces already in the builder. A null number throws in the StringBuilder constructor.
         */
        static String formatCardNumber(BoundCardInfo card) {
            final String number = card.number;
            final StringBuilder sb = new StringBuilder(number);
            if (sb.length() < 16) {
                // pad the masked part with asterisks up to 16 digits
                int i;
                for (i = 0; i < number.length(); i++) {
                    if (number.charAt(i) == '*') {
                        final int numAsterisks = 16 - number.length();
                        for (int j = 0; j < numAsterisks; j++) {
                            sb.insert(i, '*');
                        }
                        break;
                    }
                }
            }
            if (number.length() > 4) {
                sb.insert(4, ' ');
            }
            if (number.length() > 8) {
                sb.insert(9, ' ');
            }
            if (number.length() > 12) {
                sb.insert(14, ' ');
            }
            return sb.toString();
        }

        /**
         * Clicks that arrive before bind has set a card are ignored.
         */
        private void dispatchClick(OnCardClickListener listener, View v) {
            if (card != null) {
                listener.onMethodClick(card);
            }
        }
    }
}

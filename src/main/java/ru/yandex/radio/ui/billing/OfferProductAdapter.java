/*
 * Shows a list of ProductSpec offers as cards in a RecyclerView and passes a tapped card's
 * ProductSpec on to an optional listener. Callers fill the public offers list directly, and the
 * adapter only reads it by position. onCreateViewHolder hands each new CardHolder a reference to
 * dispatchMethodClick. A tap then runs from the item view's click handler, through the holder's
 * current ProductSpec, to the adapter's listener field. That field is read at tap time, so it may
 * be set or changed after holders exist.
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

import ru.yandex.radio.R;
import unnamed.BaseViewHolder;
import unnamed.CardSubscription;
import unnamed.PriceFormatter;
import unnamed.ProductSpec;
import unnamed.Theme;

public final class OfferProductAdapter extends RecyclerView.Adapter {

    private final Theme theme;
    /**
     * Filled by callers, and nothing here calls a notify method, so whoever changes it must tell
     * the RecyclerView.
     */
    public final ArrayList<ProductSpec> offers = new ArrayList<>();
    OnMethodClickListener listener;

    public OfferProductAdapter(Theme theme) {
        this.theme = theme;
    }

    private void dispatchMethodClick(ProductSpec method) {
        if (listener != null) {
            listener.onMethodClick(method);
        }
    }

    @Override
    public final int getItemCount() {
        return offers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder cardHolder = (CardHolder) holder;
        ProductSpec offer = offers.get(position);
        cardHolder.bind(offer);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(parent, this::dispatchMethodClick);
    }

    public interface OnMethodClickListener {
        void onMethodClick(ProductSpec method);
    }

    static class CardHolder extends BaseViewHolder {

        @BindView(R.id.item_payment_method_title)
        TextView mTitle;
        @BindView(R.id.item_payment_method_subtitle)
        TextView mSubtitle;
        @BindView(R.id.item_payment_method_price)
        TextView mPrice;
        @BindView(R.id.item_payment_method_icon)
        ImageView mIcon;

        private ProductSpec method;

        public CardHolder(ViewGroup parent, OnMethodClickListener listener) {
            super(parent, R.layout.item_payment_method);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> handleClick(listener, view));
        }

        private void handleClick(OnMethodClickListener listener, View view) {
            // Taps that arrive before the first bind find method null and are ignored.
            if (method != null) {
                listener.onMethodClick(method);
            }
        }

        public final void bind(ProductSpec method) {
            this.method = method;

            // Reset first because holders are reused; only the trial branch shows the subtitle
            // again.
            mSubtitle.setVisibility(View.GONE);

            if (method.trialAvailable) {
                mSubtitle.setVisibility(View.VISIBLE);
                // Trial durations other than MONTH and THREE_MONTHS fall back to this template.
                int template = R.string.item_trial_period_info_n_years;
                switch (method.getTrialDuration()) {
                    case MONTH: template = R.string.item_trial_period_info_1_month; break;
                    case THREE_MONTHS: template = R.string.item_trial_period_info_3_months; break;
                }

                mSubtitle.setText(context.getString(template, PriceFormatter.format(method.price)));
                // With a trial, the formatted price moves into the subtitle text and the price
                // view shows a fixed string instead.
                mPrice.setText(R.string.text_check);
            } else {
                mPrice.setText(PriceFormatter.format(method.price));
            }

            if (method instanceof CardSubscription) {
                mTitle.setText(R.string.text_credit_card);
                mIcon.setImageResource(R.drawable.ic_card);
            }
        }

    }
}

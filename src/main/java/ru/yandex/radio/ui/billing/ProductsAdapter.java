/*
 * Lists Offer items as cards whose title, subtitle and background depend on whether any of the
 * offer's ProductSpecs has a trial. setProducts replaces the whole list and refreshes every row.
 * For each row, onBindViewHolder looks for the first trial ProductSpec and takes the lowest price
 * among all ProductSpecs through Holder.getBillingPeriod. It then picks texts from the trial
 * duration or, without a trial, from the offer's own duration. Taps go from the item view to
 * dispatchProductClick, which forwards only when a listener is set.
 */
package ru.yandex.radio.ui.billing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.radio.R;
import unnamed.Offer;
import unnamed.Preconditions2;
import unnamed.PriceFormatter;
import unnamed.Amount;
import unnamed.ProductSpec;
import unnamed.SubscriptionPeriod;

public final class ProductsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<Offer> products = new ArrayList<>();
    OnProductClickListener listener;

    public ProductsAdapter(Context context) {
        this.context = context;
    }

    private void dispatchProductClick(Offer product) {
        if (listener != null) {
            listener.onProductClick(product);
        }
    }

    /**
     * Copies the given items into the owned list, so later changes to the passed collection don't
     * show up; empty input leaves an empty list.
     */
    public final void setProducts(Collection<Offer> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return products.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder microHolder = (Holder) holder;
        Offer product = products.get(position);
        // Stored on the holder so a tap reports the offer shown in this row.
        microHolder.product = product;

        boolean canBeFree = false;
        SubscriptionPeriod duration = null;
        int durationValue = 0;

        // Only the first ProductSpec with a trial counts. durationValue rounds days to 30-day
        // months: 90 days gives 3, 45 gives round(1.5) = 2, and 14 gives 0.
        for (ProductSpec method : product.getProducts()) {
            if (method.trialAvailable) {
                canBeFree = true;
                duration = method.getTrialDuration();
                durationValue = Math.round(method.trialDurationDays / 30f);
                break;
            }
        }

        // Reset for reused holders; only the branches that need the subtitle make it visible
        // again.
        microHolder.mSubtitle.setVisibility(View.GONE);

        String price = PriceFormatter.format(Holder.getBillingPeriod(product));

        if (canBeFree) {

            switch (duration) {
                case MONTH: {
                    // durationValue is the trial's days in months of 30 days. For example, a 30-day
                    // trial fills the title with 1 and the months plural chosen for 1.
                    microHolder.mTitle.setText(microHolder.context.getString(R.string.item_purchase_title_n_months,
                            durationValue,
                            microHolder.context.getResources().getQuantityString(R.plurals.months, durationValue)
                    ));
                    microHolder.mSubtitle.setVisibility(View.VISIBLE);
                    String priceString = microHolder.context.getString(R.string.item_trial_period_info_n_years, price);
                    microHolder.mSubtitle.setText(priceString);
                    break;
                }

                case SIX_MONTH:
                case THREE_MONTHS:
                // These durations get a fixed title and leave the subtitle hidden.
                case UNKNOWN:
                    microHolder.mTitle.setText(microHolder.context.getString(R.string.item_purchase_title_month));
            }

        } else {
            switch (product.getDuration()) {

                case MONTH:
                    microHolder.mTitle.setText(microHolder.context.getString(R.string.item_purchase_title_n_month, price));
                    microHolder.mBackground.setBackgroundResource(R.drawable.shadow_product);
                    break;


                case YEAR:
                    microHolder.mTitle.setText(microHolder.context.getString(R.string.item_purchase_title_n_year, price));
                    microHolder.mSubtitle.setVisibility(View.VISIBLE);
                    microHolder.mSubtitle.setText(R.string.item_trial_period_info);
                    microHolder.mBackground.setBackgroundResource(R.drawable.shadow_product_pro);
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context, parent, this::dispatchProductClick);
    }

    public interface OnProductClickListener {
        void onProductClick(Offer product);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_purchase_title)
        TextView mTitle;

        @BindView(R.id.item_purchase_hint)
        TextView mSubtitle;

        @BindView(R.id.item_product_background)
        View mBackground;

        Offer product;
        final Context context;

        public Holder(Context context, ViewGroup parent, OnProductClickListener listener) {
            super(LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_product, parent, false));
            this.context = context;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> handleClick(listener, view));
        }

        private void handleClick(OnProductClickListener listener, View view) {
            // The listener here is the adapter's dispatchProductClick, which handles a missing
            // adapter listener.
            listener.onProductClick(product);
        }

        /**
         * Returns the lowest-priced Amount among the offer's ProductSpecs by comparing their
         * getAmount values. Prices 199, 99 and 299 give 99, and among equal lowest prices the
         * first wins because the test is strict. An empty list leaves minPrice null when it
         * reaches checkNotNull.
         */
        static Amount getBillingPeriod(Offer product) {
            Amount minPrice = null;
            for (ProductSpec method : product.getProducts()) {
                if (minPrice == null ||
                        method.price.getAmount().compareTo(minPrice.getAmount()) < 0) {
                    minPrice = method.price;
                }
            }
            return Preconditions2.checkNotNull(minPrice);
        }
    }
}

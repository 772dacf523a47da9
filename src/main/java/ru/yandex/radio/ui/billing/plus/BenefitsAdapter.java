/*
 * Shows a list of paywall benefits, one row per item, with the benefit's title and subtitle in two
 * text views. The list is swapped from outside by assigning items and then notifying the adapter,
 * which keeps no copy of its own. Each row holder binds its views when it is created, so
 * onBindViewHolder only sets text.
 */
package ru.yandex.radio.ui.billing.plus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import unnamed.PaywallBenefit;

final class BenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is zero until a list is assigned; the caller replaces the
     * whole list and must call notifyDataSetChanged itself.
     */
    List<PaywallBenefit> items = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The attach flag is false because the RecyclerView adds the row to the parent itself.
        return new BenefitViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131624036, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates BenefitViewHolder instances.
        BenefitViewHolder benefitViewHolder = (BenefitViewHolder) holder;
        PaywallBenefit benefit = this.items.get(i);
        benefitViewHolder.mTextViewTitle.setText(benefit.title);
        benefitViewHolder.mTextViewDescription.setText(benefit.subtitle);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    class BenefitViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427835)
        TextView mTextViewDescription;
        @BindView(2131427837)
        TextView mTextViewTitle;

        BenefitViewHolder(View view) {
            super(view);
            // Fills the two annotated text view fields from the row view, so they are ready before
            // the first bind.
            ButterKnife.bind(this, view);
        }
    }
}

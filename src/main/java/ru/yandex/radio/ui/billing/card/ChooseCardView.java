/*
 * Binds the card-list part of the choose-card bottom sheet and turns user actions into calls on a
 * Listener. The constructor wires five sources to that listener: the sheet being hidden, the error
 * view's action, the error view's dismissal, taps on a card row, and taps on an add-card footer
 * row placed after the cards. The list area starts fully transparent and is revealed only by
 * showCards or showWithAnimation. setCards replaces the card rows shown.
 */
package ru.yandex.radio.ui.billing.card;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collection;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.billing.CardAdapter;
import ru.yandex.radio.ui.view.BottomSheetErrorView;

import unnamed.AbstractViewFactory;
import unnamed.BaseViewHolder;
import unnamed.BottomSheets;
import unnamed.BoundCardInfo;
import unnamed.HeaderFooterAdapter;
import unnamed.Theme;

public class ChooseCardView {

    /**
     * Filled by ChooseCardView_ViewBinding during ButterKnife.bind in the constructor.
     */
    @BindView(R.id.list)
    RecyclerView mCardsList;
    @BindView(R.id.error_view)
    View mRoot;

    private HeaderFooterAdapter<CardAdapter> cardsAdapter;

    public final BottomSheets.BottomSheet sheet;

    Listener listener;

    public ChooseCardView(Activity activity, BottomSheets.BottomSheet sheet, @NonNull Theme theme) {

        ButterKnife.bind(this, activity);
        this.sheet = sheet;

        // Stays invisible until showCards or showWithAnimation sets alpha back to 1.
        mRoot.setAlpha(0f);

        // Every listener callback below checks for null, because the listener is assigned only
        // after construction.
        sheet.hideListener = new BottomSheets.BottomSheet.HideListener() {
            @Override
            public void onHidden() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        };

        sheet.errorView.setTextIds(
            2131951781,
            2131951780,
            2131951779
        );

        sheet.errorView.errorListener = new BottomSheetErrorView.ErrorListener() {
            @Override
            public void onAction() {
                if (listener != null) {
                    listener.onRetry();
                }
            }

            @Override
            public void onHidden() {
                if (listener != null) {
                    listener.onErrorDismiss();
                }
            }
        };

        // Wraps the card adapter so a footer row can follow the card rows. Taps on card rows go to
        // selectCard.
        this.cardsAdapter = new HeaderFooterAdapter<CardAdapter>(new CardAdapter(theme));
        this.cardsAdapter.wrapped.listener = card -> selectCard(card);

        cardsAdapter.setFooter(new AbstractViewFactory<RecyclerView.ViewHolder>() {

            private void onItemClick(View itemView) {
                if (listener != null) {
                    listener.onAddCardClick();
                }
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                // Each footer row is a plain BaseViewHolder whose click asks the listener to add a
                // card.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131624100, parent, false);
                view.setOnClickListener(v -> onItemClick(v));
                return new BaseViewHolder(view);
            }
        });

        mCardsList.setAdapter(cardsAdapter);
    }

    private void selectCard(BoundCardInfo item) {
        if (listener != null) {
            listener.onCardSelected(item);
        }
    }

    public final void showCards() {
        // Shows the list instantly, while showWithAnimation slides it in. Both reveal methods call
        // sheet.showLoading first.
        sheet.showLoading();
        mRoot.setAlpha(1f);
    }

    public final void setCards(Collection<BoundCardInfo> cards) {
        // Replaces the rows in the wrapped card adapter; the footer row is kept separately by
        // HeaderFooterAdapter.
        cardsAdapter.wrapped.setCards(cards);
    }

    public final void showWithAnimation() {
        sheet.showLoading();
        // Moves the list one full height down, then animates it up to its resting place.
        // getHeight() is non-zero only after layout has run.
        mRoot.setTranslationY(mRoot.getHeight());
        mRoot.setAlpha(1f);
        mRoot.animate().translationY(0).start();
    }

    public interface Listener {
        void onCardSelected(@NonNull BoundCardInfo cardInfo);
        void onAddCardClick();
        void onDismiss();
        void onRetry();
        void onErrorDismiss();
    }

}

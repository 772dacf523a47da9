/*
 * Wraps a bottom sheet that holds a card list. It binds the activity's views, starts the sheet in
 * its loading state with the root invisible, and sets up an OfferProductAdapter. Card clicks and
 * the sheet being hidden are both forwarded to the optional Callbacks object. That object is read
 * at event time, so it can be set after construction.
 */
package ru.yandex.radio.ui.billing;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.BottomSheets;
import ru.yandex.radio.R;
import unnamed.ProductSpec;
import unnamed.Theme;

public class OfferProductListView {

	final BottomSheets.BottomSheet sheet;

	public final Context context;

	@BindView(R.id.product_list_cards)
    RecyclerView mCardsList;

	@BindView(R.id.product_list_root)
    public View mRoot;

    @BindView(R.id.product_list_title)
    public TextView mTitle;

	@BindView(R.id.product_list_subtitle)
    public TextView mSubtitle;

	public final OfferProductAdapter adapter;

	public Callbacks callbacks;

	public OfferProductListView(Activity context, BottomSheets.BottomSheet sheet,
			Theme theme) {
		// Must run first, because mRoot and mCardsList stay null until the activity's views are
		// bound.
		ButterKnife.bind(this, context);

		this.sheet = sheet;
		this.mRoot.setAlpha(0f);
		this.context = context;
		this.sheet.showLoading();
		this.sheet.hideListener = new BottomSheets.BottomSheet.HideListener() {
			@Override
			public void onHidden() {
				if (callbacks != null) {
					callbacks.onBackRequested();
				}
			}
		};
		this.adapter = new OfferProductAdapter(theme);
		this.adapter.listener = this::dispatchOfferClick;
		this.mCardsList.setAdapter(adapter);
	}


	private void dispatchOfferClick(ProductSpec method) {
		if (callbacks != null) {
			callbacks.onOfferSelected(method);
		}
	}
	public interface Callbacks {
		void onBackRequested();
		void onOfferSelected(ProductSpec method);
	}

}

/*
 * Wraps the benefits screen's widgets: a progress indicator, a list of benefits behind a header
 * and footer adapter, and a bottom-sheet error view. The presenter drives it with showProgress,
 * showBenefits and hideProgress, and hears back through Listener. A retry comes from the error
 * sheet's action. A close comes either from the close button or from the error sheet being hidden.
 */
package ru.yandex.radio.ui.billing.plus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.yandex.radio.ui.view.BottomSheetErrorView;

import unnamed.AbstractViewFactory;
import unnamed.BaseViewHolder;
import unnamed.DividerItemDecoration;
import unnamed.HeaderFooterAdapter;
import unnamed.PaywallBenefit;
import unnamed.Preconditions2;
import unnamed.TopSpacingItemDecoration;

public class YandexPlusBenefitsView {
    /**
     * Assigned by the activity in onStart and may still be null before that, which is why every
     * call into it is null-checked.
     */
    Listener listener;
    /**
     * Holds the BenefitsAdapter as its wrapped adapter; benefit data is pushed into that inner
     * adapter while the holder adds the header row.
     */
    private final HeaderFooterAdapter<BenefitsAdapter> adapterHolder;
    private final Context context;
    private final BottomSheetErrorView errorView;

    @BindView(2131427668)
    View mProgress;
    @BindView(2131427697)
    RecyclerView mRecyclerView;

    public interface Listener {
        void onClose();

        void onRetry();
    }

    YandexPlusBenefitsView(Context context, View view) {
        this.context = context;
        // Binding must come before the RecyclerView setup below, which uses mRecyclerView.
        ButterKnife.bind(this, view);
        this.adapterHolder = new HeaderFooterAdapter<>(new BenefitsAdapter());
        this.errorView = new BottomSheetErrorView(view);
        this.errorView.setTextIds(2131951781, 2131951780, 2131951779);
        this.errorView.errorListener = new BottomSheetErrorView.ErrorListener() {
            @Override
            public final void onAction() {
                if (YandexPlusBenefitsView.this.listener != null) {
                    YandexPlusBenefitsView.this.listener.onRetry();
                }
            }

            @Override
            public final void onHidden() {
                if (YandexPlusBenefitsView.this.listener != null) {
                    YandexPlusBenefitsView.this.listener.onClose();
                }
            }
        };
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of its parent.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.mRecyclerView.setAdapter(this.adapterHolder);
        // The top spacing is the platform app icon size, in pixels.
        this.mRecyclerView.addItemDecoration(new TopSpacingItemDecoration(view.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size)));
        Drawable divider = android.support.v4.content.ContextCompat.getDrawable(view.getContext(), 2131230890);
        this.mRecyclerView.addItemDecoration(new DividerItemDecoration(Preconditions2.checkNotNull(divider)) {
            // No divider above the first row
            @Override
            public final boolean shouldDrawDivider(int position) {
                return position > 0;
            }
        });
    }

    public final void showProgress() {
        // 0 is View.VISIBLE; the error sheet is hidden so only the spinner shows.
        this.mProgress.setVisibility(0);
        this.errorView.hide();
    }

    public final void showBenefits(List<PaywallBenefit> benefits) {
        // 8 is View.GONE.
        this.mProgress.setVisibility(8);
        this.errorView.hide();
        // The header is set again on each call and supplies one title row, built by
        // createTitleView.
        this.adapterHolder.setHeader(new AbstractViewFactory<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return new BaseViewHolder(createTitleView(parent));
            }
        });
        BenefitsAdapter benefitsAdapter = this.adapterHolder.wrapped;
        // The caller's list is used directly, not copied.
        benefitsAdapter.items = benefits;
        benefitsAdapter.notifyDataSetChanged();
    }

    public final void hideProgress() {
        this.mProgress.setVisibility(8);
        // Ending progress this way brings up the error sheet. Its action leads to onRetry and
        // hiding it leads to onClose.
        this.errorView.showDelayed();
    }

    @OnClick(2131427418)
    void onCloseClick() {
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    private View createTitleView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624101, parent, false);
        ((TextView) view.findViewById(2131427837)).setText(this.context.getString(2131952098));
        return view;
    }
}

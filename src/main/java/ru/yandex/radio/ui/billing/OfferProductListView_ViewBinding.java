/*
 * Fills OfferProductListView's four view fields by id from a root view and nulls them on unbind.
 * The root is only required to exist, while the other three are also checked against their
 * expected types.
 */
package ru.yandex.radio.ui.billing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import butterknife.internal.Utils;

public class OfferProductListView_ViewBinding implements Unbinder {
  private OfferProductListView target;

  public OfferProductListView_ViewBinding(OfferProductListView target, View source) {
    this.target = target;

    target.mCardsList = Utils.findRequiredViewAsType(source, R.id.product_list_cards, "field 'mCardsList'", RecyclerView.class);
    // mRoot is typed as a plain View, so no cast check is made.
    target.mRoot = Utils.findRequiredView(source, R.id.product_list_root, "field 'mRoot'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.product_list_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.product_list_subtitle, "field 'mSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferProductListView target = this.target;
    // Calling unbind twice throws here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardsList = null;
    target.mRoot = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}

/*
 * Looks up the four views of a payment item inside the given root view, stores them in a
 * CardHolder's fields, and clears them again on unbind. Each lookup uses findRequiredViewAsType,
 * which fails with the quoted field name when the id is absent or the view has another type.
 */
package ru.yandex.radio.ui.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import butterknife.internal.Utils;

public class OfferProductAdapter$CardHolder_ViewBinding implements Unbinder {
  private OfferProductAdapter.CardHolder target;

  public OfferProductAdapter$CardHolder_ViewBinding(OfferProductAdapter.CardHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_payment_method_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.item_payment_method_subtitle, "field 'mSubtitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.item_payment_method_price, "field 'mPrice'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.item_payment_method_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferProductAdapter.CardHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mPrice = null;
    target.mIcon = null;
  }
}

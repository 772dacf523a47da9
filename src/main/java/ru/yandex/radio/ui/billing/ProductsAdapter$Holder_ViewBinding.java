/*
 * Binds ProductsAdapter.Holder's title, hint and background views by id from a root view and nulls
 * them on unbind. The two text views are also type-checked, while the background is taken as a
 * plain View.
 */
package ru.yandex.radio.ui.billing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import butterknife.internal.Utils;

public class ProductsAdapter$Holder_ViewBinding implements Unbinder {
  private ProductsAdapter.Holder target;

  public ProductsAdapter$Holder_ViewBinding(ProductsAdapter.Holder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_purchase_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.item_purchase_hint, "field 'mSubtitle'", TextView.class);
    target.mBackground = Utils.findRequiredView(source, R.id.item_product_background, "field 'mBackground'");
  }

  @Override
  public void unbind() {
    ProductsAdapter.Holder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mBackground = null;
  }
}

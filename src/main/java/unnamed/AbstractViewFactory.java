/*
 * Base for view factories: keeps the change token that an adapter hands over through setListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class AbstractViewFactory<TViewHolder extends RecyclerView.ViewHolder>
    implements ViewFactory<TViewHolder> {

  private Token listener;
  @Override
  public final void setListener(Token listener) {
    this.listener = listener;
  }
}

/*
 * Builds the holder for one adapter slot and takes a token to call when that slot's view changes.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewFactory<TViewHolder extends RecyclerView.ViewHolder> {
  TViewHolder createViewHolder(ViewGroup parent);

  void setListener(Token listener);

  interface Token {
    void onViewChanged();
  }
}

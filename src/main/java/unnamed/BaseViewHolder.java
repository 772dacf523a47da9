/*
 * ViewHolder that caches its item view's Context for subclasses, and can build its own view from a
 * layout resource.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  protected final Context context;

  public BaseViewHolder(View itemView) {
    super(itemView);
    context = itemView.getContext();
  }

  public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
    // Passing false inflates with the parent's layout params but leaves adding the view to
    // RecyclerView.
    this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
  }
}

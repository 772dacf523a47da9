/*
 * Base adapter that hands every call to a wrapped adapter unchanged, so subclasses override only
 * what they remap. Observers are registered on both adapters, so changes the wrapped adapter
 * announces reach RecyclerView directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A derivative of RecyclerView.Adapter that wraps another RecyclerView.Adapter
 * and forwards calls to it.
 */
public abstract class WrapperAdapter<T extends RecyclerView.Adapter<?>>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final T wrapped;

  public WrapperAdapter(T wrapped) {
    this.wrapped = wrapped;
    // Stable ids mirror the wrapped adapter; setHasStableIds below refuses to enable them when the
    // wrapped adapter lacks them.
    setHasStableIds(wrapped.hasStableIds());
  }

  @Override
  public int getItemCount() {
    return wrapped.getItemCount();
  }

  @Override
  public long getItemId(int position) {
    return wrapped.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return wrapped.getItemViewType(position);
  }

  /**
   * The raw cast lets any holder reach the wrapped adapter's typed bind; a holder of the wrong
   * type fails there with ClassCastException.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((RecyclerView.Adapter) wrapped).onBindViewHolder(holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return wrapped.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    super.registerAdapterDataObserver(observer);
    wrapped.registerAdapterDataObserver(observer);
  }

  @Override
  public void setHasStableIds(boolean hasStableIds) {
    if (hasStableIds && !wrapped.hasStableIds()) {
      throw new IllegalStateException("Cannot use stable ids. Wrapped adapter does not have " +
          "stable ids.");
    }
    super.setHasStableIds(hasStableIds);
  }

  @Override
  public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    super.unregisterAdapterDataObserver(observer);
    wrapped.unregisterAdapterDataObserver(observer);
  }
}

/*
 * Wraps another adapter and adds an optional header at position 0 and an optional footer at the
 * last position, each built by a ViewFactory. Positions passed to the wrapped adapter drop the
 * header slot. Wrapped view types and ids are raised by 2, so Integer.MIN_VALUE and
 * Integer.MIN_VALUE + 1 stay reserved for header and footer. On the wrapped adapter, each
 * registered observer is swapped for a proxy that adds the header offset.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class HeaderFooterAdapter<T extends RecyclerView.Adapter<?>>
    extends WrapperAdapter<T> {

  /**
   * Handed to the current header or footer factory, so its onViewChanged rebinds just that slot.
   */
  private final ViewFactory.Token headerListener = () -> notifyHeaderChanged();
  private final ViewFactory.Token footerListener = () -> notifyFooterChanged();

  private ViewFactory header;
  private ViewFactory footer;

  private boolean headerFullSpan;
  private boolean footerFullSpan;

  /**
   * Maps each observer registered here to its shifting proxy on the wrapped adapter; unregistering
   * must pass that same proxy instance.
   */
  private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> observerMap = new HashMap<>();

  public HeaderFooterAdapter(T wrapped) {
    super(wrapped);
    setHeader(null);
    setFooter(null);
  }

  /**
   * With a header, outer position 3 maps to wrapped position 2; without one, positions match.
   */
  private int toWrappedPosition(int position) {
    return position - (hasHeader() ? 1 : 0);
  }

  /**
   * StaggeredGridLayoutManager params get the flag and are set again so the view picks it up.
   * GridLayoutManager params are left alone. Any other params, or none, throw only when full span
   * is asked for.
   */
  private static void setFullSpan(RecyclerView.ViewHolder holder, boolean fullSpan) {
    final View itemView = holder.itemView;
    final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams layoutParams2 =
          (StaggeredGridLayoutManager.LayoutParams) layoutParams;
      layoutParams2.setFullSpan(fullSpan);
      itemView.setLayoutParams(layoutParams2);
    } else if (false == layoutParams instanceof GridLayoutManager.LayoutParams) {
      if (fullSpan) {
        throw new IllegalStateException("Works only with StaggeredGridLayoutManager");
      }
    }
  }

  private boolean hasFooter() {
    return null != footer;
  }

  private int getFooterPosition() {
    if (!hasFooter()) {
      throw new IllegalStateException("No footer.");
    }
    // A header, 5 wrapped items and a footer give a count of 7, so the footer sits at 6.
    return getItemCount() - 1;
  }

  private void notifyFooterChanged() {
    notifyItemChanged(getFooterPosition());
  }

  private void notifyHeaderChanged() {
    notifyItemChanged(0 /* headerPosition */);
  }

  /**
   * Covers removal, insertion and replacement. The old factory's token is cleared each time, so it
   * can no longer refresh this adapter. Passing the same instance does nothing.
   */
  public final void setHeader(ViewFactory header) {
    final ViewFactory prevHeader = this.header;
    if (header == prevHeader) {
      return;
    }
    final int headerPosition = 0;
    if (null == header) {
      if (null != prevHeader) {
        prevHeader.setListener(null);
        this.header = null;
        notifyItemRemoved(headerPosition);
      }
    } else if (null == prevHeader) {
      this.header = header;
      this.header.setListener(headerListener);
      notifyItemInserted(headerPosition);
    } else {
      prevHeader.setListener(null);
      this.header = header;
      this.header.setListener(headerListener);
      notifyItemChanged(headerPosition);
    }
  }

  @Override
  public final int getItemCount() {
    int count = super.getItemCount();
    if (null != header) {
      count++;
    }
    if (null != footer) {
      count++;
    }
    return count;
  }

  @Override
  public final long getItemId(int position) {
    // Header and footer use reserved ids; wrapped ids are shifted by 2
    if (null != header && position == 0) {
      return Integer.MIN_VALUE;
    }
    if (null != footer && position == getFooterPosition()) {
      return Integer.MIN_VALUE + 1;
    }
    if (super.getItemCount() >= Integer.MAX_VALUE - 2) {
      throw new IllegalStateException("HeaderRecyclerViewAdapter offsets your BasicItemType by 2");
    }
    final long itemId = super.getItemId(toWrappedPosition(position));
    // NO_ID passes through unchanged; any other wrapped id is raised by 2, so 5 becomes 7.
    return (itemId == RecyclerView.NO_ID) ? itemId : (itemId + 2);
  }

  @Override
  public final int getItemViewType(int position) {
    if (null != header && position == 0) {
      return Integer.MIN_VALUE;
    }
    if (null != footer && position == getFooterPosition()) {
      return Integer.MIN_VALUE + 1;
    }
    if (super.getItemCount() >= Integer.MAX_VALUE - 2) {
      throw new IllegalStateException("HeaderRecyclerViewAdapter offsets your BasicItemType by 2");
    }
    // Wrapped type 0 becomes 2; onCreateViewHolder subtracts 2 again before asking the wrapped
    // adapter.
    return 2 + super.getItemViewType(toWrappedPosition(position));
  }

  public final void setFooter(ViewFactory footer) {
    final ViewFactory prevFooter = this.footer;
    if (footer == prevFooter) {
      return;
    }
    if (null == footer) {
      if (null != prevFooter) {
        prevFooter.setListener(null);
        this.footer = null;
        // With the footer already null, getItemCount equals the old footer position: a count of 7
        // with the footer at 6 drops to 6, so slot 6 is reported removed.
        notifyItemRemoved(getItemCount());
      }
    } else if (null == prevFooter) {
      this.footer = footer;
      this.footer.setListener(footerListener);
      // The field is stored first because getFooterPosition throws while no footer is set.
      notifyItemInserted(getFooterPosition());
    } else {
      prevFooter.setListener(null);
      this.footer = footer;
      this.footer.setListener(footerListener);
      notifyItemChanged(getFooterPosition());
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header and footer holders come from their factories, so binding only applies the span
    // setting.
    if (null != header && position == 0) {
      setFullSpan(holder, headerFullSpan);
      return;
    }
    if (null != footer && position == getFooterPosition()) {
      setFullSpan(holder, footerFullSpan);
      return;
    }
    super.onBindViewHolder(holder, toWrappedPosition(position));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Reserved types go to the matching factory; every other type has the offset of 2 removed.
    if (viewType == Integer.MIN_VALUE) {
      if (null != header) {
        return header.createViewHolder(parent);
      }
    }
    if (viewType == Integer.MIN_VALUE + 1) {
      if (null != footer) {
        return footer.createViewHolder(parent);
      }
    }
    return super.onCreateViewHolder(parent, viewType - 2);
  }

  @Override
  public final void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
    // The base call registers the observer here and directly on the wrapped adapter; below, that
    // direct registration is replaced by the proxy.
    super.registerAdapterDataObserver(observer);
    // Observe the wrapped adapter through an observer that shifts positions past the header
    RecyclerView.AdapterDataObserver wrapped = new RecyclerView.AdapterDataObserver() {
      @Override
      public final void onChanged() {
        observer.onChanged();
      }

      @Override
      public final void onItemRangeChanged(int positionStart, int itemCount) {
        // hasHeader is read when the event fires, so while a header exists a wrapped change at 0
        // reaches the observer as 1.
        observer.onItemRangeChanged(positionStart + (hasHeader() ? 1 : 0), itemCount);
      }

      @Override
      public final void onItemRangeChanged(
          int positionStart,
          int itemCount,
          Object payload) {
        observer.onItemRangeChanged(
            positionStart + (hasHeader() ? 1 : 0), itemCount, payload);
      }

      @Override
      public final void onItemRangeInserted(
          int positionStart,
          int itemCount) {
        observer.onItemRangeInserted(positionStart + (hasHeader() ? 1 : 0), itemCount);
      }

      @Override
      public final void onItemRangeMoved(
          int fromPosition,
          int toPosition, int itemCount) {
        observer.onItemRangeMoved(fromPosition + (hasHeader() ? 1 : 0),
            toPosition + (hasHeader() ? 1 : 0), itemCount);
      }

      @Override
      public final void onItemRangeRemoved(
          int positionStart,
          int itemCount) {
        observer.onItemRangeRemoved(positionStart + (hasHeader() ? 1 : 0), itemCount);
      }
    };
    observerMap.put(observer, wrapped);
    // This must follow the base call, since that call is what put the raw observer on the wrapped
    // adapter.
    this.wrapped.unregisterAdapterDataObserver(observer);
    this.wrapped.registerAdapterDataObserver(wrapped);
  }

  @Override
  public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    // Registration is undone in reverse: the proxy leaves the wrapped adapter and the raw observer
    // goes back on it. The base call then removes the raw observer from both adapters.
    final RecyclerView.AdapterDataObserver wrapped = observerMap.get(observer);
    observerMap.remove(observer);
    this.wrapped.unregisterAdapterDataObserver(wrapped);
    this.wrapped.registerAdapterDataObserver(observer);
    super.unregisterAdapterDataObserver(observer);
  }

  public final boolean hasHeader() {
    return null != header;
  }
}

/*
 * Turns a function from parent ViewGroup to View into a ViewFactory, wrapping each produced view
 * in a plain BaseViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import rx.functions.Func1;

public final class FuncViewFactory extends AbstractViewFactory<RecyclerView.ViewHolder> {
  final Func1<ViewGroup, View> func;

  public FuncViewFactory(Func1<ViewGroup, View> func) {
    this.func = func;
  }

  @Override
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    final View view = func.call(parent);
    // A function that returns null makes creation throw NullPointerException with this message.
    if (null == view) {
      throw new NullPointerException("View factory did not provide view.");
    }
    return new BaseViewHolder(view);
  }
}

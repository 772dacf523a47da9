/*
 * Assigns the required recycler view and fragment frame from the inflated layout to
 * PersonalFragment's fields, and clears both on unbind, which works only once per binding.
 */
package ru.yandex.radio.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the found view is a RecyclerView and fails at bind
    // time otherwise.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFragmentFrame = Utils.findRequiredView(source, R.id.fragment_frame, "field 'mFragmentFrame'");
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFragmentFrame = null;
  }
}

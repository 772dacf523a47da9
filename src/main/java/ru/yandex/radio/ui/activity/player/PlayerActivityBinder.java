/*
 * Puts the player activity's grid pager into its field when constructed and nulls that field on
 * unbind. Calling unbind a second time throws.
 */
package ru.yandex.radio.ui.activity.player;

import android.support.wearable.view.GridViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

/**
 * Биндер для {@link PlayerActivity}
 *
 */
public class PlayerActivityBinder<T extends PlayerActivity> implements Unbinder {
  protected T target;

  public PlayerActivityBinder( T target, Finder finder, Object source ) 
  {
    this.target = target;

    // The lookup is required, so a missing pager view fails here instead of leaving the field
    // null.
    target.mPager = finder.findRequiredViewAsType(source, R.id.player_grid_pager, "field 'mPager'", GridViewPager.class);
  }

  @Override 
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;

    this.target = null;
  }
}

/*
 * Looks up the player grid pager in the inflated view and assigns it to PlayerActivity.mPager,
 * then clears it on unbind. Because the target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package ru.yandex.radio.ui.activity.player;

import android.support.wearable.view.GridViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.player_grid_pager, "field 'mPager'", GridViewPager.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}

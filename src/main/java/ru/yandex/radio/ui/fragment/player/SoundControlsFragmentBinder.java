/*
 * Binds a SoundControlsFragment to its volume controls. Three views go into fragment fields, and
 * the volume up and volume down views get handlers that call the fragment. Volume down carries
 * both a debounced click listener and a long-click listener. unbind clears both listeners along
 * with the fields, and calling it twice throws.
 */
package ru.yandex.radio.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

public class SoundControlsFragmentBinder<T extends SoundControlsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach their listeners. The fragment never receives these views in a
   * field.
   */
  private View volumeUpView;
  private View volumeDownView;

  public SoundControlsFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContainer = finder.findRequiredViewAsType(source, R.id.sound_control_container, "field 'mContainer'", LinearLayout.class);
    target.mProgressVolume = finder.findRequiredViewAsType(source, R.id.sound_control_volume, "field 'mProgressVolume'", ProgressBar.class);
    target.mVolumeMinus = finder.findRequiredViewAsType(source, R.id.volume_minus, "field 'mVolumeMinus'", ImageView.class);
    // Looked up only to attach its listener; no fragment field receives this view.
    view = finder.findRequiredView(source, R.id.sound_control_up, "method 'onVolumeUpClick'");
    volumeUpView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVolumeUpClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sound_control_down, "method 'onVolumeDownClick' and method 'onVolumeDownLongClick'");
    volumeDownView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVolumeDownClick();
      }
    });
    // This listener is not debounced, and it returns the fragment's result. By Android's rules,
    // returning true consumes the press so the following click is not delivered. Returning false
    // lets onVolumeDownClick run as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onVolumeDownLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mContainer = null;
    target.mProgressVolume = null;
    target.mVolumeMinus = null;


    volumeUpView.setOnClickListener(null);
    volumeUpView = null;

    // Both listeners are removed, since each one holds the fragment.
    volumeDownView.setOnClickListener(null);
    volumeDownView.setOnLongClickListener(null);
    volumeDownView = null;

    this.target = null;
  }
}

/*
 * Wires PersonalConfiguratorActivity's views and click handlers. The constructor finds each
 * required view by id, assigns the activity's view fields and attaches debounced click listeners
 * that call the matching activity methods. unbind clears the activity's view fields once and
 * throws if called again.
 */
package ru.yandex.radio.ui.personal.configurator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class PersonalConfiguratorActivity_ViewBinding implements Unbinder {
  private PersonalConfiguratorActivity target;

  private View pickColorView;

  private View pickIconView;

  private View pickRandomView;

  private View createView;

  private View switchPrivacyView;

  public PersonalConfiguratorActivity_ViewBinding(final PersonalConfiguratorActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", EditText.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.station_cover, "field 'mIconView'", ImageView.class);
    // create_station is both the mCreate field and the trigger for createAndStartPersonalStation.
    view = Utils.findRequiredView(source, R.id.create_station, "field 'mCreate' and method 'createAndStartPersonalStation'");
    target.mCreate = view;
    createView = view;
    // A DebouncedClickListener drops fast repeat taps, which keeps duplicate create requests down
    // on top of pendingRequest.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.createAndStartPersonalStation();
      }
    });
    target.mPrivacySwitch = Utils.findRequiredViewAsType(source, R.id.privacy_switch, "field 'mPrivacySwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.change_color, "method 'pickColor'");
    pickColorView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.pickColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_image, "method 'pickIcon'");
    pickIconView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.pickIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.randomize, "method 'pickRandom'");
    pickRandomView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.pickRandom();
      }
    });
    // The privacy row, not the switch itself, gets the click handler that flips the switch.
    view = Utils.findRequiredView(source, R.id.privacy, "method 'switchPrivacy'");
    switchPrivacyView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.switchPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalConfiguratorActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's view fields are cleared; the saved click views keep their listeners.
    target.mToolbar = null;
    target.mNameView = null;
    target.mIconView = null;
    target.mCreate = null;
    target.mPrivacySwitch = null;
  }
}

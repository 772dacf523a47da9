package ru.yandex.radio.ui.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {

    private AboutActivity target;

    private View logoView;
    private View otherAppsView;
    private View licenseView;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, 2131427848, "field 'toolbar'", Toolbar.class);
        // The logo is first found as a plain View and then cast separately; the description string
        // names both the field and the method bound to it, so a lookup failure reports both.
        View view = Utils.findRequiredView(source, 2131427610, "field 'logo' and method 'copyUUID'");
        target.logo = Utils.castView(view, 2131427610, "field 'logo'", ImageView.class);
        logoView = view;
        logoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View p0) {
                // The long-click result is copyUUID's return value, which is always true, so the
                // press is consumed.
                return target.copyUUID();
            }
        });

        target.version = Utils.findRequiredViewAsType(source, 2131427870, "field 'version'", TextView.class);
        otherAppsView = target.otherYandexApps = Utils.findRequiredView(source, 2131427637, "field 'otherYandexApps' and method 'showOtherApps'");
        otherAppsView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.showOtherApps();
            }
        });

        target.copyright = Utils.findRequiredViewAsType(source, 2131427482, "field 'copyright'", TextView.class);
        licenseView = Utils.findRequiredView(source, 2131427406, "method 'showLicense'");
        licenseView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.showLicense();
            }
        });
    }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.logo = null;
    target.version = null;
    target.otherYandexApps = null;
    target.copyright = null;
  }
}

/*
 * Binds eight AuthorizedProfileFragment view fields and attaches a debounced click on the
 * subscription button that calls showSubscriptionFragment. When the logout view is present, it
 * also attaches a debounced click that calls logout. unbind clears the eight fields but not the
 * listeners.
 */
package ru.yandex.radio.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class AuthorizedProfileFragment_ViewBinding implements Unbinder {

    private AuthorizedProfileFragment target;

    private View subscriptionButton;
    private View logoutButton;

    public AuthorizedProfileFragment_ViewBinding(AuthorizedProfileFragment target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, 2131427676, "field 'mIcon'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, 2131427678, "field 'mName'", TextView.class);
        target.mLogin = Utils.findRequiredViewAsType(source, 2131427673, "field 'mLogin'", TextView.class);
        target.mWithSubscription = Utils.findRequiredView(source, 2131427906, "field 'mWithSubscription'");
        target.mWithoutSubscription = Utils.findRequiredView(source, 2131427907, "field 'mWithoutSubscription'");
        target.mTracksCount = Utils.findRequiredViewAsType(source, 2131427852, "field 'mTracksCount'", TextView.class);
        target.mLikesPlaylist = Utils.findRequiredView(source, 2131427601, "field 'mLikesPlaylist'");
        target.mProgress = Utils.findRequiredView(source, 2131427686, "field 'mProgress'");

        // The subscription button is required, so a layout without it fails here.
        subscriptionButton = Utils.findRequiredView(source, 2131427433, "method 'showSubscriptionFragment'");
        subscriptionButton.setOnClickListener(new DebouncedClickListener() {
            @Override public final void onDebouncedClick() {
        target.showSubscriptionFragment();
            }
        });

        // findViewById is used instead of a required lookup because the logout view may be missing
        // from the layout. When it returns null, no listener is set and logoutButton stays null.
        View maybeLogoutButton = source.findViewById(2131427611);
        if (maybeLogoutButton != null) {
            logoutButton = maybeLogoutButton;
            logoutButton.setOnClickListener(new DebouncedClickListener() {
                @Override public final void onDebouncedClick() {
                    target.logout();
                }
            });
        }
    }

  @Override
  public void unbind() {
    AuthorizedProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mLogin = null;
    target.mWithSubscription = null;
    target.mWithoutSubscription = null;
    target.mTracksCount = null;
    target.mLikesPlaylist = null;
    target.mProgress = null;
  }
}

/*
 * Sets PlayerItemView's fields to views in its layout and clears them all on unbind. Title,
 * subtitle, meta area, overflow menu and cover are required, and binding fails without them.
 * overflowContainer and coverContainer come from findViewById and stay null in layouts without
 * them, so updateLayoutParams checks them before use.
 */
package ru.yandex.radio.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class PlayerItemView_ViewBinding implements Unbinder {
    private PlayerItemView target;

    public PlayerItemView_ViewBinding(PlayerItemView target, View source) {
        this.target = target;
        target.trackTitle = Utils.findRequiredViewAsType(source, R.id.name, "field 'trackTitle'", TextView.class);
        target.trackSubtitle = Utils.findRequiredViewAsType(source, R.id.artist, "field 'trackSubtitle'", TextView.class);
        target.trackMeta = Utils.findRequiredView(source, R.id.track_meta, "field 'trackMeta'");
        // Optional, like coverContainer below.
        target.overflowContainer = source.findViewById(R.id.overflow_container);
        target.menuOverflow = Utils.findRequiredView(source, R.id.menu_overflow, "field 'menuOverflow'");
        target.coverContainer = source.findViewById(R.id.cover_container);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    }

    public void unbind() {
        PlayerItemView target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.trackTitle = null;
        target.trackSubtitle = null;
        target.trackMeta = null;
        target.overflowContainer = null;
        target.menuOverflow = null;
        target.coverContainer = null;
        target.cover = null;
    }
}

/*
 * Generated view binding for PlayerActivity. It fills the five view fields from the inflated
 * layout, typed by class where needed. unbind nulls them and throws if called a second time.
 */
package ru.yandex.radio.ui.player;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import butterknife.internal.Utils;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity target;

    public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
        this.target = target;

        // Each typed lookup throws when its id is missing or the view has a different class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.player_status_container, "field 'statusView'", PlayerStatusView.class);
        target.playerControlsView = Utils.findRequiredViewAsType(source, R.id.player_controls_holder, "field 'playerControlsView'", PlayerControlsView.class);
        target.playbackQueueView = Utils.findRequiredViewAsType(source, R.id.track_view_holder, "field 'playbackQueueView'", PlaybackQueueView.class);
        // blurRoot needs no cast; PlayerActivity casts its background itself.
        target.blurRoot = Utils.findRequiredView(source, R.id.blur_root, "field 'blurRoot'");
    }

    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.statusView = null;
        target.playerControlsView = null;
        target.playbackQueueView = null;
        target.blurRoot = null;
    }
}

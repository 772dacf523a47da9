package com.yandex.strannik.internal.ui.social.gimap;

import unnamed.Transform;

/**
 * Adapts a fragment's updateTrack to the Transform that GimapViewModel.updateTrack expects.
 */
final class TrackUpdater implements Transform {

    private final BaseGimapFragment fragment;

    private TrackUpdater(BaseGimapFragment fragment) {
        this.fragment = fragment;
    }

    public static Transform of(BaseGimapFragment fragment) {
        return new TrackUpdater(fragment);
    }

    @Override
    public final Object invoke(Object it) {
        return fragment.updateTrack((GimapTrack) it);
    }

}

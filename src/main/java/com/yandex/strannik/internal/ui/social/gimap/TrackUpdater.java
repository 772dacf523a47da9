/*
 * Wraps a fragment so its updateTrack can serve as the update function that
 * GimapViewModel.updateTrack applies under its lock. BaseGimapFragment.updateCurrentTrack creates
 * a new one on each call.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a fragment's updateTrack to the Function1 that GimapViewModel.updateTrack expects.
 */
final class TrackUpdater implements Function1 {

    private final BaseGimapFragment fragment;

    private TrackUpdater(BaseGimapFragment fragment) {
        this.fragment = fragment;
    }

    public static Function1 of(BaseGimapFragment fragment) {
        return new TrackUpdater(fragment);
    }

    @Override
    public final Object invoke(Object it) {
        // The raw cast assumes the shared model only passes GimapTrack values.
        return fragment.updateTrack((GimapTrack) it);
    }

}

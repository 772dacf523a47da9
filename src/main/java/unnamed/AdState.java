/*
 * Immutable snapshot of ad status: the post-roll settings, the prepared ad if any, and whether
 * preparation failed. Changes are made by building new instances through the constructor,
 * failedState or withPostRollInfo. Value equality lets observers compare successive states.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import static unnamed.Checks.checkState;

public final class AdState {

    /**
     * Initial and post-reset state: no settings, no ad, no failure.
     */
    public static final AdState EMPTY = new AdState(null, null, false);

    @Nullable
    public final StationAdSettings postRollInfo;

    @Nullable
    public final PlayableAd playable;

    public final boolean preparationFailed;

    AdState(@Nullable final StationAdSettings postRollInfo,
            @Nullable final PlayableAd playable,
            final boolean preparationFailed) {
        this.postRollInfo = postRollInfo;
        this.playable = playable;
        this.preparationFailed = preparationFailed;
        // A state may carry both a playable and the failure flag only if that playable is of type
        // AD; every other combination passes.
        checkState(playable == null || !preparationFailed
                || playable.getType() == PlayableAd.PlayableAdType.AD);
    }

    @NonNull
    static AdState failedState() {
        // Starts with DEFAULT settings and no playable; callers may replace the settings with
        // withPostRollInfo.
        return new AdState(StationAdSettings.DEFAULT, null, true);
    }

    @NonNull
    final AdState withPostRollInfo(@Nullable StationAdSettings postRollInfo) {
        // Copies the playable and the failure flag unchanged.
        return new AdState(postRollInfo, playable, preparationFailed);
    }

    public final boolean hasPostRollInfo() {
        return postRollInfo != null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdState adState = (AdState) o;

        // Null-safe comparison of all three fields. Two states with null settings and null
        // playables are equal when their flags match.
        return preparationFailed == adState.preparationFailed
                && !(postRollInfo != null ? !postRollInfo.equals(adState.postRollInfo)
                : adState.postRollInfo != null)
                && !(playable != null ? !playable.equals(adState.playable) : adState.playable != null);
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, so equal states
        // hash alike.
        int result = postRollInfo != null ? postRollInfo.hashCode() : 0;
        result = 31 * result + (playable != null ? playable.hashCode() : 0);
        result = 31 * result + (preparationFailed ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names (AdMetaEvent, adPostRollInfo and so on), which
        // matters when searching logs.
        return "AdMetaEvent{" +
                "adPostRollInfo=" + postRollInfo +
                ", adPlayable=" + playable +
                ", adPreparationFailed=" + preparationFailed +
                '}';
    }

}

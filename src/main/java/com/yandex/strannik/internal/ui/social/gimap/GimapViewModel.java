/*
 * Activity-wide state shared by all Gimap screens: the current track, the environment, account
 * storage, and one-shot events for a fetched account and for resolved credentials. Reads and
 * updates of the track are synchronized, so a screen's update function runs against the latest
 * track. saveState and restoreState carry the track through a Bundle under "GIMAP_TRACK_EXTRAS".
 * postCredentials wraps a login and provider into a Pair event.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Bundle;
import android.os.Parcelable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;

import android.support.v4.util.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Parent view model for all gimap fragments.
 */
public final class GimapViewModel extends BaseViewModel {

    final Environment environment;

    final AccountStorage accountsUpdater;

    final SingleEventLiveData<MasterAccount> accountLiveData;

    final SingleEventLiveData<Pair<String, GimapProvider>> credentialsLiveData;

    /**
     * Replaced as a whole on each update or restore, and guarded by this object's lock.
     */
    private GimapTrack track;

    public GimapViewModel(GimapTrack currentTrack, Environment environment, AccountStorage accountsUpdater) {
        super();
        Intrinsics.checkParameterIsNotNull(currentTrack, "currentTrack");
        Intrinsics.checkParameterIsNotNull(environment, "environment");
        Intrinsics.checkParameterIsNotNull(accountsUpdater, "accountsUpdater");
        this.environment = environment;
        this.accountsUpdater = accountsUpdater;
        accountLiveData = new SingleEventLiveData<>();
        credentialsLiveData = new SingleEventLiveData<>();
        track = currentTrack;
    }

    public final synchronized GimapTrack getTrack() {
        return track;
    }

    /**
     * The read, transform and write happen under one lock, so two concurrent updates cannot
     * overwrite each other. For example, a hint update and a fragment's field update are applied
     * one after the other.
     */
    public final synchronized GimapTrack updateTrack(Function1<? super GimapTrack, GimapTrack> update) {
        Intrinsics.checkParameterIsNotNull(update, "update");
        track = update.invoke(track);
        return track;
    }

    @Override
    public final void saveState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.saveState(outState);
        // The cast requires the track object to be Parcelable.
        outState.putParcelable("GIMAP_TRACK_EXTRAS", (Parcelable) track);
    }

    public final void postCredentials(String login, GimapProvider provider) {
        Intrinsics.checkParameterIsNotNull(login, "login");
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        credentialsLiveData.postValue(new Pair<>(login, provider));
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A null bundle keeps the track given to the constructor.
        if (savedInstanceState != null) {
            Parcelable newTrack =
                    savedInstanceState.getParcelable("GIMAP_TRACK_EXTRAS");
            // Throws if the bundle has no saved track under this key.
            Intrinsics.checkExpressionValueIsNotNull(newTrack, "savedInstanceState.getPa…Track.GIMAP_TRACK_EXTRAS)");
            track = (GimapTrack) newTrack;
        }
    }

}

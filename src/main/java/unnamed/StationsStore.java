/*
 * Keeps one BehaviorSubject per station descriptor holding that station's appearance, created on
 * first request with a default built from the descriptor. Whenever the source emits a station
 * list, handled on the main thread, it takes the current appearance of each station in order and
 * publishes the resulting list. updateAppearance resets one station to its default, then rebuilds
 * the list from the source's next station list.
 */
package unnamed;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public final class StationsStore implements StationAppearances {
    /**
     * Read and written only inside the synchronized appearanceSubject, and keyed by
     * StationDescriptor equals and hashCode.
     */
    private final Map<StationDescriptor, BehaviorSubject<StationAppearance>> appearances = new HashMap<>();

    private BehaviorSubject<List<StationAppearance>> appearancesSubject = BehaviorSubject.create();

    private StationsSource source;

    public StationsStore(StationsSource source) {
        this.source = source;

        final StationsStore self = this;
        // Delivering on the main thread satisfies the main-thread check in onStationsLoaded.
        this.source.getStations()
                .share()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(self::onStationsLoaded);
    }

    private static void logError(final Throwable e) {
        Logger2.error(e, e.getMessage());
    }

    private void onStationsLoaded(final List<StationDescriptor> stations) {
        Preconditions2.checkArgument(ThreadUtils.isMainThread());
        final StationsStore self = this;

        // concatMap with first() takes exactly one current appearance per station, in list order,
        // so toList emits once with one entry per descriptor; a descriptor listed twice shares its
        // subject and appears twice.
        Observable.from(stations)
                .concatMap(descriptor -> self.loadAppearance(descriptor).first())
                .toList()
                .subscribe(self.appearancesSubject::onNext,
                        StationsStore::logError);
    }

    /**
     * Repeated lookups of the same descriptor return the same subject, so updates reach everyone
     * observing that station.
     */
    private synchronized BehaviorSubject<StationAppearance> appearanceSubject(final StationDescriptor descriptor) {
        BehaviorSubject<StationAppearance> subject = appearances.get(descriptor);
        if (subject == null) {
            subject = BehaviorSubject.create(new StationAppearance(descriptor));
            appearances.put(descriptor, subject);
        }
        return subject;
    }

    private Observable<StationAppearance> loadAppearance(final StationDescriptor descriptor) {
        return appearanceSubject(descriptor).distinctUntilChanged();
    }

    @Override
    public final Observable<List<StationAppearance>> getAppearanceList() {
        return appearancesSubject;
    }

    @Override
    public final Observable<StationAppearance> getAppearance(final StationDescriptor descriptor) {
        // Returns the subject itself, so a subscriber gets the current appearance at once and
        // every later update, including repeats of an equal value.
        return appearanceSubject(descriptor);
    }

    @Override
    public final void updateAppearance(final StationDescriptor descriptor) {
        // The reset value is built from the descriptor, so any name or icon pushed earlier is
        // replaced by the descriptor's own.
        final StationAppearance self = new StationAppearance(descriptor);
        Preconditions2.checkArgument(ThreadUtils.isMainThread());
        appearanceSubject(descriptor).onNext(self);

        final StationsStore other = this;
        // first() limits this to one list, so each update rebuilds the appearance list once
        // instead of adding a lasting subscription.
        source.getStations()
                .distinctUntilChanged()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(other::onStationsLoaded);
    }
}

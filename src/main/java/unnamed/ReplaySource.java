/*
 * Caches the latest outcome of a reloadable source in a BehaviorSubject seeded with a default
 * value. refresh subscribes to the source: on subscribe, the current value is re-emitted flagged
 * as loading, each result then replaces it, and an error becomes an outcome that carries the last
 * value plus the error. setValue overrides the cached value and cancels any refresh in flight.
 */
package unnamed;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

public final class ReplaySource<T> implements OutcomeSource<T> {
    private final SerialSubscription mutex = new SerialSubscription();

    private final Observable<Outcome<T>> observable;

    public final BehaviorSubject<Outcome<T>> subject;

    public ReplaySource(Observable<T> source, T defaultValue) {
        // Seeding with the default means observe() emits at once, before any refresh.
        this.subject = BehaviorSubject.create(OutcomeImpl.of(defaultValue));
        final ReplaySource<T> self = this;

        Action0 function = self::emitLatest;

        Observable<T> wrapped = source.doOnSubscribe(function);

        Observable<Outcome<T>> mapped = wrapped.map(OutcomeImpl::of);

        // onErrorReturn ends the stream with one outcome, so after an error the subject holds the
        // previous value together with the error.
        observable = mapped.onErrorReturn(self::errorValue);
    }

    private Outcome<T> errorValue(final Throwable error) {
        T value = subject.getValue().getValue();
        return new OutcomeImpl<>(value, error);
    }

    private void emitLatest() {
        final Outcome<T> current = subject.getValue();
        // No second loading state is pushed when one is already current, so overlapping refreshes
        // emit it only once.
        if (!current.isLoading()) {
            subject.onNext(new OutcomeImpl<T>(current.getValue(), true));
        }
    }

    @Override
    public final Observable<Outcome<T>> observe() {
        return subject;
    }

    public final void setValue(T value) {
        // Stops a refresh in flight so its later result cannot overwrite the value set here.
        if (mutex.get() != null) {
            mutex.get().unsubscribe();
        }

        subject.onNext(OutcomeImpl.of(value));
    }

    @Override
    public final void refresh() {
        final Subscription subscription = observable.subscribe(subject::onNext);
        // SerialSubscription unsubscribes the previous refresh when a new one is set, so only the
        // latest refresh writes to the subject.
        mutex.set(subscription);
    }
}

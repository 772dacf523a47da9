package unnamed;

/** A stream of values: the radio SDK's own reactive type. */
public abstract class Observable2<T> {

    /** Delivers the values to the consumer until the Disposable is cancelled. */
    public abstract Disposable subscribe(Consumer<? super T> onEvent);

    /** These streams carry no error and no end: the handlers for them are never called. */
    public final Disposable subscribe(Consumer<? super T> onEvent, Consumer<Throwable> onError) {
        return subscribe(onEvent);
    }

    public final Disposable subscribe(Consumer<? super T> onEvent, Consumer<Throwable> onError, Runnable onComplete) {
        return subscribe(onEvent);
    }

    /** Delivers each value on the scheduler, in order. */
    public final Observable2<T> observeOn(Scheduler scheduler) {
        Observable2<T> upstream = this;
        return new Observable2<T>() {
            @Override
            public Disposable subscribe(Consumer<? super T> onEvent) {
                java.util.concurrent.atomic.AtomicBoolean cancelled = new java.util.concurrent.atomic.AtomicBoolean();
                Disposable work = upstream.subscribe(value -> scheduler.schedule(() -> {
                    if (!cancelled.get()) {
                        onEvent.call(value);
                    }
                }));
                return () -> {
                    cancelled.set(true);
                    work.cancel();
                };
            }
        };
    }

    /** Runs the action with each value before passing it on. */
    public final Observable2<T> doOnNext(Consumer<? super T> action) {
        return map(value -> {
            action.call(value);
            return value;
        });
    }

    /** The value first, then those of the source. */
    public static <T> Observable2<T> startWith(T first, Observable2<T> source) {
        return new Observable2<T>() {
            @Override
            public Disposable subscribe(Consumer<? super T> onEvent) {
                onEvent.call(first);
                return source.subscribe(onEvent);
            }
        };
    }

    /** Subscribes to this stream on the scheduler. */
    public final Observable2<T> subscribeOn(Scheduler scheduler) {
        Observable2<T> upstream = this;
        return new Observable2<T>() {
            @Override
            public Disposable subscribe(Consumer<? super T> onEvent) {
                SequentialSubscription work = new SequentialSubscription();
                Disposable scheduled = scheduler.schedule(() -> work.replace(upstream.subscribe(onEvent)));
                return () -> {
                    scheduled.cancel();
                    work.cancel();
                };
            }
        };
    }

    /** This stream, seen as a plain Observable2 (a Subject's onEvent hidden). */
    public final Observable2<T> toObservable() {
        Observable2<T> upstream = this;
        return new Observable2<T>() {
            @Override
            public Disposable subscribe(Consumer<? super T> onEvent) {
                return upstream.subscribe(onEvent);
            }
        };
    }

    /** Drops each value whose key equals the key of the value before it. */
    public final <K> Observable2<T> distinctUntilChanged(Function<? super T, K> key) {
        Observable2<T> upstream = this;
        return new Observable2<T>() {
            @Override
            public Disposable subscribe(Consumer<? super T> onEvent) {
                Object[] last = {this};
                return upstream.subscribe(value -> {
                    K current = key.call(value);
                    if (last[0] == this || !Preconditions.areEqual(last[0], current)) {
                        last[0] = current;
                        onEvent.call(value);
                    }
                });
            }
        };
    }

    public final <R> Observable2<R> map(Function<? super T, ? extends R> mapper) {
        Observable2<T> upstream = this;
        return new Observable2<R>() {
            @Override
            public Disposable subscribe(Consumer<? super R> onEvent) {
                return upstream.subscribe(value -> onEvent.call(mapper.call(value)));
            }
        };
    }

    public final Observable2<T> filter(Function<? super T, Boolean> predicate) {
        Observable2<T> upstream = this;
        return new Observable2<T>() {
            @Override
            public Disposable subscribe(Consumer<? super T> onEvent) {
                return upstream.subscribe(value -> {
                    if (predicate.call(value)) {
                        onEvent.call(value);
                    }
                });
            }
        };
    }
}

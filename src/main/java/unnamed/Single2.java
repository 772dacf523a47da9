package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One value or an error, delivered once to each subscriber: the radio SDK's own reactive type.
 * Its source is an OnSubscribe that starts the work for an observer and returns the Disposable
 * that stops it.
 */
public class Single2<T> {

    public interface OnSubscribe<T> {
        Disposable call(SingleObserver2<T> observer);
    }

    private final OnSubscribe<T> source;

    protected Single2(OnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> Single2<T> create(OnSubscribe<T> source) {
        return new Single2<>(source);
    }

    @SuppressWarnings("unchecked")
    public static <T> Single2<T> just(T value) {
        return create(new Single2Lambda2(value));
    }

    /** Raw, so that Completable2.error can stand beside it. */
    @SuppressWarnings("rawtypes")
    public static Single2 error(Throwable error) {
        return create(new Single2Lambda1(error));
    }

    static Disposable lambda$error$0(Throwable error, SingleObserver2 observer) {
        observer.onError(error);
        return Disposable.EMPTY;
    }

    @SuppressWarnings("unchecked")
    static Disposable lambda$just$1(Object value, SingleObserver2 observer) {
        observer.onSuccess(value);
        return Disposable.EMPTY;
    }

    /** Both values, combined once both are there; the first error ends it. */
    public static <A, B, R> Single2<R> zip(Single2<A> first, Single2<B> second, BiFunction<? super A, ? super B, ? extends R> zipper) {
        return first.flatMap(a -> second.map(b -> zipper.call(a, b)));
    }

    /** Starts the work; the observer hears of it at most once, and not after the Disposable is cancelled. */
    public final Disposable subscribe(SingleObserver2<? super T> observer) {
        AtomicBoolean done = new AtomicBoolean();
        SequentialSubscription upstream = new SequentialSubscription();
        upstream.replace(source.call(new SingleObserver2<T>() {
            @Override
            public void onSuccess(T value) {
                if (done.compareAndSet(false, true)) {
                    observer.onSuccess(value);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (done.compareAndSet(false, true)) {
                    observer.onError(error);
                }
            }
        }));
        return () -> {
            if (done.compareAndSet(false, true)) {
                upstream.cancel();
            }
        };
    }

    public final Disposable subscribeWithHandlers(Consumer<? super T> onSuccess, Consumer<Throwable> onError) {
        return subscribe(new SingleObserver2<T>() {
            @Override
            public void onSuccess(T value) {
                onSuccess.call(value);
            }

            @Override
            public void onError(Throwable error) {
                onError.call(error);
            }
        });
    }

    public final <R> Single2<R> map(Function<? super T, ? extends R> mapper) {
        return create(observer -> subscribe(new SingleObserver2<T>() {
            @Override
            public void onSuccess(T value) {
                R result;
                try {
                    result = mapper.call(value);
                } catch (RuntimeException e) {
                    observer.onError(e);
                    return;
                }
                observer.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        }));
    }

    public final <R> Single2<R> flatMap(Function<? super T, ? extends Single2<? extends R>> mapper) {
        return create(observer -> {
            SequentialSubscription next = new SequentialSubscription();
            Disposable first = subscribe(new SingleObserver2<T>() {
                @Override
                public void onSuccess(T value) {
                    Single2<? extends R> nextSingle;
                    try {
                        nextSingle = mapper.call(value);
                    } catch (RuntimeException e) {
                        observer.onError(e);
                        return;
                    }
                    next.replace(nextSingle.subscribe(observer));
                }

                @Override
                public void onError(Throwable error) {
                    observer.onError(error);
                }
            });
            return () -> {
                first.cancel();
                next.cancel();
            };
        });
    }

    public final Single2<T> doOnSuccess(Consumer<? super T> action) {
        return map(value -> {
            action.call(value);
            return value;
        });
    }

    public final Single2<T> doOnError(Consumer<Throwable> action) {
        return create(observer -> subscribe(new SingleObserver2<T>() {
            @Override
            public void onSuccess(T value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                action.call(error);
                observer.onError(error);
            }
        }));
    }

    public final Single2<T> doOnSubscribe(Runnable action) {
        return create(observer -> {
            action.run();
            return subscribe(observer);
        });
    }

    /** Runs the action when a subscriber cancels before the value or error came. */
    public final Single2<T> doOnCancel(Runnable action) {
        return create(observer -> {
            Disposable work = subscribe(observer);
            return () -> {
                work.cancel();
                action.run();
            };
        });
    }

    /** Delivers the value or the error on the scheduler. */
    public final Single2<T> observeOn(Scheduler scheduler) {
        return create(observer -> subscribe(new SingleObserver2<T>() {
            @Override
            public void onSuccess(T value) {
                scheduler.schedule(() -> observer.onSuccess(value));
            }

            @Override
            public void onError(Throwable error) {
                scheduler.schedule(() -> observer.onError(error));
            }
        }));
    }

    /** Starts the work on the scheduler. */
    public final Single2<T> subscribeOn(Scheduler scheduler) {
        return create(observer -> {
            SequentialSubscription work = new SequentialSubscription();
            Disposable scheduled = scheduler.schedule(() -> work.replace(subscribe(observer)));
            return () -> {
                scheduled.cancel();
                work.cancel();
            };
        });
    }

    /** Blocks until the value; the error comes as the cause of an ExecutionException. */
    public final T await() throws ExecutionException, InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        Object[] outcome = new Object[2];
        subscribe(new SingleObserver2<T>() {
            @Override
            public void onSuccess(T value) {
                outcome[0] = value;
                latch.countDown();
            }

            @Override
            public void onError(Throwable error) {
                outcome[1] = error;
                latch.countDown();
            }
        });
        latch.await();
        if (outcome[1] != null) {
            throw new ExecutionException((Throwable) outcome[1]);
        }
        @SuppressWarnings("unchecked") T value = (T) outcome[0];
        return value;
    }
}

package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** An end or an error, without a value: the radio SDK's own reactive type, a Single2 whose value is dropped. */
public final class Completable2 extends Single2<Object> {

    public interface CompletableOnSubscribe {
        Disposable call(CompletableObserver observer);
    }

    /** Does its work on the calling thread and tells the emitter how it ended. */
    public interface CompletableEmitterConsumer {
        void call(CompletableEmitter observer);
    }

    /** A CompletableObserver that also takes what to run when the subscriber cancels. */
    public interface CompletableEmitter extends CompletableObserver {
        void setCancellable(Runnable cancel);
    }

    private Completable2(OnSubscribe<Object> source) {
        super(source);
    }

    public static Completable2 wrap(Single2<?> single) {
        return single instanceof Completable2 ? (Completable2) single : new Completable2(observer -> single.subscribe(new SingleObserver2<Object>() {
            @Override
            public void onSuccess(Object value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        }));
    }

    public static Completable2 fromSingle(Single2<?> single) {
        return wrap(single);
    }

    /** The first, then the second. */
    public static Completable2 concat(Completable2 first, Completable2 second) {
        return wrap(first.flatMap(done -> second));
    }

    public static Completable2 create(CompletableOnSubscribe source) {
        return new Completable2(new Completable2Lambda1(source));
    }

    static Disposable lambda$create$0(CompletableOnSubscribe source, SingleObserver2 observer) {
        return source.call(new CompletableObserver() {
            @Override
            public void onComplete() {
                observer.onSuccess(Boolean.TRUE);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }

    public static Completable2 error(Throwable error) {
        return wrap(Single2.error(error));
    }

    /** Runs the consumer on the scheduler, once for each subscriber. */
    public static Completable2 fromEmitterOn(CompletableEmitterConsumer consumer, Scheduler scheduler) {
        return create((CompletableOnSubscribe) observer -> {
            SequentialSubscription onCancel = new SequentialSubscription();
            Disposable scheduled = scheduler.schedule(() -> consumer.call(new CompletableEmitter() {
                @Override
                public void onComplete() {
                    observer.onComplete();
                }

                @Override
                public void onError(Throwable error) {
                    observer.onError(error);
                }

                @Override
                public void setCancellable(Runnable cancel) {
                    onCancel.replace(cancel::run);
                }
            }));
            return () -> {
                scheduled.cancel();
                onCancel.cancel();
            };
        });
    }

    public Disposable subscribeWithCallback(CompletableObserver observer) {
        return subscribe(new SingleObserver2<Object>() {
            @Override
            public void onSuccess(Object value) {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }

    public Disposable subscribeWithActions(Runnable onComplete, Consumer<Throwable> onError) {
        return subscribeWithCallback(new CompletableObserver() {
            @Override
            public void onComplete() {
                onComplete.run();
            }

            @Override
            public void onError(Throwable error) {
                onError.call(error);
            }
        });
    }

    /** Subscribes and waits; the error is thrown, as an unchecked one when it is checked. */
    public void subscribe() {
        CountDownLatch latch = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        subscribeWithActions(latch::countDown, error -> {
            failure[0] = error;
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] instanceof RuntimeException) {
            throw (RuntimeException) failure[0];
        } else if (failure[0] != null) {
            throw new IllegalStateException(new ExecutionException(failure[0]));
        }
    }

    public Completable2 subscribeOnImpl(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    public Completable2 observeOnImpl(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public Completable2 doOnComplete(Runnable action) {
        return wrap(doOnSuccess(value -> action.run()));
    }
}

package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** An end or an error, without a value: the radio SDK's own reactive type, a Single2 whose value is dropped. */
public final class Completable2 {

    public interface CompletableOnSubscribe {
        Disposable call(CompletableObserver observer);
    }

    /** Does its work on the calling thread and tells the observer how it ended. */
    public interface CompletableEmitterConsumer {
        void call(CompletableObserver observer);
    }

    private final Single2<?> single;

    private Completable2(Single2<?> single) {
        this.single = single;
    }

    public static Completable2 wrap(Single2<?> single) {
        return new Completable2(single);
    }

    public static Completable2 create(CompletableOnSubscribe source) {
        return wrap(Single2.create(new Completable2Lambda1(source)));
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
        return create(observer -> scheduler.schedule(() -> consumer.call(observer)));
    }

    public Disposable subscribeWithCallback(CompletableObserver observer) {
        return single.subscribe(new SingleObserver2<Object>() {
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
        return wrap(single.subscribeOn(scheduler));
    }

    public Completable2 doOnComplete(Runnable action) {
        return wrap(single.doOnSuccess(value -> action.run()));
    }
}

/*
 * Adapts the project's Completable2, Observable2 and Single2 sources to RxJava 1 Completable and
 * Observable types. Each conversion subscribes to the source only when the resulting rx stream is
 * subscribed, once per subscriber, and registers the returned handle's cancel as the emitter's
 * cancellation, so unsubscribing downstream cancels the source subscription.
 */
package unnamed;

import rx.Completable;
import rx.CompletableEmitter;
import rx.Emitter;
import rx.Observable;

public class ObservableBridge {

    public static Completable completableFrom(Completable2 completable) {
        return Completable.fromEmitter(emitter -> bindCompletable(completable, emitter));
    }

    public static <T> Observable<T> observableFrom(Observable2<T> observable) {
        // BUFFER keeps values the source emits faster than the downstream requests them, instead
        // of dropping them or failing.
        Emitter.BackpressureMode strategy = Emitter.BackpressureMode.BUFFER;
        return Observable.create(emitter -> bindSingle(observable, emitter), strategy);
    }

    /**
     * Each success of the single becomes one onNext followed by onComplete; an error ends it
     * with onError.
     */
    public static <T> Observable<T> flowableFrom(Single2<T> single) {
        return Observable.create(emitter -> bindFlowable(single, emitter), Emitter.BackpressureMode.BUFFER);
    }

    private static <T> void bindSingle(Observable2<T> source, Emitter<T> sink) {
        // Values, errors and completion of the source are all forwarded to the sink.
        sink.setCancellation(source.subscribe(sink::onNext, sink::onError, sink::onCompleted)::cancel);
    }

    private static void bindCompletable(Completable2 source, CompletableEmitter sink) {
        // The observer forwards completion and error one to one, so the Completable ends exactly
        // as the source does.
        sink.setCancellation(source.subscribeWithCallback(new CompletableObserver() {
            @Override
            public final void onComplete() {
                sink.onCompleted();
            }

            @Override
            public final void onError(Throwable e) {
                sink.onError(e);
            }
        })::cancel);
    }

    private static <T> void bindFlowable(Single2<T> source, final Emitter<T> sink) {
        sink.setCancellation(source.subscribe(new SingleObserver2<T>() {
            @Override
            public final void onSuccess(T result) {
                // onCompleted must follow onNext: the single yields just one value, and without it
                // the Observable would never terminate after that value.
                sink.onNext(result);
                sink.onCompleted();
            }

            @Override
            public final void onError(Throwable error) {
                sink.onError(error);
            }
        })::cancel);
    }
}

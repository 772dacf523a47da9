package unnamed;

/**
 * Converts between the reactive types. Each bridge subscribes to the source inside the create
 * callback, and cancelling the result cancels that subscription.
 */
public class ObservableBridge {

    public static Completable3 completableFrom(Completable2 completable) {
        return Completable3.create(emitter -> bindCompletable(completable, emitter));
    }

    public static <T> Observable3<T> observableFrom(Observable2<T> observable) {
        // The BUFFER strategy keeps source values until the consumer takes them.
        int strategy = PagerEventType.Backpressure.BUFFER;
        return Observable3.create(emitter -> bindSingle(observable, emitter), strategy);
    }

    /**
     * Each success of the single becomes one onNext. This bridge never sends onComplete, only
     * values and errors.
     */
    public static <T> Observable4<T> flowableFrom(Single2<T> single) {
        ValueAction<ValueEmitter> producer = subscriber -> bindFlowable(single, subscriber);
        if (producer == null) {
            throw new NullPointerException("producer is null");
        }
        return Observable4.create(new CallbackPublisher<>(producer));
    }

    private static void bindSingle(Observable2 source, PagerEventType sink) {
        // Only values are forwarded. Errors and completion of the source never reach the sink.
        sink.setCancellable(source.subscribe(sink::onNext)::cancel);
    }

    private static void bindCompletable(Completable2 source, CompletionEmitter sink) {
        sink.setCancellable(source.subscribeWithCallback(new CompletionCallback() {
            @Override
            public final void onComplete() {
                sink.onComplete();
            }

            @Override
            public final void onError(Throwable e) {
                sink.onError(e);
            }
        })::cancel);
    }

    private static void bindFlowable(Single2 source, final ValueEmitter sink) {
        sink.onSubscribe(source.subscribe(new SingleObserver2() {
            @Override
            public final void onSuccess(Object result) {
                sink.onNext(result);
            }

            @Override
            public final void onError(Throwable error) {
                sink.onError(error);
            }
        })::cancel);
    }
}

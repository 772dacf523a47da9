/*
 * Forwards each StreamObserver callback to the PagerEventType held in emitter; that field must be
 * set before any callback arrives, or a NullPointerException follows.
 */
package unnamed;

final class ObservableBridgeObserver implements StreamObserver {

    PagerEventType emitter;

    @Override
    public final void onComplete() {
        emitter.onComplete();
    }

    @Override
    public final void onError(final Throwable throwable) {
        emitter.onError(throwable);
    }

    @Override
    public final void onEvent(final Object obj) {
        emitter.onNext(obj);
    }
}

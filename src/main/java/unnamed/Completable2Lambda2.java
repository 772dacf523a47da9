/*
 * Wraps a completable emitter consumer and, on call, passes it with the subscribing observer to
 * Completable2.lambda$onNextDefault$2.
 */
package unnamed;

public final class Completable2Lambda2 implements Single2.EmitterConsumer {

    private final Completable2.CompletableEmitterConsumer arg$1;

    public Completable2Lambda2(Completable2.CompletableEmitterConsumer completableEmitterConsumer) {
        this.arg$1 = completableEmitterConsumer;
    }

    @Override
    public final void call(SubscribingSingleObserver subscribingSingleObserver) {
        Completable2.lambda$onNextDefault$2(this.arg$1, subscribingSingleObserver);
    }
}

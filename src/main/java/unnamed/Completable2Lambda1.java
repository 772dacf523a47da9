/*
 * Wraps a completable subscribe callback and, on call, forwards it with the observer to
 * Completable2.lambda$create$0.
 */
package unnamed;

public final class Completable2Lambda1 implements Single2.OnSubscribe {

    private final Completable2.CompletableOnSubscribe arg$1;

    public Completable2Lambda1(Completable2.CompletableOnSubscribe completableOnSubscribe) {
        this.arg$1 = completableOnSubscribe;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return Completable2.lambda$create$0(this.arg$1, singleObserver);
    }
}

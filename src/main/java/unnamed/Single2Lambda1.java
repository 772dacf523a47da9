/*
 * Holds a Throwable and, on call, passes it with the observer to Single2.lambda$error$0.
 */
package unnamed;

public final /* synthetic */ class Single2Lambda1 implements Single2.OnSubscribe {

    private final Throwable arg$1;

    public Single2Lambda1(Throwable th) {
        this.arg$1 = th;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return Single2.lambda$error$0(this.arg$1, singleObserver);
    }
}

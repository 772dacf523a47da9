/*
 * Holds one value and, on call, passes it with the observer to Single2.lambda$just$1.
 */
package unnamed;

public final /* synthetic */ class Single2Lambda2 implements Single2.OnSubscribe {

    private final Object arg$1;

    public Single2Lambda2(Object obj) {
        this.arg$1 = obj;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return Single2.lambda$just$1(this.arg$1, singleObserver);
    }
}

/*
 * Captures a factory and ad parameters, and on call hands them with the observer to
 * AdPlayableFactory.lambda$null$8.
 */
package unnamed;

public final class AdPlayableFactoryLambda2 implements Single2.OnSubscribe {

    private final AdPlayableFactory arg$1;
    private final AdParams arg$2;

    public AdPlayableFactoryLambda2(AdPlayableFactory adPlayableFactory, AdParams adParams) {
        this.arg$1 = adPlayableFactory;
        this.arg$2 = adParams;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return AdPlayableFactory.lambda$null$8(this.arg$1, this.arg$2, singleObserver);
    }
}

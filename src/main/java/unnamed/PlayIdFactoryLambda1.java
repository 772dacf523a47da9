/*
 * Captures a factory and a track and, on call, forwards both with the observer to
 * PlayIdFactory.lambda$create$0.
 */
package unnamed;

public final class PlayIdFactoryLambda1 implements Single2.OnSubscribe {

    private final PlayIdFactory arg$1;
    private final Track arg$2;

    public PlayIdFactoryLambda1(PlayIdFactory playIdFactory, Track track) {
        this.arg$1 = playIdFactory;
        this.arg$2 = track;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return PlayIdFactory.lambda$create$0(this.arg$1, this.arg$2, singleObserver);
    }
}

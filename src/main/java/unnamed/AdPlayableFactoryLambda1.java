/*
 * Captures a factory, a blocks-info object and ad parameters, and on call passes them with the
 * observer to AdPlayableFactory.lambda$null$7, returning that method's Disposable.
 */
package unnamed;

import com.yandex.mobile.ads.video.models.blocksinfo.BlocksInfo;

public final class AdPlayableFactoryLambda1 implements Single2.OnSubscribe {

    private final AdPlayableFactory arg$1;
    private final BlocksInfo arg$2;
    private final AdParams arg$3;

    public AdPlayableFactoryLambda1(AdPlayableFactory adPlayableFactory, BlocksInfo blocksInfo, AdParams adParams) {
        this.arg$1 = adPlayableFactory;
        this.arg$2 = blocksInfo;
        this.arg$3 = adParams;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return AdPlayableFactory.lambda$null$7(this.arg$1, this.arg$2, this.arg$3, singleObserver);
    }
}

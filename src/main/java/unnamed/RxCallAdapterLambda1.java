/*
 * Captures an adapter and a Retrofit Call and, on call, forwards both with the observer to
 * RxCallAdapter.lambda$adapt$1.
 */
package unnamed;

import retrofit2.Call;

public final /* synthetic */ class RxCallAdapterLambda1 implements Single2.OnSubscribe {

    private final RxCallAdapter arg$1;
    private final Call arg$2;

    public RxCallAdapterLambda1(RxCallAdapter rxCallAdapter, Call apiCall) {
        this.arg$1 = rxCallAdapter;
        this.arg$2 = apiCall;
    }

    @Override
    public final Disposable call(SingleObserver2 singleObserver) {
        return RxCallAdapter.lambda$adapt$1(this.arg$1, this.arg$2, singleObserver);
    }
}

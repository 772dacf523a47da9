/*
 * Turns a Retrofit Call into a Single2 whose work runs through a RetryingCall. newCall, reached
 * from the RxCallAdapterLambda1 given to Single2.create, builds that RetryingCall with a fresh
 * RetryPolicy and starts it. Failures and non-2xx responses go to handleFailure, which either
 * schedules a new clone on the Delayer or reports the error. The RetryingCall itself is the
 * returned Disposable, so cancelling it stops the current request and any pending retry.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

final class RxCallAdapter implements CallAdapter<Object, Single2<?>> {

    private final Type responseType;

    private final RetryPolicy.Factory retryPolicyFactory;

    private final Delayer scheduler;

    RxCallAdapter(Type responseType,
                  RetryPolicy.Factory retryPolicyFactory,
                  Delayer scheduler) {
        this.responseType = responseType;
        this.retryPolicyFactory = retryPolicyFactory;
        this.scheduler = scheduler;
    }

    @Override
    public final Type responseType() {
        return responseType;
    }

    @Override
    public final Single2<?> adapt(Call<Object> call) {
        return Single2.create(new RxCallAdapterLambda1(this, call));
    }

    static Disposable lambda$adapt$1(RxCallAdapter adapter, Call call, SingleObserver2 observer) {
        return adapter.newCall(call, observer);
    }

    private Disposable newCall(Call<Object> call, SingleObserver2 observer) {
        // The first attempt runs on the clone made in the constructor; the call Retrofit passed in
        // is never run and serves as the template for every retry.
        RetryingCall retryingCall = new RetryingCall<>(retryPolicyFactory.create(), scheduler, call);
        retryingCall.enqueue(observer, retryingCall.call);
        return retryingCall;
    }

    static final class RetryingCall<R> implements Disposable {

        private final Call<R> originalCall;
        Call<R> call;

        private final Delayer scheduler;
        private RetryPolicy retryPolicy;

        private Disposable pendingCall;

        private RetryingCall(RetryPolicy retryPolicy,
                             Delayer scheduler,
                             Call<R> originalCall) {
            this.retryPolicy = retryPolicy;
            this.scheduler = scheduler;
            this.originalCall = originalCall;
            this.call = originalCall.clone();
        }

        private void startCall(SingleObserver2 observer) {
            enqueue(observer, call);
        }

        /**
         * Holds the same lock as cancel and isCanceled, so call and pendingCall are swapped
         * without cancel running in between. Example: with the repository's policy, a first 500
         * response gives attempt 1 and a 1000 ms wait before the next clone starts.
         */
        private synchronized void handleFailure(SingleObserver2<? super R> observer,
                                                Throwable error) {
            if (isCanceled()) {
                return;
            }

            // RetryPolicy fields are final, so the count advances by replacing the policy.
            retryPolicy = new RetryPolicy(retryPolicy.delayFunction,
                    retryPolicy.retryPredicate, retryPolicy.attempt + 1);

            if (retryPolicy.retryPredicate.shouldRetry(error, retryPolicy.attempt)) {
                long delay = retryPolicy.delayFunction.getDelayMillis(error, retryPolicy.attempt);
                // A Retrofit Call can run only once, so each retry needs a new clone. Assigning it
                // to call also makes cancel and isCanceled act on the new request.
                call = originalCall.clone();
                this.pendingCall = scheduler.schedule(() ->
                        this.startCall(observer), delay, TimeUnit.MILLISECONDS);
            } else {
                observer.onError(error);
            }
        }

        @Override
        public final synchronized void cancel() {
            this.call.cancel();
            if (this.pendingCall != null) {
                this.pendingCall.cancel();
            }
        }

        final void enqueue(final SingleObserver2<? super R> observer,
                           final Call<R> retrofitCall) {
            // The cancel check runs here before enqueuing and again in each callback, because a
            // cancel can land while a retry is waiting or a response is in flight.
            if (isCanceled()) {
                return;
            }
            retrofitCall.enqueue(new Callback<R>() {
                @Override
                public final void onResponse(final Call<R> call, final Response<R> response) {
                    if (isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        observer.onSuccess(response.body());
                    } else {
                        // A non-2xx response becomes an HttpException and takes the same retry
                        // path as a transport failure.
                        handleFailure(observer, new HttpException(response));
                    }
                }

                @Override
                public final void onFailure(final Call<R> call, final Throwable error) {
                    if (!isCanceled()) {
                        handleFailure(observer, error);
                    }
                }
            });
        }

        final synchronized boolean isCanceled() {
            return this.call.isCanceled();
        }
    }
}

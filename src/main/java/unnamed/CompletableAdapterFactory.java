/*
 * Retrofit call-adapter factory that turns interface methods returning Completable2 or Single2<T>
 * into retrying calls. get chooses the adapter from the raw return type. Both kinds run through
 * RxCallAdapter; the Completable2 case reads the body as Object and wraps the resulting Single2.
 * Every adapter gets a fresh RetryPolicy factory built from shouldRetry and getRetryDelay, and all
 * adapters share the one Delayer made from the scheduler given to create.
 */
package unnamed;

import java.lang.annotation.Annotation;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.TimeUnit;

final class CompletableAdapterFactory extends CallAdapter.Factory {

    private final Delayer delayer;

    private CompletableAdapterFactory(Scheduler scheduler) {
        delayer = new Delayer(scheduler);
    }

    static CompletableAdapterFactory create(Scheduler scheduler) {
        return new CompletableAdapterFactory(scheduler);
    }

    @Override
    public final CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(type);
        if (rawType == Completable2.class) {
            return new CompletableAdapter(retryPolicyFactory(), delayer);
        } else if (rawType == Single2.class) {
            // Single2 must carry its type argument: for Single2<RotorResponse<Foo>> the upper
            // bound of argument 0 is RotorResponse<Foo>, and that becomes the body type the
            // converter decodes.
            if (type instanceof ParameterizedType) {
                final Type responseType = getParameterUpperBound(0, (ParameterizedType) type);
                return new RxCallAdapter(responseType, retryPolicyFactory(), delayer);
            } else {
                throw new IllegalStateException("Not parametrized");
            }
        } else {
            // Null tells Retrofit this factory does not handle the type, so Retrofit moves on to
            // the other registered factories.
            return null;
        }
    }

    final static class CompletableAdapter implements CallAdapter<Object, Completable2> {

        private final CallAdapter<Object, Single2<?>> delegate;

        CompletableAdapter(RetryPolicy.Factory factory, Delayer delayer) {
            delegate = new RxCallAdapter(Object.class, factory, delayer);
        }

        @Override
        public final Completable2 adapt(Call<Object> call) {
            return Completable2.wrap(delegate.adapt(call));
        }

        @Override
        public final Type responseType() {
            return delegate.responseType();
        }
    }

    private static RetryPolicy.Factory retryPolicyFactory() {
        final RetryPolicy.DelayFunction delayFunction = CompletableAdapterFactory::getRetryDelay;
        final RetryPolicy.RetryPredicate retryPredicate = CompletableAdapterFactory::shouldRetry;
        // Each create call yields a new policy that starts at attempt 0, so every request keeps
        // its own retry count.
        return () -> newRetryPolicy(delayFunction, retryPredicate);
    }

    private static RetryPolicy newRetryPolicy(RetryPolicy.DelayFunction delayFunction,
                                              RetryPolicy.RetryPredicate retryPredicate) {
        return new RetryPolicy(delayFunction, retryPredicate);
    }

    private static boolean shouldRetry(Throwable error, int attempt) {
        // handleFailure raises the attempt before it asks, so attempts 1 to 3 may retry and the
        // fourth failure ends the call: at most three retries.
        if (attempt > 3) {
            return false;
        }

        if (error instanceof IOException) {
            return true; // Network error.
        }

        // Unwrap reflection wrappers to reach the real cause.
        while ((error instanceof UndeclaredThrowableException) ||
                (error instanceof InvocationTargetException)) {
            error = error.getCause();
        }

        // After unwrapping, only an HttpException with a response is retried, and only for codes
        // outside 4xx. For example, 503 / 100 = 5 retries and 404 / 100 = 4 stops; any other error
        // type also stops.
        final Response<?> body = (error instanceof HttpException) ?
                ((HttpException) error).response : null;
        return (body != null) && (body.code() / 100) != 4; // Anything but a 4xx client error.
    }

    /**
     * attempt^2 seconds, divided by 1.5 and rounded up after the second attempt.
     */
    private static long getRetryDelay(Throwable error, int attempt) {
        int delaySeconds;
        if (attempt <= 2) {
            delaySeconds = attempt * attempt;
        } else {
            // Worked values: attempt 1 waits 1000 ms, attempt 2 waits 4000 ms, and attempt 3 gives
            // ceil(9 / 1.5) = 6, so 6000 ms.
            delaySeconds = (int) Math.ceil(attempt * attempt / 1.5);
        }
        return TimeUnit.SECONDS.toMillis(1) * delaySeconds;
    }
}

package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Hands every response to the app's error handler, which may give back another one. */
final class TransformingInterceptor implements Interceptor {

    private final Function<Response, Response> transformer;

    TransformingInterceptor(Function<Response, Response> transformer) {
        this.transformer = transformer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return transformer.call(chain.proceed(chain.request()));
    }
}

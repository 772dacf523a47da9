/*
 * Base request with caching turned off and a single attempt bounded by a ten-second timeout.
 * Results go to one listener that also serves as the error listener. When that listener is null,
 * deliver drops the response.
 */
package com.yandex.mobile.ads.c.loader;

import com.yandex.mobile.ads.network.queue.DefaultRetryPolicy;
import com.yandex.mobile.ads.c.queue.Request;
import com.yandex.mobile.ads.c.queue.Response;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutRequest<T> extends Request<T> {

    /**
     * Ten seconds converted to milliseconds, which is 10000.
     */
    private static final int timeoutMs = (int)TimeUnit.SECONDS.toMillis(10);

    private final TimeoutListener<T> listener;

    public TimeoutRequest(int method, String url, TimeoutListener<T> listener) {
        super(method, url, listener);
        setShouldCache(false);
        // No retries, no backoff.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0f));
        this.listener = listener;
    }

    @Override
    public void deliver(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public interface TimeoutListener<T>  extends Response.ErrorListener, Response.Listener<T> {
    }

}

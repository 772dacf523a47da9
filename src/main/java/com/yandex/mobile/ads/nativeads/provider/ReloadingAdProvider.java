/*
 * Returns cached responses after AdFilter has run on them, and stores the earliest time of the
 * next load under cacheKey through AdUtils. isReady compares the clock with that stored time. A
 * non-empty response with status 200 waits for the reload timeout (default 3600 s). An empty
 * response waits for the empty interval, which defaults to that timeout. A non-empty response with
 * any other status schedules nothing. When the Context has been collected, nothing is scheduled
 * and isReady returns false.
 */
package com.yandex.mobile.ads.nativeads.provider;

import android.content.Context;

import com.yandex.mobile.ads.AdUtils;
import com.yandex.mobile.ads.ReloadParameter;
import com.yandex.mobile.ads.network.ReloadTimeouts;
import com.yandex.mobile.ads.c.queue.AdRequest;
import com.yandex.mobile.ads.nativeads.model.AdResponse;
import com.yandex.mobile.ads.nativeads.cache.Cache;
import com.yandex.mobile.ads.nativeads.cache.ResponseCache;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

public class ReloadingAdProvider implements AdProvider {
    private final WeakReference<Context> contextRef;
    private final Clock clock;
    private final AdFilter filter;
    private final Cache<AdResponse> cache;
    private final String cacheKey;

    public ReloadingAdProvider(Context context, String cacheKey) {
        this.cacheKey = cacheKey;
        this.contextRef = new WeakReference<Context>(context);
        this.clock = new Clock();
        this.filter = new AdFilter(context);
        this.cache = new ResponseCache();
    }

    @Override
    public Object loadAd(AdRequest request) {
        return loadWithReload(request);
    }

    public AdResponse loadWithReload(AdRequest request) {
        AdResponse response = cache.get(request);
        // Filtering runs before the emptiness check, so a response whose entries were all dropped
        // counts as empty and gets the empty interval.
        response = filter.filter(response);

        Context context = contextRef.get();
        if (context != null) {
            final int status = request.a;
            final Map<String, String> requestParams = request.c;
            // Timeout values are in seconds.
            final int timeout = ReloadTimeouts.getIntParameter(
                    requestParams,
                    ReloadParameter.YMAD_RELOAD_TIMEOUT,
                    3600
            );

            // Empty responses wait for the empty interval, successful ones for the reload timeout
            if (!isEmptyResponse(response, status)) {
                // A non-empty response with a status other than 200 leaves the stored time as it
                // was, so isReady keeps its previous answer.
                if (200 == status) {
                    scheduleReload(context, timeout);
                }
            } else {
                scheduleReload(context,
                        ReloadTimeouts.getIntParameter(
                                requestParams,
                                ReloadParameter.YMAD_EMPTY_INTERVAL,
                                timeout
                        )
                );
            }
        }

        return response;
    }

    void scheduleReload(Context context, int timeout) {
        // timeout in seconds, capped at one week
        long ttl = Math.min(timeout, 604800);
        // For example, a timeout of 3600 s adds 3,600,000 ms to the current time. Values above
        // 604800 s are capped, so the next load is never more than seven days ahead.
        long timeoutMs = ttl * 1000;
        long reloadTimeout = clock.now();
        long nextAllowed = reloadTimeout + timeoutMs;

        AdUtils.putLong(context, cacheKey, nextAllowed);
    }

    @Override
    public boolean isReady() {
        Context context = contextRef.get();
        if (context != null) {
            long nextAllowed = AdUtils.getLong(context, cacheKey);

            // The comparison is >=, so loading is allowed exactly at the stored time.
            if (clock.now() >= nextAllowed) {
                return true;
            }
        }

        return false;
    }

    boolean isEmptyResponse(AdResponse response, int statusCode) {
        // A response is empty when it is null, when its status is 204, or when AdUtils finds its
        // entry collection empty.
        return response == null
                || 204 == statusCode
                || AdUtils.isEmpty(new Collection[]{response.getEntries()});
    }
}

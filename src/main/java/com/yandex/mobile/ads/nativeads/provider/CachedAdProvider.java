/*
 * Serves ad responses straight from a ResponseCache keyed by the request, with no filtering and no
 * reload timing.
 */
package com.yandex.mobile.ads.nativeads.provider;

import com.yandex.mobile.ads.c.queue.AdRequest;
import com.yandex.mobile.ads.nativeads.model.AdResponse;
import com.yandex.mobile.ads.nativeads.cache.Cache;
import com.yandex.mobile.ads.nativeads.cache.ResponseCache;

public class CachedAdProvider implements AdProvider {
    private final Cache<AdResponse> cache = new ResponseCache();

    @Override
    public Object loadAd(AdRequest request) {
        return getCached(request);
    }

    public AdResponse getCached(AdRequest request) {
        return cache.get(request);
    }

    /**
     * Always ready, so callers never wait on this provider.
     */
    @Override
    public boolean isReady() {
        return true;
    }
}

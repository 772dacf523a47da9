/*
 * GET request whose result is the raw response itself, plus a cache entry derived from it. It
 * keeps TimeoutRequest's ten-second, single-attempt policy and its disabled caching.
 */
package com.yandex.mobile.ads.c.loader;

import com.yandex.mobile.ads.c.queue.AdRequest;
import com.yandex.mobile.ads.c.queue.Response;
import com.yandex.mobile.ads.network.queue.ResponseUtils;

public class RawRequest extends TimeoutRequest<AdRequest> {

    public RawRequest(String baseUrl, TimeoutListener<AdRequest> listener) {
        // 0 is the GET method
        super(0, baseUrl, listener);
    }

    @Override
    public Response<AdRequest> parseNetworkResponse(AdRequest response) {
        return Response.success(response, ResponseUtils.parseCacheEntry(response));
    }

}

/*
 * Loads native ads through the shared ad request flow. An AdProvider turns the response into an
 * AdResponse, and reports come from a NativeAdReportDataProvider.
 */
package com.yandex.mobile.ads.c.loader;

import android.content.Context;

import com.yandex.mobile.ads.AdConfiguration;
import com.yandex.mobile.ads.AdResult;
import com.yandex.mobile.ads.nativeads.model.AdResponse;
import com.yandex.mobile.ads.nativeads.provider.AdProvider;
import com.yandex.mobile.ads.c.queue.AdRequest;

import java.net.HttpURLConnection;

public class NativeAdRequest extends BaseAdRequest<AdResponse> {

    private final AdProvider<AdResponse> nativeAdParser;

    public NativeAdRequest(Context context, AdProvider<AdResponse> nativeAdParser, AdConfiguration config,
                           String baseUrl, String query, TimeoutListener<AdResult<AdResponse>> listener) {
        super(context, config, baseUrl, query, listener,
                new com.yandex.mobile.ads.report.data.NativeAdReportDataProvider());
        this.nativeAdParser = nativeAdParser;
    }

    protected AdResponse parseRequest(AdRequest adRequest) {
        return nativeAdParser.parse(adRequest);
    }
    
    @Override
    boolean isSuccessCode(int statusCode) {
        // Unlike the base check, 204 No Content also counts as success. An empty native response
        // therefore still builds an AdResult when its type header matches, and the AdProvider is
        // still asked to parse it.
        return HttpURLConnection.HTTP_OK == statusCode
                || HttpURLConnection.HTTP_NO_CONTENT == statusCode;
    }

    @Override
    protected AdResponse parseResponse(AdRequest adRequest) {
        return parseRequest(adRequest);
    }

}

/*
 * Loads ad info whose data is a plain String. BaseAdRequest builds the ad result from the response
 * headers and calls parseResponse for the body, and this class hands that body to a
 * ResponseBodyParser. Request and response reports come from an AdInfoReportDataProvider.
 */
package com.yandex.mobile.ads.c.loader;

import android.content.Context;

import com.yandex.mobile.ads.AdConfiguration;
import com.yandex.mobile.ads.AdResult;
import com.yandex.mobile.ads.network.ResponseBodyParser;
import com.yandex.mobile.ads.c.queue.AdRequest;

public class AdInfoRequest extends BaseAdRequest<String> {

    private final ResponseBodyParser parser = new ResponseBodyParser();

    public AdInfoRequest(Context context, AdConfiguration config, String baseUrl, String query,
                         TimeoutListener<AdResult<String>> listener) {
        super(context, config, baseUrl, query, listener,
                new com.yandex.mobile.ads.report.data.AdInfoReportDataProvider());
    }

    protected String parseRequest(AdRequest adRequest) {
        return parser.parse(adRequest);
    }

    /**
     * Reached only from buildResponse, after the status and ad type checks pass.
     */
    @Override
    protected String parseResponse(AdRequest adRequest) {
        return parseRequest(adRequest);
    }

}

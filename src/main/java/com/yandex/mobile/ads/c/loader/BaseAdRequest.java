/*
 * Shared ad request that sends its query either in the URL or as a UTF-8 body, attaches stored
 * session data as a header, and turns a matching response into an AdResult. When the status passes
 * isSuccessCode and the type header names the configured ad type, buildResponse fills an
 * AdResult.Builder from the headers. It also saves the returned session data, so the next
 * getHeaders call sends it back, and asks the subclass's parseResponse for the data. Every other
 * case yields an error response built by ErrorFactory.
 */
package com.yandex.mobile.ads.c.loader;

import android.content.Context;
import android.net.Uri;

import com.yandex.mobile.ads.AdConfiguration;
import com.yandex.mobile.ads.AdResult;
import com.yandex.mobile.ads.AdType;
import com.yandex.mobile.ads.AdUtils;
import com.yandex.mobile.ads.ErrorFactory;
import com.yandex.mobile.ads.ReloadParameter;
import com.yandex.mobile.ads.network.HeaderUtils;
import com.yandex.mobile.ads.c.queue.AdRequest;
import com.yandex.mobile.ads.network.queue.DefaultRetryPolicy;
import com.yandex.mobile.ads.c.queue.Response;
import com.yandex.mobile.ads.network.queue.ResponseUtils;
import com.yandex.mobile.ads.network.queue.error.RequestDataError;
import com.yandex.mobile.ads.network.queue.error.RequestError;
import com.yandex.mobile.ads.report.data.ReportDataProvider;
import com.yandex.mobile.ads.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdRequest<T> extends ContextAwareRequest<AdConfiguration, AdResult<T>> {

    private final String query;
    private final AdConfiguration config;
    private final Context context;

    /**
     * Uses the configuration's HTTP method, which later decides whether getUrl or getBody carries
     * the query. Only the application context is kept here, for reading and saving session data.
     */
    @SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
    public BaseAdRequest(Context context, AdConfiguration config, String baseUrl, String query,
                         TimeoutListener<AdResult<T>> listener,
                         ReportDataProvider<AdConfiguration, AdResult<T>> responseParser) {
        // The super constructor has already sent the request report. The retry policy set next
        // uses config.getTimeout() with zero retries and is set after TimeoutRequest's fixed
        // ten-second policy, so the configured timeout is the later one.
        super(config.getHttpMethod(), baseUrl, listener, context, config, responseParser);

        // No retries, no backoff.
        setRetryPolicy(new DefaultRetryPolicy(config.getTimeout(), 0, 1.0f));
        this.query = query;
        this.config = config;
        this.context = context.getApplicationContext();
    }

    /**
     * Rebuilds the error through ErrorFactory from its network response before ContextAwareRequest
     * reports the status code and passes the error on.
     */
    @Override
    public RequestError prepareRequest(RequestError response) {
        return super.prepareRequest(ErrorFactory.createError(response.networkResponse));
    }

    @Override
    @SuppressWarnings("PMD.NPathComplexity")
    protected Response<AdResult<T>> buildResponse(AdRequest response, int statusCode) {
        // Example: a native request answered with 204 passes this check through NativeAdRequest's
        // override, while an ad info request answered with 204 goes to the error branch.
        if (isSuccessCode(statusCode)) {
            Map<String, String> headers = response.headers;

            String type = HeaderUtils.getString(headers, ReloadParameter.YMAD_TYPE);
            AdType adType = AdType.getAdTypeByValue(type);
            // A 200 response whose type header names a different ad type than the one requested
            // still becomes an error.
            if (adType == config.getAdType()) {
                AdResult.Builder<T> builder = new AdResult.Builder<>();
                builder.setBlockId(config.getBlockId());
                builder.setAdType(adType);
                // Absent width and height headers give 0, as do the prefetch, refresh period,
                // reload timeout and empty interval headers below.
                int width = HeaderUtils.getInt(headers, ReloadParameter.YMAD_HEADER_WIDTH, 0);
                int height = HeaderUtils.getInt(headers, ReloadParameter.YMAD_HEADER_HEIGHT, 0);
                builder.setWidth(width);
                builder.setHeight(height);
                builder.setAdSize(config.getAdSize());
                builder.setShowNotice(HeaderUtils.getBoolean(headers, ReloadParameter.YMAD_SHOW_NOTICE));
                // The notice delay and visibility percent go through this package's parsers, which
                // default to 0. The percent is also capped at AdResult.MAX_VISIBILITY_PERCENT.
                builder.setNoticeDelay(HeaderUtils.getValue(headers, ReloadParameter.YMAD_NOTICE_DELAY,
                        new NoticeDelayParser()));
                builder.setVisibilityPercent(HeaderUtils.getValue(headers, ReloadParameter.YMAD_VISIBILITY_PERCENT,
                        new VisibilityPercentParser()));
                builder.setPrefetchCount(HeaderUtils.getInt(headers, ReloadParameter.YMAD_PREFETCH_COUNT, 0));
                builder.setRefreshPeriod(HeaderUtils.getInt(headers, ReloadParameter.YMAD_REFRESH_PERIOD, 0));
                builder.setReloadTimeout(HeaderUtils.getInt(headers, ReloadParameter.YMAD_RELOAD_TIMEOUT, 0));
                builder.setEmptyInterval(HeaderUtils.getInt(headers, ReloadParameter.YMAD_EMPTY_INTERVAL, 0));
                builder.setRenderer(HeaderUtils.getString(headers, ReloadParameter.YMAD_RENDERER));

                String sessionData = HeaderUtils.getString(headers, ReloadParameter.YMAD_SESSION_DATA);
                Object[] logArgs = {ReloadParameter.YMAD_SESSION_DATA.getHeaderName(), sessionData};
                // Saved before the body is parsed, so later requests from any BaseAdRequest send
                // this value back in getHeaders.
                AdUtils.saveSessionData(context, sessionData);

                // The subclass parser runs only on this success branch, and its result becomes the
                // AdResult data.
                builder.setData(parseResponse(response));
                return com.yandex.mobile.ads.c.queue.Response.success(builder.build(),
                        ResponseUtils.parseCacheEntry(response));
            } else {
                return com.yandex.mobile.ads.c.queue.Response.error(ErrorFactory.createError(response));
            }
        } else {
            return com.yandex.mobile.ads.c.queue.Response.error(ErrorFactory.createError(response));
        }
    }

    /**
     * Package-private so NativeAdRequest can widen it. Here only HTTP 200 counts as success.
     */
    boolean isSuccessCode(int statusCode) {
        return HttpURLConnection.HTTP_OK == statusCode;
    }

    protected abstract T parseResponse(AdRequest response);

    @Override
    public String getUrl() {
        // For GET (method 0), the stored query is set as the already-encoded query of the URL and
        // replaces any query it had. For other methods the query travels in getBody instead.
        // Either way, UrlUtils.prepareUrl gets the final string.
        String url = super.getUrl();
        // 0 is the GET method
        if (getMethod() == 0) {
            url = Uri.parse(url).buildUpon().encodedQuery(query).build().toString();
        }
        return UrlUtils.prepareUrl(url);
    }

    @Override
    public Map<String, String> getHeaders() throws RequestDataError {
        // A fresh map on each call that holds only the session data header, when one is stored. No
        // headers from the parent are merged in.
        Map<String, String> headers = new HashMap<String, String>();
        String sessionData = AdUtils.getSessionData(context);
        if (sessionData != null) {
            Object[] logArgs = {sessionData};
            headers.put(ReloadParameter.YMAD_SESSION_DATA.getHeaderName(), sessionData);
        }
        return headers;
    }

    @Override
    public byte[] getBody() throws RequestDataError {
        // For POST (method 1), a non-null query becomes the UTF-8 body. Otherwise the parent's
        // body is returned unchanged, including for a POST with a null query.
        byte[] postBody = super.getBody();
        // 1 is the POST method
        if (1 == getMethod()) {
            try {
                if (query != null) {
                    postBody = query.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                Object[] logArgs = {query, "UTF-8"};
            }
        }
        return postBody;
    }
}

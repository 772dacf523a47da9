/*
 * Wraps a request with analytics reporting. The constructor sends a request report built from the
 * model, and each outcome sends a response report: on a parsed response it carries the built
 * response and its status, and on an error it carries a null response. The context is held weakly,
 * so reports are skipped once that context has been collected. Subclasses supply buildResponse,
 * which parseNetworkResponse calls before reporting.
 */
package com.yandex.mobile.ads.c.loader;

import android.content.Context;

import com.yandex.mobile.ads.c.queue.AdRequest;
import com.yandex.mobile.ads.c.queue.Response;
import com.yandex.mobile.ads.network.queue.error.RequestError;
import com.yandex.mobile.ads.report.Report;
import com.yandex.mobile.ads.report.Reporter;
import com.yandex.mobile.ads.report.data.ReportDataProvider;

import java.lang.ref.WeakReference;

public abstract class ContextAwareRequest<R, T> extends TimeoutRequest<T> {
    private final WeakReference<Context> contextRef;
    private final ReportDataProvider<R, T> responseParser;
    private final R model;

    public ContextAwareRequest(int method, String url, TimeoutListener<T> listener, Context context, R model,
                               ReportDataProvider<R, T> responseParser) {
        super(method, url, listener);
        this.model = model;
        this.responseParser = responseParser;
        this.contextRef = new WeakReference<Context>(context);

        Context currentContext = contextRef.get();
        if (currentContext != null) {
            // Runs inside the constructor, so responseParser must be non-null, and the report goes
            // out as soon as the request object exists.
            Report event = this.responseParser.createRequestReport(model);
            Reporter.getInstance(currentContext).sendReport(event);
        }
    }

    private void reportResponse(Response<T> response, int statusCode) {
        Context currentContext = contextRef.get();
        if (currentContext != null) {
            Report event = responseParser.createResponseReport(response, statusCode, model);
            Reporter.getInstance(currentContext).sendReport(event);
        }
    }

    @Override
    public RequestError prepareRequest(RequestError response) {
        // An error with no network response is reported with status -1.
        reportResponse(null, response.networkResponse != null ? response.networkResponse.statusCode : -1);
        return super.prepareRequest(response);
    }

    @Override
    public Response<T> parseNetworkResponse(AdRequest response) {
        int statusCode = response.statusCode;
        // Reporting after building lets the report reflect whether buildResponse chose success or
        // error. An exception thrown in buildResponse skips the report.
        Response<T> responseTemplate = buildResponse(response, statusCode);
        reportResponse(responseTemplate, statusCode);
        return responseTemplate;
    }

    protected abstract Response<T> buildResponse(AdRequest response, int statusCode);

}

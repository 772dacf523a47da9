package com.yandex.strannik.internal.api;

import android.net.Uri;

import com.yandex.strannik.internal.support.ClientHeaders;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import android.support.v4.util.ArrayMap;

/**
 * Collects URL parts, HTTP headers and body fields, then makes a Request through one of the build
 * methods. A null value passed to any add method is skipped rather than sent.
 */
public final class RequestBuilder {
  private final Request.Builder requestBuilder =
    new Request.Builder().header("User-Agent", ClientHeaders.userAgent);
  private final HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
  private final Map<String, String> headers = new ArrayMap<String, String>();

  /**
   * Sets scheme, host and, if given, port of the request URL
   * @param url base URL
   */
  public RequestBuilder setBaseUrl(final String url) {
    final Uri uri = Uri.parse(url);
    urlBuilder.host(uri.getHost());
    // Uri.getPort returns -1 when the URL has no explicit port, so the port is set only when one
    // is given.
    if (uri.getPort() > 0) {
      urlBuilder.port(uri.getPort());
    }
    urlBuilder.scheme(uri.getScheme());
    return this;
  }

  /**
   * Adds path, a leading '/' is dropped
   * @param path path like '/api/path'
   */
  public RequestBuilder addPath(final String path) {
    // Only one leading slash is removed, so "/1/token" and "1/token" add the same path.
    urlBuilder.addPathSegments(path.startsWith("/") ? path.substring(1) : path);
    return this;
  }

  /**
   * Add query arg
   * @param name querg arg name
   * @param value query args value
   */
  public RequestBuilder addQuery(final String name, final String value) {
    if (value != null) {
      urlBuilder.addQueryParameter(name, value);
    }
    return this;
  }

  /**
   * Add query args, entries with null values are skipped
   * @param query query args by name
   */
  public RequestBuilder addQueries(final Map<String, String> query) {
    for (Map.Entry<String, String> entry : query.entrySet()) {
      if (entry.getValue() != null) {
        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
      }
    }
    return this;
  }

  /**
   * Adds HTTP header
   * @param name header name
   * @param value header value
   */
  public RequestBuilder addRequestHeader(final String name, final String value) {
    if (value != null) {
      requestBuilder.header(name, value);
    }
    return this;
  }

  /**
   * Adds key-value pairs to the request body, entries with null values are skipped
   * @param headers body parameters
   */
  public RequestBuilder addHeaders(final Map<String, String> headers) {
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      if (entry.getValue() != null) {
        // A later put with the same key replaces the earlier value, so the last call wins.
        this.headers.put(entry.getKey(), entry.getValue());
      }
    }
    return this;
  }

  /**
   * Adds a key-value pair to the request body
   * @param name parameter name
   * @param value parameter value
   */
  public RequestBuilder addHeader(final String name, final String value) {
    if (value != null) {
      headers.put(name, value);
    }
    return this;
  }

  /**
   * Build {@code Request} URL encoded
   */
  public Request build() {
    requestBuilder.url(urlBuilder.build());
    final FormBody.Builder builder = new FormBody.Builder();
    // Only entries from addHeader and addHeaders are copied here; addRequestHeader values are
    // already on requestBuilder.
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      builder.add(entry.getKey(), entry.getValue());
    }
    final FormBody body = builder.build();
    if (body.size() > 0) {
      requestBuilder.post(body);
    }
    return requestBuilder.build();
  }

  /**
   * Build {@code Request} with an empty URL encoded body
   */
  public Request buildEmpty() {
    requestBuilder.url(urlBuilder.build());
    // Entries from addHeader and addHeaders are not used; a newly built empty value is always
    // attached.
    requestBuilder.post(new FormBody.Builder().build());
    return requestBuilder.build();
  }

  /**
   * Build {@code Request} multipart
   */
  public Request buildWithBody(
    final String name,
    final String bodyValue,
    final MediaType mediaType,
    final byte[] data) {
    requestBuilder.url(urlBuilder.build());
    final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
    multipartBuilder.setType(MultipartBody.FORM);
    // Collected entries go in before the named data part, in the map's iteration order.
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
    }
    multipartBuilder.addFormDataPart(name, bodyValue, RequestBody.create(mediaType, data));
    requestBuilder.post(multipartBuilder.build());
    return requestBuilder.build();
  }
}

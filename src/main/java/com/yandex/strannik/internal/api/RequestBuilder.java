package com.yandex.strannik.internal.api;

import android.net.Uri;

import com.yandex.strannik.internal.support.ClientHeaders;

import java.util.Map;

import unnamed.bay;
import unnamed.bbb;
import unnamed.bbd;
import unnamed.bbe;
import unnamed.bbi;
import unnamed.bbj;
import android.support.v4.util.ArrayMap;

/**
 * Collects URL parts, HTTP headers and body fields, then makes a bbi through one of the build
 * methods. A null value passed to any add method is skipped rather than sent.
 */
public final class RequestBuilder {
  private final bbi.a requestBuilder =
    new bbi.a().do__8("User-Agent", ClientHeaders.userAgent);
  private final bbb.a urlBuilder = new bbb.a();
  private final Map<String, String> headers = new ArrayMap<String, String>();

  /**
   * Sets scheme, host and, if given, port of the request URL
   * @param url base URL
   */
  public RequestBuilder setBaseUrl(final String url) {
    final Uri uri = Uri.parse(url);
    urlBuilder.if__3(uri.getHost());
    // Uri.getPort returns -1 when the URL has no explicit port, so the port is set only when one
    // is given.
    if (uri.getPort() > 0) {
      urlBuilder.do__6(uri.getPort());
    }
    urlBuilder.do__8(uri.getScheme());
    return this;
  }

  /**
   * Adds path, a leading '/' is dropped
   * @param path path like '/api/path'
   */
  public RequestBuilder addPath(final String path) {
    // Only one leading slash is removed, so "/1/token" and "1/token" add the same path.
    urlBuilder.for__3(path.startsWith("/") ? path.substring(1) : path);
    return this;
  }

  /**
   * Add query arg
   * @param name querg arg name
   * @param value query args value
   */
  public RequestBuilder addQuery(final String name, final String value) {
    if (value != null) {
      urlBuilder.do__9(name, value);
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
        urlBuilder.do__9(entry.getKey(), entry.getValue());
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
      requestBuilder.do__8(name, value);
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
   * Build {@code bbi} URL encoded
   */
  public bbi build() {
    requestBuilder.do__3(urlBuilder.if__5());
    final bay.a builder = new bay.a();
    // Only entries from addHeader and addHeaders are copied here; addRequestHeader values are
    // already on requestBuilder.
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      builder.do__2(entry.getKey(), entry.getValue());
    }
    final bay body = builder.do__3();
    if (body.do__7() > 0) {
      requestBuilder.do__4(body);
    }
    return requestBuilder.do__9();
  }

  /**
   * Build {@code bbi} with an empty URL encoded body
   */
  public bbi buildEmpty() {
    requestBuilder.do__3(urlBuilder.if__5());
    // Entries from addHeader and addHeaders are not used; a newly built empty value is always
    // attached.
    requestBuilder.do__4(new bay.a().do__3());
    return requestBuilder.do__9();
  }

  /**
   * Build {@code bbi} multipart
   */
  public bbi buildWithBody(
    final String name,
    final String bodyValue,
    final bbd mediaType,
    final byte[] data) {
    requestBuilder.do__3(urlBuilder.if__5());
    final bbe.a multipartBuilder = new bbe.a();
    multipartBuilder.do__3(bbe.new_);
    // Collected entries go in before the named data part, in the map's iteration order.
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      multipartBuilder.do__5(entry.getKey(), entry.getValue());
    }
    multipartBuilder.do__6(name, bodyValue, bbj.do__4(mediaType, data));
    requestBuilder.do__4(multipartBuilder.do__7());
    return requestBuilder.do__9();
  }
}

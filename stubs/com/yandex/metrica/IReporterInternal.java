/*
 * Stand-in for the metrics SDK's reporter (the maker's own SDK, not served by any registry):
 * only the members the sign-in library calls. Nothing is sent; YandexMetricaInternal's reporter logs.
 */
package com.yandex.metrica;

import java.util.Map;

public interface IReporterInternal {

    void reportEvent(String eventName);

    void reportEvent(String eventName, String jsonValue);

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportError(String message, Throwable error);

    void reportUnhandledException(Throwable error);
}

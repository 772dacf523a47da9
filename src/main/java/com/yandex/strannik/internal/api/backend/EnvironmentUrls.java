/*
 * Looks up a backend client and a host URL set for each environment from two maps given at
 * construction, and fails loudly for an environment that has no entry. The Builder exposes two
 * mutable ArrayMap instances that callers fill before handing them to the constructor.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.Environment;

import java.util.Map;

import android.support.v4.util.ArrayMap;

public final class EnvironmentUrls {

  private final Map<Environment, BackendClient> urls;

  private final Map<Environment, HostUrls> hosts;

  /**
   * Both maps are kept by reference, so later changes to them show up in lookups.
   */
  public EnvironmentUrls(Map<Environment, BackendClient> urls, Map<Environment, HostUrls> hosts) {
    this.urls = urls;
    this.hosts = hosts;
  }

  public final BackendClient getUrls(Environment environment) {
    BackendClient urls = this.urls.get(environment);
    // A missing environment and one mapped to null both end up here.
    if (urls == null) {
      throw new RuntimeException("You must specify one of the possible passport environments");
    }
    return urls;
  }

  public final HostUrls getHosts(Environment environment) {
    HostUrls hosts = this.hosts.get(environment);
    if (hosts == null) {
      throw new RuntimeException("You must specify one of the possible passport environments");
    }
    return hosts;
  }

  public static final class Builder {

    public final Map<Environment, BackendClient> urls = new ArrayMap();

    public final Map<Environment, HostUrls> hosts = new ArrayMap();
  }
}

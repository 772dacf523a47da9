/*
 * Builds host addresses that depend on the locale. The language of a Locale picks a domain suffix
 * from a fixed table, with "com" as the default, and that suffix fills one of two per-instance
 * format templates or a fixed base pattern. buildAuthUrl and getAuthUrl then add paths and query
 * parameters to those formatted addresses with Uri.Builder. The table is static and shared by
 * every instance.
 */
package com.yandex.strannik.internal.api.backend;

import android.net.Uri;

import com.yandex.strannik.internal.StringPair;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class HostUrls {

  /**
   * Keys are the lowercase language codes that Locale.getLanguage returns, and several languages
   * share the "ru" suffix.
   */
  private static final Map<String, String> domainByLanguage = new HashMap();
  static {
    domainByLanguage.put("be", "by");
    domainByLanguage.put("tr", "com.tr");
    domainByLanguage.put("kk", "kz");
    domainByLanguage.put("et", "ru");
    domainByLanguage.put("hy", "ru");
    domainByLanguage.put("ka", "ru");
    domainByLanguage.put("ru", "ru");
    domainByLanguage.put("uk", "ua");
  }

  private final String urlTemplate;

  private final String domainTemplate;

  public final StringPair settings;

  public HostUrls(String urlTemplate, String domainTemplate, StringPair settings) {
    this.urlTemplate = urlTemplate;
    this.domainTemplate = domainTemplate;
    this.settings = settings;
  }

  /**
   * Only the language counts. A Locale with language "tr" gives "com.tr" whatever its country,
   * while "fr" has no entry and gives "com".
   */
  public static String getDomain(Locale locale) {
    String language = domainByLanguage.get(locale.getLanguage());
    return language == null ? "com" : language;
  }

  /**
   * This method is static, so it ignores both templates and only puts the looked-up suffix into
   * the fixed https pattern.
   */
  public static String getBaseUrl(Locale locale) {
    return String.format(Locale.US, "https://yandex.%s", new Object[]{getDomain(locale)});
  }

  /**
   * Locale.US keeps the formatting independent of the device locale, and the domain is the
   * template's first format argument.
   */
  public final String formatUrl(String domain) {
    return String.format(Locale.US, urlTemplate, new Object[]{domain});
  }

  public final String buildAuthUrl(Locale locale, String consumer, String retpath, String applicationName, String codeChallenge, String authCode) {
    // appendEncodedPath adds the path unchanged, while the builder percent-encodes each query
    // value.
    Uri.Builder builder = Uri.parse(getDomainUrl(locale)).buildUpon().appendEncodedPath("broker2/authz_in_app/start").appendQueryParameter("application_name", applicationName).appendQueryParameter("code_challenge", codeChallenge).appendQueryParameter("code_challenge_method", "S256").appendQueryParameter("consumer", consumer).appendQueryParameter("passthrough_errors", "UserDeniedError").appendQueryParameter("retpath", retpath).appendQueryParameter("place", "query").appendQueryParameter("display", "touch");
    // A null auth code leaves the parameter out entirely instead of sending it empty.
    if (authCode != null) {
      builder.appendQueryParameter("yandex_auth_code", authCode);
    }
    return builder.toString();
  }

  public final String getAuthUrl(Locale locale) {
    return Uri.parse(getDefaultUrl(locale)).buildUpon().appendEncodedPath("auth").toString();
  }

  public final String getDefaultUrl(Locale locale) {
    return formatUrl(getDomain(locale));
  }

  /**
   * Uses the same lookup and "com" fallback as getDomain, but fills domainTemplate instead of
   * urlTemplate.
   */
  public final String getDomainUrl(Locale locale) {
    String language = domainByLanguage.get(locale.getLanguage());
    if (language == null) {
      language = "com";
    }
    return String.format(Locale.US, domainTemplate, new Object[]{language});
  }
}

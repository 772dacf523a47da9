package com.yandex.strannik.internal.support;

import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class CookieUtils {

    /**
     * @param domain domain for search
     * @param name cookie name value for search
     * @return returns cookie by domain and name if available or null otherwise
     */
    @Nullable
    public static String getCookieValue(String domain, String name) {
        flushCookies();
        // Gives null when no cookies are stored for the domain.
        String cookies = CookieManager.getInstance().getCookie(domain);
        if (cookies != null) {
            return findCookieValue(cookies, name);
        }
        return null;
    }

    public static void clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With a null callback the removal runs asynchronously and its completion is not
            // observed.
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            //noinspection deprecation
            CookieManager.getInstance().removeAllCookie();
        }
    }

    public static void flushCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();

        } else {
            // CookieSyncManager.createInstance must have been called before this, or getInstance
            // throws.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Splits given cookie string by ';' and try to find matching cookie value by cookieName
     *
     * @param cookieString whole cookie string
     * @param cookieName   name of cookie to search its value
     * @return cookie value by cookieName, or null if none found
     */
    @Nullable
    private static String findCookieValue(String cookieString, String cookieName) {
        String[] cookies = cookieString.split(";");
        for (String cookie : cookies) {
            // The limit of 2 keeps values that contain '=' whole. For "a=1; b=x=y" and name "B",
            // the result is "x=y". Names are trimmed and compared ignoring case, but values are
            // returned untrimmed. Entries without '=' are skipped, and the first match wins.
            String[] parts = cookie.split("=", 2);
            if (parts.length == 2 && parts[0].trim().equalsIgnoreCase(cookieName)) {
                return parts[1];
            }
        }
        return null;
    }
}

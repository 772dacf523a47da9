/*
 * Opens a URI in a Custom Tab and turns the browser's return into an activity result. onCreate
 * launches the tab once, preferring the default browser if its package is in SupportedBrowser,
 * otherwise the highest-priority listed browser that is installed. A redirect arrives through
 * SocialBrowserDataActivity as a "uri" extra, which onNewIntent turns into RESULT_OK with that URI
 * as data, or RESULT_CANCELED without it. If the activity resumes without that, the finish
 * callback posted from onResume cancels, and onPause withdraws the callback before it can run.
 */
package com.yandex.strannik.internal.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.yandex.strannik.internal.support.NonNullChecks;

import java.util.List;

public class SocialBrowserActivity extends Activity {

    private static final String PARAM_URI = "uri";
    private final Handler handler = new Handler();
    private final Runnable finishCallback = FinishActivityRunnable.create(this);

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, SocialBrowserActivity.class);
        intent.setData(uri);
        return intent;
    }

    /**
     * Возвращает пакет браузера по умолчанию, если он поддерживается, иначе пакет установленного
     * поддерживаемого браузера с наивысшим приоритетом, либо null
     */
    private String findBrowserPackage() {
        // A bare http URI matches any installed web browser, so it serves as a probe for browser
        // packages.
        Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        final int flags;
        // From API 23 MATCH_ALL is added so the queries do not drop matching activities that the
        // platform would otherwise filter out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //noinspection InlinedApi
            flags = PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_ALL;
        } else {
            flags = PackageManager.MATCH_DEFAULT_ONLY;
        }
        ResolveInfo defaultResolveInfo = getPackageManager().resolveActivity(
                openBrowserIntent,
                flags
        );

        // If the resolved activity's package is not listed, for example when no default browser is
        // set, the search falls back to all matching activities.
        if (defaultResolveInfo != null) {
            String packageName = defaultResolveInfo.activityInfo.packageName;
            for (SupportedBrowser browser : SupportedBrowser.values()) {
                if (TextUtils.equals(packageName, browser.packageName)) {
                    return packageName;
                }
            }
        }

        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(
                openBrowserIntent,
                flags
        );
        SupportedBrowser myBrowser = null;

        for (ResolveInfo resolveInfo : resolveInfoList) {
            for (SupportedBrowser browser : SupportedBrowser.values()) {
                if (resolveInfo.activityInfo.packageName.equals(browser.packageName)) {
                    // Lower ordinal wins: with the second and fourth entries both installed,
                    // ordinal 1 beats 3 and the second entry's package is returned.
                    if (myBrowser == null || myBrowser.ordinal() > browser.ordinal()) {
                        myBrowser = browser;
                    }
                }
            }
        }

        return myBrowser != null ? myBrowser.packageName : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated instance does not relaunch the tab.
        if (savedInstanceState == null) {
            // No result is set here, so the caller gets the Activity default of RESULT_CANCELED.
            if (getIntent().getData() == null) {
                finish();
                return;
            }

            Uri uri = NonNullChecks.requireNonNull(getIntent().getData());
            final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            // A null package leaves the intent unrestricted, so the system chooses any handler for
            // the URI.
            customTabsIntent.intent.setPackage(findBrowserPackage());
            customTabsIntent.launchUrl(this, uri);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getParcelableExtra(PARAM_URI);
        if (uri == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.setData(uri);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Withdrawing the pending callback means cancellation only happens if the activity is
        // still resumed when the posted message runs.
        handler.removeCallbacks(finishCallback);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Пользователь вернулся в приложение без колбэка с результатом - значит отмена авторизации
        handler.post(finishCallback);
    }

    /**
     * Declaration order is the priority order used by findBrowserPackage when no listed default
     * browser is found.
     */
    enum SupportedBrowser {

        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),
        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev");

        private final String packageName;

        SupportedBrowser(String packageName) {
            this.packageName = packageName;
        }
    }
}

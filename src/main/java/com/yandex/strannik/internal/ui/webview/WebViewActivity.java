/*
 * Hosts one web flow in a WebView. createIntent packs the environment, case type, case data and
 * theme into an Intent, and onCreate turns them back into a WebCase that supplies the title, start
 * URL, request method and result handling. Every page start and URL override is passed to the
 * case's handleResult, which may set the result and finish. The web view client switches between
 * progress, page and error views, and the shared pageFailed flag stops a finished load from hiding
 * an error reported during it. Callers read the outcome with getResult.
 */
package com.yandex.strannik.internal.ui.webview;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.ContextUtils;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.SystemPropertyReader;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    private static final String TAG;

    ProgressBar progressBar;

    ViewGroup errorLayout;

    private TextView errorMessageView;

    WebView webView;

    private EnvironmentUrls clientChooser;

    private PassportTheme theme = PassportTheme.LIGHT;

    private WebCase webCaseHandler;

    /**
     * Set by every error callback and cleared on page start and on retry; onPageFinished shows the
     * page only while it is false.
     */
    boolean pageFailed;

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The case sees the URL as soon as it starts loading, so it can finish the activity
            // before that page's content arrives.
            webCaseHandler.handleResult(WebViewActivity.this, url);

            // Clearing here lets a new load recover after an earlier failure; an error during this
            // load sets the flag again before onPageFinished.
            pageFailed = false;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // A failed load still reaches onPageFinished, and this check keeps the error layout up
            // instead of switching back to the broken page.
            if (!pageFailed) {
                errorLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            webCaseHandler.handleResult(WebViewActivity.this, url);

            // The default WebViewClient returns false, so the web view still loads the URL after
            // the case has seen it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void handleError(int errorCode) {
            // Those three codes show the network message without a report. Any other code shows
            // the generic message and reports it, e.g. -8 gives "errorCode=-8".
            if (-6 == errorCode || -2 == errorCode || -7 == errorCode) { // connect, host lookup, IO
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                errorMessageView.setText(R.string.passport_error_network);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                errorMessageView.setText(R.string.passport_reg_error_unknown);
                eventReporter.reportError(new Throwable("errorCode=".concat(String.valueOf(errorCode))));
            }
            pageFailed = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures replace the page; failed subresources such as images or
            // scripts leave it visible.
            if (request.isForMainFrame()) {
                handleError(error.getErrorCode());
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback has no request to inspect, so every code it reports goes to
            // handleError.
            handleError(errorCode);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load instead of going on past the certificate error, and the
            // SSL message takes the page's place.
            handler.cancel();
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            errorMessageView.setText(R.string.passport_login_ssl_error);
            pageFailed = true;
        }
    };

    /**
     * Both enums travel as ordinals and onCreate decodes them with values()[...], so reordering
     * WebCaseType or PassportTheme constants changes what an Intent already built means.
     */
    public static Intent createIntent(Environment environment, Context context,
            PassportTheme theme, WebCaseType webCase, Bundle paramsBundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("environment", environment);
        intent.putExtra("web-case", webCase.ordinal());
        intent.putExtra("web-case-data", paramsBundle);
        intent.putExtra("passport-theme", theme.ordinal());

        // FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(0x10000);
        return intent;
    }

    /**
     * Reads the Parcelable the cases put under "webview-result" when they finish with RESULT_OK.
     */
    public static Parcelable getResult(Intent result) {
        return result.getParcelableExtra("webview-result");
    }

    /**
     * Resets the flag and shows the progress bar before reloading, so the next onPageFinished can
     * reveal the page again.
     */
    static void retry(WebViewActivity activity) {
        activity.pageFailed = false;
        activity.errorLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
        activity.webView.reload();
    }

    @Override
    public final PassportTheme getPassportTheme() {
        return theme;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        // removes all options except "copy" and "select all" button
        if (!ContextUtils.isTablet(this)) {
            // Tablets keep the full menu. The index moves on only when an item is kept; after a
            // removal the next item shifts into slot i and is read there. Items with id 0 or no
            // resource name are removed too. Example: cut, copy, paste, select_all ends as copy,
            // select_all.
            Menu menu = mode.getMenu();
            int i = 0;
            while (menu.size() > 0 && i < menu.size()) {
                int id = menu.getItem(i).getItemId();
                if (id == 0) {
                    menu.removeItem(id);
                    continue;
                }
                String name = null;
                try {
                    name = getResources().getResourceName(id);
                } catch (Resources.NotFoundException ignored) {
                }

                if (name == null) {
                    menu.removeItem(id);
                } else if (name.endsWith("copy") || name.endsWith("select_all")) {
                    i++;
                } else {
                    menu.removeItem(id);
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; a missing extra gives 0, the first PassportTheme constant.
        theme = PassportTheme.values()[getIntent().getIntExtra("passport-theme", 0)];
        super.onCreate(savedInstanceState);
        if (SystemPropertyReader.isCarSharingDevice()) {
            Logger.log(TAG, "isRunningInYaAutoCarsharing() is true, exiting.");
            finish();
            return;
        }
        setContentView(R.layout.passport_activity_web_view);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        errorLayout = findViewById(R.id.layout_error);
        View button = findViewById(R.id.button_retry);
        button.setOnClickListener(WebViewClickListener.create(this));
        errorMessageView = findViewById(R.id.text_error_message);
        clientChooser = DaggerWrapper.getComponent().getFilterApi();

        // Without the "web-case" extra the default -1 makes values()[-1] throw
        // ArrayIndexOutOfBoundsException, so the Intent must come from createIntent.
        WebCaseType webCase = WebCaseType.values()[getIntent().getIntExtra("web-case", -1)];
        Bundle data = getIntent().getBundleExtra("web-case-data");
        Environment environment = NonNullChecks.requireNonNull(
                (Environment) getIntent().getParcelableExtra("environment"));
        // Five types share BrokerAuthCase, and every type except WEB_LOGIN passes the
        // "web-case-data" bundle through NonNullChecks.requireNonNull.
        switch (webCase) {
            case WEB_LOGIN:
                webCaseHandler = new AuthUrlWebCase(environment,
                        clientChooser, ViewUtils.getLocale(this));
                break;
            case WEB_RESTORE_PASSWORD:
                webCaseHandler = new RestorePasswordCase(environment,
                        clientChooser, ViewUtils.getLocale(this),
                        NonNullChecks.requireNonNull(data), getPackageName());
                break;
            case WEB_EXTERNAL_ACTION:
                webCaseHandler = new AuthCase(environment,
                        clientChooser, ViewUtils.getLocale(this), NonNullChecks.requireNonNull(data));
                break;
            case SOCIAL_AUTH:
                webCaseHandler = new BrokerAuthCase(environment,
                        clientChooser, ViewUtils.getLocale(this), NonNullChecks.requireNonNull(data),
                        this);
                break;
            case NATIVE_SOCIAL_AUTH:
                webCaseHandler = new BrokerAuthCase(environment, clientChooser, ViewUtils.getLocale(this),
                        NonNullChecks.requireNonNull(data), this);
                break;
            case BIND_SOCIAL_NATIVE:
                webCaseHandler = new BrokerAuthCase(environment, clientChooser, ViewUtils.getLocale(this),
                        NonNullChecks.requireNonNull(data), this);
                break;
            case BIND_SOCIAL_WEB:
                webCaseHandler = new BrokerAuthCase(environment, clientChooser, ViewUtils.getLocale(this),
                        NonNullChecks.requireNonNull(data), this);
                break;
            case POST_REGISTRATION:
                webCaseHandler = new PostRegistrationCase(environment,
                        clientChooser, ViewUtils.getLocale(this), NonNullChecks.requireNonNull(data));
                break;
            case MAIL_OAUTH:
                webCaseHandler = new BrokerAuthCase(environment,
                        clientChooser, ViewUtils.getLocale(this), NonNullChecks.requireNonNull(data),
                        this);
                break;
            case VIEW_PAGE:
                webCaseHandler = new WebCaseData(NonNullChecks.requireNonNull(data));
                break;
            default:
                throw new IllegalArgumentException("Unsupported WebCaseType");
        }
        setTitle(webCaseHandler.getLoadingMessage(getResources()));
        super.setHomeButtonEnabled(true);

        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        // Scripts can run, but the web view cannot read local files or content providers.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        // Only on API 22 and up: software layer rendering, and third-party cookies are accepted
        // for this web view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Only on first creation; after recreation onRestoreInstanceState restores the page
        // instead of loading it again, and cookies are left alone.
        if (savedInstanceState == null) {
            // clearCookies is true for every WebCaseType, so each fresh start wipes all cookies
            // held by the app's CookieManager.
            if (webCase.clearCookies) {
                clearCookies();
            }
            String url = webCaseHandler.getUrl();
            // Cases that allow back navigation load the URL with GET; the rest POST it with the
            // case's getPostData body.
            if (webCaseHandler.supportsBackNavigation()) {
                webView.loadUrl(url);
            } else {
                webView.postUrl(url, webCaseHandler.getPostData());
            }
        }

        // pages viewed without keyboard input are not focusable
        if (webCase == WebCaseType.VIEW_PAGE && !((WebCaseData) webCaseHandler).allowKeyboard) {
            webView.setFocusable(false);
            webView.setFocusableInTouchMode(false);
        }
    }

    @SuppressWarnings("deprecation")
    private void clearCookies() {
        // API 22 and up removes cookies asynchronously and flushes to storage; older versions
        // remove them inside a CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    @Override
    public void onDestroy() {
        // webView is null when onCreate finished early on a car-sharing device, before any layout
        // was set.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
        // Zero animations on leaving, alongside the no-animation flag createIntent sets.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Paired with saveState below, this brings back the page and history that onCreate skips
        // loading when state exists.
        webView.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    public enum WebCaseType {
        WEB_LOGIN,
        SOCIAL_AUTH,
        MAIL_OAUTH,
        NATIVE_SOCIAL_AUTH,
        WEB_RESTORE_PASSWORD,
        VIEW_PAGE,
        WEB_EXTERNAL_ACTION,
        BIND_SOCIAL_NATIVE,
        BIND_SOCIAL_WEB,
        POST_REGISTRATION;

        /**
         * The same true value for every constant, so each case clears cookies on a fresh start.
         */
        final boolean clearCookies = true;
    }

    static {
        TAG = WebViewActivity.class.getSimpleName();
    }
}

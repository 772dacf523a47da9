/*
 * Shows the Passport services page in a WebView. onCreate sets up the WebView, shows the progress
 * bar and asks PassportManager for an authorization URL for that page. loadServicesUrl handles the
 * answer on the main thread: it loads that URL or, when the Optional2 is empty, the plain page
 * address, while any error closes the screen. ProgressWebViewClient then shows the progress bar
 * during each page load, and onDestroy cancels a URL request that is still pending.
 */
package ru.yandex.radio.ui.billing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.R;

import unnamed.Optional2;
import unnamed.PassportManager;
import unnamed.ThemedActivity;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Displays information about active subscription from Passport
 */
public class SubscriptionDetailsActivity extends ThemedActivity {

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Held so onDestroy can cancel the request if the activity closes before the URL arrives.
     */
    private Subscription mUrlSubscription;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubscriptionDetailsActivity.class));
    }

    private void loadServicesUrl(Optional2<String> optional) {
        final String url;
        // Hidden when the URL is handed over; ProgressWebViewClient shows it again as soon as the
        // page starts loading.
        this.mProgress.setVisibility(View.GONE);
        if (optional.value != null) {
            url = optional.value;
        } else {
            url = "https://passport.yandex.ru/profile/services";
        }
        this.mWebView.loadUrl(url);
    }

    /**
     * No error screen: a failed URL request just closes the activity.
     */
    private void onLoadError(Throwable th) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_details);
        ButterKnife.bind(this);

        this.mWebView.restoreState(savedInstanceState);
        this.mWebView.setWebViewClient(new ProgressWebViewClient());

        WebSettings settings = this.mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // WebView database files go to an app-private directory.
        settings.setDatabasePath(getDir("webViewDatabases", MODE_PRIVATE).getAbsolutePath());

        this.mProgress.setVisibility(View.VISIBLE);

        // The request runs on every onCreate, even after restoreState, so the page is loaded again
        // from the new URL.
        mUrlSubscription = PassportManager.getInstance()
                .getAuthorizationUrlObservable("https://passport.yandex.ru/profile/services")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> loadServicesUrl(optional),
                        e -> onLoadError(e));
    }

    @Override
    public void onDestroy() {
        if (mUrlSubscription != null) {
            mUrlSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    final class ProgressWebViewClient extends WebViewClient {
        private ProgressWebViewClient() {
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgress.setVisibility(View.GONE);
        }

        /**
         * Returning false keeps every navigation inside this WebView instead of handing links to
         * another app.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}

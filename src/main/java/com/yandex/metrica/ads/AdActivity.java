/*
 * Shows one of three full-window ad screens in a single activity, chosen by the "window_type"
 * intent extra: an HTML interstitial with a close button and reveal animation, an in-app browser
 * with a title bar and progress bar, or a reviewer screen that hands a URL to another app or
 * launcher and closes when the user comes back. onCreate reads the extras, builds the view tree
 * for the chosen type and starts loading, after which the web views call back through the listener
 * methods here. Lifecycle steps and ad callbacks become integer result codes sent to the caller's
 * ResultReceiver, when one was passed. windowType is set first in onCreate, and the other methods
 * branch on it through the three is*Window checks.
 */
package com.yandex.metrica.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Implements the ad event, browser, action and progress listener interfaces itself, so the views
 * it creates report straight back to this activity rather than through separate listener objects.
 */
public final class AdActivity extends Activity implements AdEventListener,
    ScreenUtils.Callback, AdActionHandler.Listener, ProgressListener {

    /**
     * Holds one of the three type strings tested by isInterstitialWindow, isBrowserWindow and
     * isReviewerWindow; a missing or empty extra falls back to the reviewer type.
     */
    private String windowType;
    private RelativeLayout rootLayout;
    private LinearLayout controlPanel;
    private ImageView openExternalButton;
    private ImageView forwardButton;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Browser content view, created only for the browser type, so code that touches it must stay
     * behind isBrowserWindow or run from that view's own callbacks.
     */
    private ScreenUtils browserView;
    // Interstitial
    private HtmlAdWebView interstitialWebView;
    /**
     * Animates the interstitial container into view once the web view reports the ad as displayed.
     */
    private AdResources.RevealLayout interstitialAnimator;
    private RelativeLayout interstitialContainer;
    private RelativeLayout backgroundLayout;
    private InterstitialConfig interstitialConfig;
    /**
     * HTML markup from the intent, loaded as-is into the interstitial web view.
     */
    private String rawInterstitial;
    // Reviewer
    private String reviewerUrl;
    // Browser
    private String browserUrl;
    /**
     * Destination for every result code; it stays null when the extra is absent or not a
     * ResultReceiver, and sendEvent then drops events quietly.
     */
    private ResultReceiver resultReceiver;
    /**
     * Interstitial close control; clicking it finishes the activity, which leads to onDestroy and
     * the close event.
     */
    private View closeButton;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty check covers both a missing extra and an empty string, so either opens the
        // reviewer screen.
        windowType = getIntent().getStringExtra("window_type");
        if (TextUtils.isEmpty(windowType)) {
            windowType = "window_type_whiteness";
        }

        final Window window = getWindow();
        // Window features must be requested before any content is added, which is why this runs
        // ahead of setContentView further down.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (isInterstitialWindow()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isReviewerWindow() || isBrowserWindow()) {
            // The stable-layout flag only exists from API 16, so older devices keep the default
            // window layout.
            if (AdUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        rootLayout = new RelativeLayout(this);
        if (isInterstitialWindow()) {
            rootLayout.setBackgroundDrawable(AdResources.Drawables.INTERSTITIAL_BACKGROUND);
        } else {
            rootLayout.setBackgroundDrawable(AdResources.Drawables.WINDOW_BACKGROUND);
        }

        // Read before the type branches so that events sent later in onCreate, such as the shown
        // event, can reach the caller.
        resultReceiver = readResultReceiver();
        if (isInterstitialWindow()) {
            interstitialConfig = readInterstitialConfig();
            // Depends on interstitialConfig being assigned on the line above, since
            // applyOrientation reads it.
            applyOrientation();
            rawInterstitial = getIntent().getStringExtra("extra_raw_interstitial");
            interstitialWebView = AdWebViewFactory.create(this, null, this, this);
            AdWebViewFactory.loadHtml(interstitialWebView, rawInterstitial);
            closeButton = new AdResources.CrossView(this);
            ((AdResources.CrossView) closeButton).setStrokeScale(1.0f);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdActivity.this.finish();
                }
            });
        } else if (isBrowserWindow()) {
            browserUrl = getIntent().getStringExtra("extra_browser_url");
            browserView = new ScreenUtils(this);
        } else if (isReviewerWindow()) {
            reviewerUrl = getIntent().getStringExtra("extra_reviewer_url");
            // Resets the stored resumed flag to false so the first onResume after launch does not
            // finish the screen; only a later resume, after the user returns from the launched
            // app, sees true.
            getAndSetResumed(false);
        } else {
            // Only a non-empty but unknown type gets here; no content view is set, and onDestroy
            // still works because rootLayout already exists.
            finish();
        }
        if (isInterstitialWindow()) {
            // A fixed id lets the close button's ALIGN_RIGHT and ALIGN_TOP rules refer to the web
            // view inside the same RelativeLayout.
            interstitialWebView.setId(2);
            interstitialAnimator = new AdResources.RevealLayout(this);
            interstitialContainer = new RelativeLayout(this);
            interstitialContainer.setBackgroundColor(Color.TRANSPARENT);
            backgroundLayout = new RelativeLayout(this);
            backgroundLayout.setBackgroundDrawable(AdResources.Drawables.OVERLAY_BACKGROUND);
            interstitialContainer.addView(interstitialWebView,
                AdResources.Layouts.sizedParams(this, interstitialConfig));
            RelativeLayout.LayoutParams layoutParams =
                AdResources.Layouts.containerParams(this, interstitialConfig);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The container grows by the close button size in each dimension beyond the configured
            // ad size, leaving room for the part of the button that sits outside the ad.
            int closeSize = AdUtils.dpToPx(this, 25.0f);
            layoutParams.width += closeSize;
            layoutParams.height += closeSize;
            interstitialAnimator.addForegroundView(interstitialContainer, layoutParams);
            interstitialAnimator.addBackgroundView(backgroundLayout,
                AdResources.Layouts.sizedParams(this, interstitialConfig));
            // The close button sits on the ad's top-right corner, half of it outside the ad.
            int closeButtonSize = AdUtils.dpToPx(this, 25.0f);
            RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
            closeParams.addRule(RelativeLayout.ALIGN_RIGHT, interstitialWebView.getId());
            closeParams.addRule(RelativeLayout.ALIGN_TOP, interstitialWebView.getId());
            // Half the button size becomes negative top and right margins; for example 25dp at
            // density 2.0 is 50px, the offset is 25px, and the button then overhangs the ad's
            // top-right corner by 25px in both directions.
            int closeOffset = closeButtonSize >> 1;
            closeParams.setMargins(0, -closeOffset, -closeOffset, 0);
            interstitialContainer.addView(closeButton, closeParams);
            rootLayout.addView(interstitialAnimator,
                AdResources.Layouts.sizedParams(this, null));
            setContentView(rootLayout);
            // Code 5 is sent only after the content view is set, so the caller hears "shown" once
            // the layout is in place.
            sendShownEvent();
        } else if (isBrowserWindow()) {
            controlPanel = new LinearLayout(this);
            // A fixed id lets the progress bar and browser view be placed BELOW the panel.
            controlPanel.setId(1);
            controlPanel.setOrientation(LinearLayout.HORIZONTAL);
            controlPanel.setBackgroundColor(AdResources.Colors.CONTROL_PANEL_BACKGROUND);
            titleView = new TextView(this, null, android.R.attr.textViewStyle);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AdResources.Dimension.BROWSER_CONTROL_PANEL_TITLE_TEXT_SIZE.getPx(this));
            titleView.setGravity(Gravity.CENTER);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTypeface(Typeface.SANS_SERIF);
            titleView.setMaxLines(1);
            titleView.setSingleLine(true);
            titleView.setHorizontallyScrolling(false);
            titleView.setHorizontalFadingEdgeEnabled(false);
            titleView.setVerticalScrollBarEnabled(false);
            titleView.setVerticalFadingEdgeEnabled(false);
            titleView.setTextColor(getResources().getColor(android.R.color.primary_text_light));
            int padding = AdUtils.dpToPx(this, 8.0f);
            titleView.setPadding(padding, 0, padding, 0);
            // Padding is 2dp smaller than the forward button's, so the two icons render at
            // slightly different sizes within the same panel.
            openExternalButton = AdResources.Images.createButton(this, "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3NpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDplYTU1MjZhNi03OTE2LTRmMTgtODYzMS0yNzhhZDExMmYzZTEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QUVFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QURFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6OTI2NGYzMTUtN2UxOS00ZmMzLWEwMTMtMTk4Y2FmMzE3ODYyIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOmVhNTUyNmE2LTc5MTYtNGYxOC04NjMxLTI3OGFkMTEyZjNlMSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PjfoweoAAAlESURBVHjazFsJbFRlEP53W1tLW6BUkEKxUEAsFZDLqERbFChERA4FQfDkkHgBUUPkiOFOUKKCQJEYPDAaBVSQoiCHGMpRRA5BEczRQnHIITBuIfQ6wslBedumb7e7/v..." .substring(0, 0) + "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3NpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDplYTU1MjZhNi03OTE2LTRmMTgtODYzMS0yNzhhZDExMmYzZTEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QUVFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QURFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6OTI2NGYzMTUtN2UxOS00ZmMzLWEwMTMtMTk4Y2FmMzE3ODYyIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOmVhNTUyNmE2LTc5MTYtNGYxOC04NjMxLTI3OGFkMTEyZjNlMSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PjfoweoAAAlESURBVHjazFsJbFRlEP53W1tLW6BUkEKxUEAsFZDLqERbFChERA4FQfDkkHgBUUPkiOFOUKKCQJEYPDAaBVSQoiCHGMpRRA5BEczeQnHIITBuIfQ6wslBedumb7e7/", AdUtils.dpToPx(this, AdResources.Dimension.BROWSER_CONTROL_PANEL_BUTTON_PADDING.getDp(this) - 2));
            forwardButton = AdResources.Images.createButton(this, "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2tpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo1OGQxOWE2NS0yODhhLTQ2MjctODllMi01ZGQyMzkxZjc5OTYiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QjJFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QjFFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6QkM1NDk2MENFRkQ3MTFFMzhDMDlBNTRBQThBMUNENDAiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6QkM1NDk2MERFRkQ3MTFFMzhDMDlBNTRBQThBMUNENDAiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz4i7sDRAAACLElEQVR42uTbPU4CQRTA8fHRkRgLQkMCsbCw4QqeSTkDhQVR46X0HJhQkFDoBfRNnImbDbCzs+9j5jnJI1F3i/8vrMAA4P7WFOcVZ+7srnlonMZfQCP+BWeJ82wUYR7alqF1GgFi/CwcODGIEOMn4edZRBjhzSPOTeuEMc4dzhvOl7H4uC5xbv09YINzOHKihXvCqXgXmjceYIuzMojQFe+bt/GfoDWEpPjmo4AlhOT4NoAFhF7xxwBqRugdfwqgRoSs+HMANSFkx3cB1IAwKD4FoGSEwfGpACUikMT3ASgJgSy+L0AJCKTxOQCaCOTxuQAaCCzxQwAkEdjihwJIILDGUwBwIrDHUwFwIIjEUwJQIojFUwNQIIjGcwAMQRCP5wLIQVCJ92vE+LT1E+fd/b6/MG79rfm+w5VWvF8XAi9eFjhPZwKdVjznJdDnclCLlwLoQlCLlwRIRRCNlwbw65vomCoBzj3UaewsiQKkxKsggHL8wSnvMYJy/Mopb7SCcvzWKW+0gnI896aKCkDuCxsVBCgkXg0BCopXQYDC4sURoMB4UQQoNF4MAQqOF0GAwuPZEaCCeFYEqCSeDQEqimdBAKL4Bye4jUWJAETxH05+kSBApfFkCFBxPAkCVB4/GAEMxA9CACPx2QhgKD4LAYzF90YYGYyPK+nzCR5gjXNtLD4V4QYCwM5gfNfl4JvXHmCPc99AsBR/CmEXmvfNg/7D1+cXrvX1+R8BBgCgYlliXOirewAAAABJRU5ErkJggg==", AdUtils.dpToPx(this, AdResources.Dimension.BROWSER_CONTROL_PANEL_BUTTON_PADDING.getDp(this)));
            openExternalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opens the page currently shown in the browser view, not the starting
                    // browserUrl, so redirects and followed links carry over.
                    AdUtils.openUrl(AdActivity.this, browserView.getUrl(), false);
                }
            });
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    browserView.goForward();
                }
            });
            // Zero width with weight 1 gives the title all panel width left over after the two
            // fixed buttons.
            controlPanel.addView(titleView, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            controlPanel.addView(openExternalButton, AdResources.Layouts.buttonParams());
            controlPanel.addView(forwardButton, AdResources.Layouts.buttonParams());
            int panelHeight = AdResources.Dimension.BROWSER_CONTROL_PANEL_HEIGHT.getPx(this);
            RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
            panelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootLayout.addView(controlPanel, panelParams);
            progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
            progressBar.setProgressDrawable(
                AdResources.Drawables.PROGRESS);
            progressBar.setProgress(0);
            // The maximum of 10000 matches onProgressChanged, which multiplies the WebView's 0 to
            // 100 progress by 100.
            progressBar.setMax(10000);
            int progressHeight = AdUtils.dpToPx(this, 2.0f);
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, progressHeight);
            progressParams.addRule(RelativeLayout.BELOW, controlPanel.getId());
            // The progress bar is added before the browser view and both sit below the panel, so
            // the browser would cover it; setProgressVisibility brings the bar to the front when
            // it is shown.
            rootLayout.addView(progressBar, progressParams);
            // Starts hidden until page loading reports progress or showProgress is called.
            setProgressVisibility(View.GONE);
            RelativeLayout.LayoutParams browserParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            browserParams.addRule(RelativeLayout.BELOW, controlPanel.getId());
            rootLayout.addView(browserView, browserParams);
            setContentView(rootLayout);
            // Loading starts only after the view tree is attached, so progress and title callbacks
            // find their views already in place.
            browserView.loadUrl(browserUrl);
        } else if (isReviewerWindow() && !TextUtils.isEmpty(reviewerUrl)) {
            sendShownEvent();
            sendReviewerEvent();
            // Web URLs go straight to the launcher; any other URL is first tried through openUrl,
            // and the launcher is the fallback when that returns false.
            if (AdUtils.isWebUrl(reviewerUrl)) {
                ReviewerLauncher.launch(this, reviewerUrl, resultReceiver);
            } else if (!AdUtils.openUrl(this, reviewerUrl, true)) {
                ReviewerLauncher.launch(this, reviewerUrl, resultReceiver);
            }
        }
    }

    /**
     * Returns null when the extra is missing or any exception occurs while reading or casting it.
     */
    private InterstitialConfig readInterstitialConfig() {
        try {
            return (InterstitialConfig) getIntent().getSerializableExtra("extra_interstitial_cfg");
        } catch (Exception ignored) {
        }
        return null;
    }

    private ResultReceiver readResultReceiver() {
        try {
            return (ResultReceiver) getIntent().getParcelableExtra("extra_receiver");
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * For the interstitial, sends code 0 and starts a 400 ms reveal centred in the container's
     * visible rectangle; a 600 by 400 px rectangle gives centre (300, 200) and radius 300.
     */
    @Override
    public final void onAdDisplayed(final View view) {
        if (isInterstitialWindow()) {
            sendEvent(0, null);
            Rect bounds = AdUtils.getVisibleRect(interstitialContainer);
            interstitialAnimator.setRevealCenter(bounds.width() / 2.0f, bounds.height() / 2.0f);
            interstitialAnimator.setRevealRadius(bounds.width() / 2.0f);

            interstitialAnimator.setDuration(400L);
            interstitialAnimator.setStartStyle(RevealAnimation.Style.START);
            interstitialAnimator.setEndStyle(RevealAnimation.Style.END);
            interstitialAnimator.start();
        }
    }

    @Override
    public final void onUrlFollowed(final String url,
        final Context context) {
        if (isInterstitialWindow()) {
            Bundle data = new Bundle();
            data.putString("followed_redirection_url", url);
            sendEvent(1, data);
        }
    }

    /**
     * Maps closing to code 4 for the interstitial and 8 for the reviewer; the browser type sends
     * nothing.
     */
    public final void sendCloseEvent() {
        if (isInterstitialWindow()) {
            sendEvent(4, null);
        } else if (isReviewerWindow()) {
            sendEvent(8, null);
        }
    }

    /**
     * Code 7, sent once from onCreate right after the reviewer's shown event.
     */
    public final void sendReviewerEvent() {
        if (isReviewerWindow()) {
            sendEvent(7, null);
        }
    }

    /**
     * Code 5 for the interstitial and 6 for the reviewer; the browser type sends no shown event.
     */
    public final void sendShownEvent() {
        if (isInterstitialWindow()) {
            sendEvent(5, null);
        } else if (isReviewerWindow()) {
            sendEvent(6, null);
        }
    }

    @Override
    public final void onAdLoaded() {
    }

    /**
     * Code 9 comes from the ad content closing itself, apart from code 4, which onDestroy sends.
     */
    @Override
    public final void onAdClosed() {
        if (isInterstitialWindow()) {
            sendEvent(9, null);
        }
    }

    @Override
    public final void onAdLeftApplication() {
        if (isInterstitialWindow()) {
            sendEvent(10, null);
        }
    }

    /**
     * Code 11 carries the followed action under "followed_action", in the same way onUrlFollowed
     * sends code 1 with the URL.
     */
    @Override
    public final void onActionFollowed(final String action, final Context context) {
        if (isInterstitialWindow()) {
            Bundle data = new Bundle();
            data.putString("followed_action", action);
            sendEvent(11, data);
        }
    }

    /**
     * Every event path goes through here, so a null receiver turns all of them into no-ops rather
     * than failures.
     */
    private void sendEvent(final int resultCode, final Bundle resultData) {
        if (resultReceiver != null) {
            resultReceiver.send(resultCode,
                resultData);
        }
    }

    private boolean isInterstitialWindow() {
        return "window_type_interstitial".equals(windowType);
    }

    private boolean isBrowserWindow() {
        return "window_type_browser".equals(windowType);
    }

    private boolean isReviewerWindow() {
        return "window_type_whiteness".equals(windowType);
    }

    /**
     * Views are released before the tree is cleared, and the close event goes out last, just
     * before super.onDestroy.
     */
    @Override
    protected final void onDestroy() {
        if (isBrowserWindow()) {
            browserView.releaseBrowser();
        } else if (isInterstitialWindow()) {
            interstitialWebView.release();
        }
        rootLayout.removeAllViews();
        sendCloseEvent();
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        // Code 3 on pause and code 2 on resume let the caller follow interstitial visibility; the
        // browser only pauses and resumes its web content.
        if (isInterstitialWindow()) {
            sendEvent(3, null);
        } else if (isBrowserWindow()) {
            browserView.pauseBrowser();
        }
        super.onPause();
    }

    @Override
    protected final void onResume() {
        if (isInterstitialWindow()) {
            sendEvent(2, null);
        } else if (isReviewerWindow()) {
            // The first resume after onCreate reads false and stores true; when the user returns
            // from the launched app the next resume reads true and the screen finishes.
            if (getAndSetResumed(true)) {
                finish();
            }
        } else if (isBrowserWindow()) {
            browserView.resumeBrowser();
        }
        super.onResume();
    }

    /**
     * Applies the orientation resolved from the config and the current orientation; an UNSPECIFIED
     * result leaves the activity's orientation as declared.
     */
    final void applyOrientation() {
        if (isInterstitialWindow()) {
            int orientation = getResources().getConfiguration().orientation;
            int requestedOrientation = interstitialConfig.resolveOrientation(this,
                orientation);
            if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED != requestedOrientation) {
                setRequestedOrientation(requestedOrientation);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back steps through browser history first; only when there is no history does the default
        // behaviour close the activity.
        if (isBrowserWindow() && browserView.canGoBack()) {
            browserView.navigateBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the stored flag and replaces it with isResume in the same call; commit writes
     * synchronously, so the next call reads the new value, and mode 0 is the private file mode.
     */
    private boolean getAndSetResumed(final boolean isResume) {
        SharedPreferences sharedPreferences = getSharedPreferences("YadPreferenceFile", 0);
        boolean resume =
            sharedPreferences.getBoolean("extra_preference_whiteness_resumed",
                false);
        sharedPreferences.edit().
            putBoolean("extra_preference_whiteness_resumed", isResume).
            commit();
        return resume;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        // Scales the 0 to 100 WebView value onto the bar's 10000 range; 45 gives 4500 and keeps
        // the bar visible, while 100 gives 10000, which sets the page title and hides the bar.
        final int progressValue = progress * 100;
        progressBar.setProgress(progressValue);

        if (10000 > progressValue) {
            setProgressVisibility(View.VISIBLE);
        } else {
            titleView.setText(view.getTitle());
            setProgressVisibility(View.GONE);
        }
    }

    @Override
    public final void showProgress() {
        setProgressVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(final int visibility) {
        // Brings the bar to the front only on a change to visible, since it would otherwise stay
        // under the later-added browser view; the layout request and invalidate make the new order
        // take effect.
        if (visibility == View.VISIBLE && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.bringToFront();
            rootLayout.requestLayout();
            rootLayout.invalidate();
        }
        progressBar.setVisibility(visibility);
    }
}

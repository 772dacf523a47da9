/*
 * Web case that opens the environment's default host at "passport" in post-registration mode for
 * the track id from the case data. Its handleResult is empty, so no visited URL sets a result or
 * finishes the activity from here.
 */
package com.yandex.strannik.internal.ui.webview;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import java.util.Locale;

public final class PostRegistrationCase extends WebCase {
    /**
     * Companion has no state or members beyond its constructors, and the byte argument only
     * selects the public constructor.
     */
    public static final Companion Companion = new Companion((byte) 0);
    private final Bundle data;
    private final EnvironmentUrls clientChooser;
    private final Environment environment;
    private final Locale locale;

    public PostRegistrationCase(Environment environment, EnvironmentUrls clientChooser, Locale locale, Bundle data) {
        super();
        this.environment = environment;
        this.clientChooser = clientChooser;
        this.locale = locale;
        this.data = data;
    }

    @Override
    public final String getUrl() {
        String trackId = (String) this.data.get("key-track-id");
        String string = this.clientChooser.getHosts(this.environment).getDefaultUrl(this.locale);
        // A missing "key-track-id" is sent as an empty track_id; e.g. "abc" gives <default
        // url>/passport?mode=postregistration&track_id=abc.
        if (trackId == null) {
            trackId = "";
        }
        String uri = Uri.parse(string).buildUpon().appendEncodedPath("passport").appendQueryParameter("mode", "postregistration").appendQueryParameter("track_id", trackId).toString();
        return uri;
    }

    @Override
    public final String getLoadingMessage(Resources resources) {
        String string = resources.getString(R.string.passport_required_web_error_webview_title);
        return string;
    }

    @Override
    public final void handleResult(WebViewActivity activity, String url) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}

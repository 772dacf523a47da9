/*
 * Forwards the URI it was opened with to SocialBrowserActivity as the "uri" extra, clearing
 * activities above it in the task, then finishes itself at once.
 */
package com.yandex.strannik.internal.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SocialBrowserDataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SocialBrowserActivity.class);
        intent.putExtra("uri", getIntent().getData());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

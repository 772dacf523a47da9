/*
 * Hosts SuspiciousEnterFragment for a suspicious sign-in push. The intent built by createIntent
 * carries the PushPayload, and the whole extras bundle becomes the fragment's arguments. The
 * fragment is added only on a fresh start, not on recreation.
 */
package com.yandex.strannik.internal.ui.suspicious;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.push.PushPayload;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AppActivity;

/**
 * Special activity. It wrapper on top of {@link SuspiciousEnterFragment}
 */

public class SuspiciousEnterActivity extends AppActivity {

    public static Intent createIntent(Context context, PushPayload pushPayload) {
        Intent intent = new Intent(context, SuspiciousEnterActivity.class);
        // With CLEAR_TOP, if an instance is already running in the task, the activities above it
        // are closed instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_payload", pushPayload);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is locked to portrait on every API level except O, where it is left
        // unchanged.
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_suspicious_enter_activity);
        // Sets the window to match its parent in both directions after the content is set,
        // replacing the size the window would otherwise take.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // After recreation, the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            SuspiciousEnterFragment fragment = SuspiciousEnterFragment.newInstance(
                    NonNullChecks.requireNonNull(getIntent().getExtras())
            );
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

}

// Stand-in for the wearable support library's WearableActivity. With ambient enabled, the
// activity stays on screen when the screen goes off and is told so: onEnterAmbient on
// ACTION_SCREEN_OFF, onExitAmbient on ACTION_SCREEN_ON (the watch's system sends these).
package android.support.wearable.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;
    private boolean ambient;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !ambient) {
                ambient = true;
                onEnterAmbient(new Bundle());
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && ambient) {
                ambient = false;
                onExitAmbient();
            }
        }
    };

    public final void setAmbientEnabled() {
        if (!ambientEnabled) {
            ambientEnabled = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(screenReceiver, filter);
        }
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    @Override
    protected void onDestroy() {
        if (ambientEnabled) {
            unregisterReceiver(screenReceiver);
            ambientEnabled = false;
        }
        super.onDestroy();
    }
}

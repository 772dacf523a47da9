package ru.yandex.radio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

/**
 * Robolectric runs one process; Android runs the sign-in library in a second one (":passport",
 * the manifest's process of its provider and screens) and starts the program's Application there
 * too. This plays that start: the Application's onCreate as seen from the sign-in process, then
 * back to the main process.
 */
public final class SignInProcess {

    private SignInProcess() {
    }

    public static void start(Application app) {
        String main = app.getPackageName();
        enter(app, main + ":passport");
        app.onCreate();
        enter(app, main);
    }

    private static void enter(Application app, String process) {
        ShadowApplication.setProcessName(process);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(process, Process.myPid(), new String[] {app.getPackageName()});
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }
}

package ru.yandex.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import passport.PassportBackend;
import radioapi.RadioApiServer;
import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.app.SignInProcess;
import standin.PaymentBackend;

/**
 * The phone's start (README): the radio API, sign-in and payment stand-ins, then the program in
 * Robolectric as Android starts it (its Application in the main and the sign-in process, then the
 * launcher activity and the screens it opens); saves target/phone-start.png of the last screen
 * and prints the texts shown. The Application is the real RotorApp, with the sign-in library's
 * signature check in force: where the check refuses the build, the start prints that, as what the
 * program does. Not part of `mvn test` (surefire excludes it); run with -Dtest=PhoneStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = RotorApp.class)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        PassportBackend passport = new PassportBackend().start();
        RadioApiServer server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0).acceptTokensOf(passport::loginOf);
        PaymentBackend payment = PaymentBackend.start();
        try {
            System.out.println("radio API stand-in: " + server.baseUrl() + ", sign-in stand-in: " + passport.url()
                    + ", payment stand-in: " + payment.apiUrl());
            // The settings the program reads (README).
            System.setProperty("radio.api.url", server.baseUrl());
            System.setProperty("radio.storage.scheme", "http");
            System.setProperty("radio.storage.secret", server.secret());
            System.setProperty("payment.api.url", payment.apiUrl());
            System.setProperty("passport.backend.url", passport.url());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            try {
                run(app);
            } catch (RuntimeException stop) {
                printRefusal(stop);
            }
        } finally {
            payment.close();
            server.stop();
            passport.stop();
        }
    }

    /** The program as Android starts it: its Application in the sign-in process, then the launcher and the screens it opens. */
    private static void run(Application app) throws Exception {
        SignInProcess.start(app);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("no launcher activity in the build yet");
            return;
        }
        Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
        Activity activity = null;
        // Follows the screens the program opens by itself, as Android would start them, up to
        // the first that opens none it hasn't shown yet.
        Set<String> shown = new HashSet<>();
        while (next != null && shown.add(next.getComponent().getClassName())) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("activity: " + type.getName());
            next = null;
            for (int wait = 0; wait < 300 && next == null; wait++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
                next = forResult != null ? forResult.intent : shadowOf(activity).getNextStartedActivity();
                Thread.sleep(10);
            }
        }
        // The screen a few seconds on, as the user sees it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/phone-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + ", picture: " + file.getAbsolutePath());
        printTexts(screen);
        ShadowLooper.idleMainLooper();
    }

    /**
     * With the sign-in library's signature check in force, the library reports a mismatch to the
     * metrics reporter and rethrows it on the main thread, where it ends the program: prints both.
     * Anything else the program throws fails the start.
     */
    private static void printRefusal(RuntimeException stop) {
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Metrica")) {
            if (item.throwable == stop) {
                System.out.println("sign-in library's report: " + item.msg + ": " + stop);
                reported = true;
            }
        }
        if (!reported) {
            throw stop;
        }
        System.out.println("rethrown on the main thread, which ends the program: " + stop);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package ru.yandex.radio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ru.yandex.radio.ui.activity.MainActivity;

/**
 * The watch start (README): runs the watch program as Android starts it, its Application and then
 * MainActivity, on a round watch screen, for 7 s of its clock. It links to the phone program over
 * the loopback port of the manifest (or -Dwearable.port), saves the screen to
 * target/watch-start.png and prints the texts shown. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-round-watch-hdpi")
public class WatchStart {

    @Test
    public void start() throws Exception {
        WatchRun watch = new WatchRun();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        watch.runFor(7_000);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/watch-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        System.out.println("Texts shown: " + WatchRun.textsShown(activity));
    }
}

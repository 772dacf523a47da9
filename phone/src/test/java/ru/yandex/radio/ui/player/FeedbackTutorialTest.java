package ru.yandex.radio.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.yandex.radio.R;
import unnamed.OnceTracker;

/** The player's like/dislike tutorial: shown once, five minutes after it is first scheduled; a tap on the hide button closes it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTutorialTest {

    private FragmentActivity player() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.content);
        activity.setContentView(container);
        OnceTracker.initialize(activity);
        return activity;
    }

    private static Object tutorial(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("feedback.tutorial");
    }

    @Test
    public void showsOnceAfterFiveMinutesAndTheHideButtonClosesIt() {
        FragmentActivity activity = player();
        Handler handler = new Handler(Looper.getMainLooper());
        FeedbackTutorialFragment.scheduleTutorial(activity, handler, null, R.id.content);

        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertNull(tutorial(activity));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        FeedbackTutorialFragment shown = (FeedbackTutorialFragment) tutorial(activity);
        assertNotNull(shown);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.v_tooltip_like).getVisibility());

        shown.getView().findViewById(R.id.v_player_hide_panel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(tutorial(activity));

        // Seen once: a later player screen schedules nothing.
        FeedbackTutorialFragment.scheduleTutorial(activity, handler, null, R.id.content);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertNull(tutorial(activity));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aLargeScreenWithoutTheTabletLayoutGetsNoTutorial() {
        FragmentActivity activity = player();
        FeedbackTutorialFragment.scheduleTutorial(activity, new Handler(Looper.getMainLooper()), null, R.id.content);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertNull(tutorial(activity));
    }
}

package ru.yandex.radio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ru.yandex.radio.app.TaskRestoringActivity;

/** Restoring the task from the player's service: a new-task start of a screen that closes at once. */
@RunWith(RobolectricTestRunner.class)
public class TaskRestoringTest {

    @Test
    public void restoreTaskStartsAScreenThatFinishesAtOnce() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        TaskRestoringActivity.restoreTask(caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(TaskRestoringActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertTrue(Robolectric.buildActivity(TaskRestoringActivity.class, started).create().get().isFinishing());
    }
}

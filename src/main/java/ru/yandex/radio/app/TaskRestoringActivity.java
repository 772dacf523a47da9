package ru.yandex.radio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes as soon as it is created. restoreTask() adds NEW_TASK so it can be launched from a
 * non-activity context.
 */
public class TaskRestoringActivity extends Activity {

    public static void restoreTask(final Context context) {
        Intent intent = new Intent(context, TaskRestoringActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

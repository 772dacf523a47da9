package com.yandex.strannik.internal.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.yandex.strannik.api.PassportAnimationTheme;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;

/**
 * Base of the library's activities: holds the event reporter from the library's object graph and
 * plays the caller's animation theme ({@link #getAnimationTheme()}) when a screen opens and when it
 * closes forward.
 */
public abstract class AppActivity extends AppCompatActivity {

    protected EventReporter eventReporter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        eventReporter = DaggerWrapper.getComponent().getEventReporter();
        super.onCreate(savedInstanceState);
    }

    /** The caller's animations, or null for the platform's. */
    @Nullable
    public PassportAnimationTheme getAnimationTheme() {
        return null;
    }

    public void applyOpenAnimation() {
        PassportAnimationTheme theme = getAnimationTheme();
        if (theme != null) {
            overridePendingTransition(theme.getOpenEnterAnimation(), theme.getOpenExitAnimation());
        }
    }

    public void finishWithForwardAnimation() {
        finish();
        PassportAnimationTheme theme = getAnimationTheme();
        if (theme != null) {
            overridePendingTransition(theme.getCloseEnterAnimation(), theme.getCloseExitAnimation());
        }
    }
}

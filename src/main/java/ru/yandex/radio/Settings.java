package ru.yandex.radio;

import android.graphics.Color;

/**
 * Watch-wide state that screens share: the colour of the current station.
 */
public final class Settings {

    private static final Settings INSTANCE = new Settings();

    private volatile int backgroundColor = Color.DKGRAY;

    private Settings() {
    }

    public static Settings getInstance() {
        return INSTANCE;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}

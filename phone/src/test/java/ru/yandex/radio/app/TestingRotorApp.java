package ru.yandex.radio.app;

import com.yandex.strannik.internal.DebugFlags;

/**
 * The tests' Application (robolectric.properties): the program's RotorApp with the sign-in
 * library's own test switch on before it starts, so the library starts without its background
 * jobs and its signature check, which refuses this build.
 */
public class TestingRotorApp extends RotorApp {

    @Override
    public void onCreate() {
        DebugFlags.isTesting = true;
        super.onCreate();
    }
}

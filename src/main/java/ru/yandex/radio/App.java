package ru.yandex.radio;

import android.app.Application;
import android.content.Context;

/**
 * The watch program's Application; it hands its context to code that has none.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}

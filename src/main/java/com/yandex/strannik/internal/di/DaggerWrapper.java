package com.yandex.strannik.internal.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.di.component.DaggerAppComponent;

/** Holds the library's object graph, built once when the library starts in its process. */
public final class DaggerWrapper {

    private static volatile AppComponent component;

    private static volatile IReporterInternal reporter;

    private DaggerWrapper() {
    }

    /** The reporter errors go to from the moment the library starts, before the graph exists. */
    public static void setReporter(@NonNull IReporterInternal reporter) {
        DaggerWrapper.reporter = reporter;
    }

    public static void init(@NonNull Context context, @NonNull IReporterInternal reporter, @NonNull AuthRequest config) {
        component = new DaggerAppComponent.Builder((byte) 0)
                .setContext(context.getApplicationContext())
                .setReporter(reporter)
                .setConfig(config)
                .build();
    }

    @NonNull
    public static AppComponent getComponent() {
        AppComponent current = component;
        if (current == null) {
            throw new IllegalStateException("The sign-in library is not started in this process");
        }
        return current;
    }
}

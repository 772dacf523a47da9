/*
 * Runs one experiments update per enqueued work item on JobIntentService's background thread;
 * fetchExperiments can also be called directly, running the update on the caller's thread with a
 * loader taken from the Dagger component.
 */
package com.yandex.strannik.internal.experiments;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.content.Intent;

import com.yandex.strannik.internal.di.component.AppComponent;

import android.support.v4.app.JobIntentService;

public class FetchExperimentsService extends JobIntentService {
    public static void fetchExperiments() {
        final ExperimentsLoader experimentsLoader = DaggerWrapper.getComponent().getExperimentsOverrides();
        experimentsLoader.updateExperiments();
    }

    @Override
    public void onHandleWork(Intent intent) {
        fetchExperiments();
    }
}

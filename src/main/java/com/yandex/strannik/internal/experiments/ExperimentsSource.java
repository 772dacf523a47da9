package com.yandex.strannik.internal.experiments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.model.StringMap;

import java.util.Map;

/** The experiment flags the backend last gave, and when; update() fetches them anew. */
public class ExperimentsSource {

    /** How long fetched experiments stay fresh: a day. */
    public static final long UPDATE_INTERVAL = 24L * 60 * 60 * 1000;

    private static final int FETCH_JOB_ID = 542962;

    @NonNull
    private final Context context;

    @NonNull
    public final SharedPreferences preferences;

    public ExperimentsSource(@NonNull Context context, @NonNull CredentialsStore clock) {
        this.context = context;
        this.preferences = context.getSharedPreferences("passport_experiments", Context.MODE_PRIVATE);
    }

    public long getLastUpdateTime() {
        return preferences.getLong("__last__updated__time", 0);
    }

    @Nullable
    public String getDefault(@NonNull String name) {
        return preferences.getString(name, null);
    }

    /** Replaces the stored flags and marks them fetched now. */
    public void setExperiments(@NonNull StringMap experiments) {
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Map.Entry<String, String> entry : experiments.values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.putLong("__last__updated__time", CredentialsStore.currentTimeMillis()).apply();
    }

    public void update() {
        JobIntentService.enqueueWork(context, FetchExperimentsService.class, FETCH_JOB_ID, new Intent());
    }
}

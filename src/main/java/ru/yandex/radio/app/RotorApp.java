/*
 * Application class that splits startup by process. Every process first sets up Passport: the
 * Passport process initializes it with credentials, and any other process hands a Passport API to
 * PassportManager. Only the main process goes on to plant a DeviceLogs log tree, set a placeholder
 * AppComponent, create StartupAnalytics, prepare a memoized component supplier and install the
 * crash handler. The component graph is built on the first getComponent() call rather than in
 * onCreate, and that build starts a background thread for the remaining setup.
 */
package ru.yandex.radio.app;

import android.content.Context;
import android.os.Build;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportCredentials;

import java.util.List;

import ru.yandex.radio.media.service.MusicService;

import unnamed.App;
import unnamed.AppComponent;
import unnamed.AppComponentsBuilder;
import unnamed.AppComponent2;
import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.BillingExperiment;
import unnamed.DeviceLogs;
import unnamed.DiagnosticsHelper;
import unnamed.Experiment;
import unnamed.ExperimentManager;
import unnamed.FeatureFlags;
import unnamed.LocaleHelper;
import unnamed.LogTrees;
import unnamed.Logger;
import unnamed.MemoizedSupplier;
import unnamed.OnceTracker;
import unnamed.PassportManager;
import unnamed.PowerModeManager;
import unnamed.RadioCrashHandler;
import unnamed.StartupAnalytics;

public class RotorApp extends App {

    private MemoizedSupplier<AppComponent2> lazyComponent;
    private AppComponent appComponent;
    private StartupAnalytics initializer;

    public static AppComponent getAppComponent(Context context) {
        // Needs a context from this app; outside the main process onCreate returns before
        // appComponent is assigned, so this returns null there.
        return ((RotorApp) context.getApplicationContext()).appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Passport.isInPassportProcess()) {
            PassportCredentials credentials = Passport.createPassportCredentials(
                    "2Ui2HNeS5ZnVX5HphyuOqa//cY1S/K1CwqbazibV2K7Wkyg+vr5e1Vdantv1lhCo",
                    "0RGzGtSUtpTRUMHuhy3fpgY67i0l8oNKFcEBnAJzQcxbiQTg/ZOs3kJZe+bjlZ6A"
            );
            Passport.initializePassport(this,
                    Passport.createPassportPropertiesBuilder()
                            .addCredentials(PassportManager.environment, credentials)
                            .build());

        } else {
            PassportManager.init(this, Passport.createPassportApi(this));
        }

        if (!DiagnosticsHelper.isMainProcess(this)) {
            return;
        }

        final boolean trace = !FeatureFlags.ENABLED;
        DeviceLogs deviceLogs = new DeviceLogs();
        if (deviceLogs == LogTrees.ROOT_TREE) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (LogTrees.TREES) {
            LogTrees.TREES.add(deviceLogs);
            List trees = LogTrees.TREES;
            // treeArray is rebuilt inside the lock, so it is a snapshot that matches TREES right
            // after the add.
            LogTrees.treeArray = (LogTrees.Tree[]) trees.toArray(new LogTrees.Tree[trees.size()]);
        }
        Logger.plant(deviceLogs);

        appComponent = AppComponent.EMPTY;
        initializer = new StartupAnalytics(this);
        // lazyComponent is set only in the main process, so getComponent() elsewhere finds it
        // null.
        lazyComponent = MemoizedSupplier.of(this::createComponent);

        Thread.setDefaultUncaughtExceptionHandler(new RadioCrashHandler(this));
    }

    @Override
    public final AppComponent2 getComponent() {
        return lazyComponent.get();
    }

    private AppComponent2 createComponent() {
        OnceTracker.initialize(this);
        LocaleHelper.forceRussianLocale(this);
        AppInitializer.initialize(this);
        AppComponent2 component = new AppComponentsBuilder().create(this);
        MusicService.subscribeToStation(component.settings, this);

        final ExperimentManager experimentManager = component.experimentManager;
        Experiment experiment = new BillingExperiment();
        // The two map writes and the back-reference are made together under the manager's lock,
        // and before start(), so BillingExperiment is registered by the time the manager starts.
        synchronized (experimentManager.lock) {
            experimentManager.experimentsByClass.put(BillingExperiment.class, experiment);
            experimentManager.experimentsByName.put(experiment.name, experiment);
            experiment.manager = experimentManager;
        }
        component.experimentManager.start();

        // The rest of the setup runs off the main thread.
        new Thread(this::initializeInBackground, "Initializer").start();

        return component;
    }

    private void initializeInBackground() {
        // One-time migration of the old settings.
        if (!OnceTracker.shouldSuppress("migrate_old_settings_1_23")) {
            AppSettings.migrateOldSettings(this);
            OnceTracker.markTagSeen("migrate_old_settings_1_23");
        }

        AppSettings.ensureTheme(this);
        PowerModeManager.loadMode(this);
        StartupAnalytics.reportWeeklyStartup(this);
    }

    static {
        // Runs at class load: on API 21 devices matched by the DeviceLogs device check, it sets
        // RxJava's rx.unsafe-disable property before any Rx code runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && DeviceLogs.isSamsung()) {
            System.setProperty("rx.unsafe-disable", "true");
        }
    }
}

package com.yandex.strannik.internal.analytics;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.internal.experiments.ExperimentsSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports various events to the analytics services.
 */
public class AnalyticsReporter {

    private static final String TAG = "e";

    private final ExperimentsSource experiments;

    final IReporterInternal reporter;

    /**
     * Construct instance of {@link AnalyticsReporter}.
     *
     * @param reporter instance of {@link IReporterInternal} which
     *                 will be used for reporting events
     */
    public AnalyticsReporter(IReporterInternal reporter,
                             ExperimentsSource experiments) {
        this.reporter = reporter;
        this.experiments = experiments;
    }

    /**
     * Report the error event
     *
     * @param event     alive event which occurred
     * @param throwable error container
     */
    public final void reportErrorEvent(AnalyticsEvents.BaseEvent event, Exception throwable) {
        // Errors go straight to the reporter, without the am_version and experiment keys that
        // postEvent adds.
        reporter.reportError(event.getName(), throwable);
    }

    /**
     * Report the event (if you need to report an error, use method {@link #reportError(Exception)} or try {@link #reportErrorEvent(AnalyticsEvents.BaseEvent, Exception)}
     *
     * @param event       alive event which occured
     * @param reportData  additional info
     */
    public final void reportEvent(AnalyticsEvents.BaseEvent event, Map<String, String> reportData) {
        // reportData is modified in place by postEvent, so it must be a non-null map that accepts
        // put.
        postEvent(event.getName(), reportData);
    }

    /**
     * In case of any error, you can call this method to report about
     * it.
     *
     * @param error error to be reported
     */
    public final void reportError(Exception error) {
        reportErrorEvent(AnalyticsEvents.genericError, error);
    }

    /**
     * Posts event with additional info about experiment
     * @param event - name of event, that will be posted
     * @param reportData - key-value info about event
     */
    final void postEvent(String event, Map<String, String> reportData) {
        // Replaces any value the caller put under "am_version".
        reportData.put("am_version", "7.0.1");

        ExperimentsSource experiments = this.experiments;
        Map<String, String> experimentsData = new HashMap<>();
        // Copies every stored experiment value with an "experiments_" prefix, for example key
        // "foo" with value true becomes "experiments_foo"="true". The update-time entry is
        // skipped.
        for (Map.Entry<String, ?> entry : experiments.preferences.getAll().entrySet()) {
            if (!"__last__updated__time".equals(entry.getKey())) {
                experimentsData.put("experiments_" + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        reportData.putAll(experimentsData);

        // The copy is taken after all additions. Both reporter calls below receive this same copy.
        Map<String, Object> metricaDataCopy = new HashMap<String, Object>(reportData);

        // report event
        reporter.reportEvent(event, metricaDataCopy);

        // report error
        if (reportData.containsKey("error")) {
            // Params containing "error" are reported twice: once under the event's own name and
            // once as "error" with identical data. Every failure tracked by CallableTracker takes
            // this path.
            reporter.reportEvent(AnalyticsEvents.genericError.getName(), metricaDataCopy);
        }
    }

}

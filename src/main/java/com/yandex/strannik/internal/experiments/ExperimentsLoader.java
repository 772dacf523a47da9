/*
 * Fetches experiment values for this device from the backend and hands them to the
 * ExperimentsSource, the same type ExperimentsFlags reads its defaults from. The package-visible
 * environment and testIds fields pick the backend and optional test ids for each update, starting
 * as production and null. Without a device id nothing is fetched until a later call.
 */
package com.yandex.strannik.internal.experiments;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.StringMap;

import java.util.Map;

public class ExperimentsLoader {

    private static final String TAG = "h";

    private final EnvironmentUrls clientChooser;

    private final ExperimentsSource experimentsHandler;

    private final AccountActions deviceIdStorage;

    private final EventReporter experimentsStorage;
    Environment environment;
    /**
     * Both fields are read afresh on every updateExperiments call, so same-package code can change
     * them between calls.
     */
    String testIds;

    public ExperimentsLoader(EnvironmentUrls clientChooser,
            ExperimentsSource experimentsHandler,
            AccountActions deviceIdStorage,
            EventReporter experimentsStorage) {
        this.clientChooser = clientChooser;
        this.experimentsHandler = experimentsHandler;
        this.deviceIdStorage = deviceIdStorage;
        this.experimentsStorage = experimentsStorage;
        this.environment = Environment.PRODUCTION;
        this.testIds = null;
    }

    /**
     * Makes a request to get up-to-date experiments.
     * Result is passed into the handler to store.
     */
    final void updateExperiments() {
        String deviceId = deviceIdStorage.getDeviceInfo().deviceId;
        if (deviceId == null) {
            Logger.warn(TAG, "Unknown device id, experiments will be updated later");
            return;
        }
        BackendClient backendClient = clientChooser.getUrls(environment);
        try {
            // A null testIds is passed to addQuery as is.
            String testIds = this.testIds;
            Map<String, String> requestParams = deviceIdStorage.getAnalyticsParams(null, null);
            StringMap experiments = AuthApi.parseExperiments(backendClient.execute(backendClient.clientCredentials.newRequest().addPath
                    ("/1/bundle/experiments/by_device_id/").addQuery("device_id", deviceId).addQuery
                    ("test_ids", testIds).addHeaders(requestParams).build()));
            // Reached only when the request and parsing succeed; on any exception setExperiments
            // is not called, so previously stored experiments stay in place.
            experimentsHandler.setExperiments(experiments);
        } catch (Exception e) {
            // errors are ignored
        }
    }
}

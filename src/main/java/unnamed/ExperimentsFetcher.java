package unnamed;

import java.util.Map;

/** Fetches the current user's experiment values (account/experiments). */
public final class ExperimentsFetcher {

    private final RadioRepository api;

    public ExperimentsFetcher(RadioRepository api) {
        this.api = api;
    }

    public Single2<Map<String, String>> fetchExperiments() {
        return api.getSettingsMap();
    }
}

/*
 * Holds configuration built through a nested builder: histogram prefix, process names, channel,
 * variations, executor and the histogram-reporting flag. newBuilder wraps the Context in a
 * ContextConfigConsumer behind a DelegatingConfigConsumer, and build() passes each new config to
 * that consumer before returning it. The config's processes and variations fields point to the
 * builder's own collections.
 */
package com.yandex.metrica;

import android.content.Context;

import com.yandex.metrica.impl.ob.ConfigConsumer;
import com.yandex.metrica.impl.ob.ContextConfigConsumer;
import com.yandex.metrica.impl.ob.DelegatingConfigConsumer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class PulseConfig {

    public static final int CHANNEL_UNKNOWN = 0;

    public static final int CHANNEL_DEFAULT = 0;

    public static final int CHANNEL_CANARY = 1;

    public static final int CHANNEL_DEV = 2;

    public static final int CHANNEL_BETA = 3;

    public static final int CHANNEL_STABLE = 4;

    /**
     * CHANNEL_DEFAULT is not listed on its own because it shares the value 0 with CHANNEL_UNKNOWN.
     */
    public static final int[] POSSIBLE_CHANNELS = {
            CHANNEL_UNKNOWN,
            CHANNEL_CANARY,
            CHANNEL_DEV,
            CHANNEL_BETA,
            CHANNEL_STABLE
    };

    public static final boolean HISTOGRAMS_REPORTING_DEFAULT = true;

    public final String histogramPrefix;

    public final Set<String> processes;

    /**
     * Stays null unless withChannelId was called; histogramsReporting likewise stays null, because
     * HISTOGRAMS_REPORTING_DEFAULT is not applied here.
     */
    public final Integer channelId;

    public final Map<String, String> variations;


    @Deprecated
    public final Executor executor;

    public final Boolean histogramsReporting;

    private PulseConfig(PulseConfig.Builder builder) {
        this.histogramPrefix = builder.histogramPrefix;
        this.processes = builder.processes;
        this.channelId = builder.channelId;
        this.variations = builder.variations;
        this.executor = builder.executor;
        this.histogramsReporting = builder.histogramsReporting;
    }

    /**
     * Initialize a custom builder to construct your PulseConfig
     */
    public static PulseConfig.Builder newBuilder(Context context, String histogramPrefix) {
        return new Builder(histogramPrefix, new DelegatingConfigConsumer<>(new ContextConfigConsumer(context)));
    }

    public static class Builder {

        private String histogramPrefix;

        /**
         * A HashSet, so repeated process names collapse into one and no order is kept.
         */
        private Set<String> processes = new HashSet<String>();

        private Integer channelId;

        /**
         * Keeps insertion order; adding an existing key replaces its value but keeps its position.
         */
        private Map<String, String> variations = new LinkedHashMap<>();

        private Executor executor;

        private Boolean histogramsReporting;

        private ConfigConsumer<PulseConfig> buildListener;

        private Builder(String histogramPrefix, ConfigConsumer<PulseConfig> biConsumer) {
            this.histogramPrefix = histogramPrefix;
            this.buildListener = biConsumer;
        }

        /**
         * Set the channelId
         *
         **/
        public Builder withChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * Add a variation
         *
         **/
        public Builder addVariation(String key, String value) {
            variations.put(key, value);
            return this;
        }

        /**
         * Add processes
         *
         **/
        public Builder addProcesses(String... processes) {
            this.processes.addAll(Arrays.asList(processes));
            return this;
        }

        /**
         * Executor to be used by the library.
         **/
        @Deprecated
        public Builder withExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Configure, whether histograms reporting should be enabled or not.
         **/
        public Builder withHistogramsReporting(boolean histogramsReporting) {
            this.histogramsReporting = histogramsReporting;
            return this;
        }

        public PulseConfig build() {
            PulseConfig pulseConfig = new PulseConfig(this);
            // The consumer runs synchronously before the config is returned, and each call to
            // build creates a new config and notifies the consumer again.
            buildListener.consume(pulseConfig);
            return pulseConfig;
        }

    }
}

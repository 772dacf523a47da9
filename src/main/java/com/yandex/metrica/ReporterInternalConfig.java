/*
 * Extends ReporterConfig with a dispatch period, a maximum report count and an app environment
 * map. A config can be made from its Builder, which sends the base fields to a wrapped
 * ReporterConfig.Builder and keeps the three extra fields itself, or by copying through from().
 * createBuilderFromConfig goes the other way and rebuilds a builder from an existing config,
 * copying only non-null values.
 */
package com.yandex.metrica;

import com.yandex.metrica.impl.ob.CheckUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client configuration class
 * Please use {@link ReporterConfig} for public functionality
 */
public class ReporterInternalConfig extends ReporterConfig {
    public final Integer dispatchPeriodSeconds;

    public final Integer maxReportsCount;

    public final Map<String, String> appEnvironment;

    /**
     * When the source is already an internal config, the three extra fields are carried over and
     * the same map is shared; a plain ReporterConfig leaves all three null.
     */
    private ReporterInternalConfig(ReporterConfig reporterConfig) {
        super(reporterConfig);
        if (reporterConfig instanceof ReporterInternalConfig) {
            ReporterInternalConfig reporterInternalConfig = (ReporterInternalConfig) reporterConfig;
            this.dispatchPeriodSeconds = reporterInternalConfig.dispatchPeriodSeconds;
            this.maxReportsCount = reporterInternalConfig.maxReportsCount;
            this.appEnvironment = reporterInternalConfig.appEnvironment;
        } else {
            this.dispatchPeriodSeconds = null;
            this.maxReportsCount = null;
            this.appEnvironment = null;
        }
    }

    ReporterInternalConfig(ReporterInternalConfig.Builder builder) {
        super(builder.reporterConfigBuilder);
        this.maxReportsCount = builder.maxReportsCount;
        this.dispatchPeriodSeconds = builder.dispatchPeriodSeconds;
        // unmodifiableMap returns a read-only view over the builder's map, so later
        // withAppEnvironmentValue calls on the same builder still show through it.
        this.appEnvironment = builder.appEnvironment == null ? null : Collections.unmodifiableMap(builder.appEnvironment);
    }

    /**
     * Build a new builder from the given config
     */
    public static ReporterInternalConfig.Builder createBuilderFromConfig(final ReporterInternalConfig reporterConfig) {
        // Only sessionTimeout, logs, statisticsSending and maxReportsInDatabaseCount are carried
        // from the base fields, each only when non-null.
        final ReporterInternalConfig.Builder builder = ReporterInternalConfig.newBuilder(reporterConfig.apiKey);
        if (CheckUtils.isNotNull(reporterConfig.sessionTimeout)) {
            builder.withSessionTimeout(reporterConfig.sessionTimeout);
        }
        // Logs are copied only when true, because the builder can only turn logging on.
        if (CheckUtils.isNotNull(reporterConfig.logs) && reporterConfig.logs) {
            builder.withLogs();
        }
        if (CheckUtils.isNotNull(reporterConfig.statisticsSending)) {
            builder.withStatisticsSending(reporterConfig.statisticsSending);
        }
        if (CheckUtils.isNotNull(reporterConfig.maxReportsInDatabaseCount)) {
            builder.withMaxReportsInDatabaseCount(reporterConfig.maxReportsInDatabaseCount);
        }


        if (CheckUtils.isNotNull(reporterConfig.dispatchPeriodSeconds)) {
            builder.withDispatchPeriodSeconds(reporterConfig.dispatchPeriodSeconds);
        }
        if (CheckUtils.isNotNull(reporterConfig.maxReportsCount)) {
            builder.withMaxReportsCount(reporterConfig.maxReportsCount);
        }
        // Entries are added again in the map's iteration order; a config built from a Builder
        // wraps a LinkedHashMap, so its insertion order is kept.
        if (CheckUtils.isNotNull((Object) reporterConfig.appEnvironment)) {
            for (Map.Entry<String, String> entry : reporterConfig.appEnvironment.entrySet()) {
                builder.withAppEnvironmentValue(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    public static ReporterInternalConfig from(final ReporterConfig reporterConfig) {
        return new ReporterInternalConfig(reporterConfig);
    }

    /**
     * Initialize a custom builder to construct your ReporterInternalConfig
     */
    public static ReporterInternalConfig.Builder newBuilder(String apiKey) {
        return new ReporterInternalConfig.Builder(apiKey);
    }

    /**
     * dispatchPeriodSeconds and maxReportsCount stay null unless set, and the base fields are held
     * by reporterConfigBuilder until build().
     */
    public static class Builder {
        // inner builder
        ReporterConfig.Builder reporterConfigBuilder;
        Integer dispatchPeriodSeconds;
        Integer maxReportsCount;
        /**
         * Starts empty, so unless it is replaced, a config built from this builder has a non-null
         * environment, possibly empty.
         */
        LinkedHashMap<String, String> appEnvironment = new LinkedHashMap<>();

        public Builder(String apiKey) {
            reporterConfigBuilder = ReporterConfig.newConfigBuilder(apiKey);
        }

        /**
         * Create ReporterInternalConfig
         *
         * @return new ReporterInternalConfig
         */
        public ReporterInternalConfig build() {
            return new ReporterInternalConfig(this);
        }

        /**
         * Add an app environment value
         *
         * @param key   - environment key
         * @param value - environment value
         */
        public ReporterInternalConfig.Builder withAppEnvironmentValue(final String key, final String value) {
            // Adding a repeated key replaces its value but keeps its first insertion position.
            appEnvironment.put(key, value);
            return this;
        }

        /**
         * Set the dispatch period
         */
        public ReporterInternalConfig.Builder withDispatchPeriodSeconds(final int dispatchPeriodSeconds) {
            this.dispatchPeriodSeconds = dispatchPeriodSeconds;
            return this;
        }

        /**
         * Enable(true) logging mode
         */
        public ReporterInternalConfig.Builder withLogs() {
            reporterConfigBuilder.withLogs();
            return this;
        }

        /**
         * Set the max reports count
         */
        public ReporterInternalConfig.Builder withMaxReportsCount(final int maxReportsCount) {
            this.maxReportsCount = maxReportsCount;
            return this;
        }

        /**
         * Set the maximum reports count stored in storage
         */
        public ReporterInternalConfig.Builder withMaxReportsInDatabaseCount(final int reportsInDatabaseCount) {
            reporterConfigBuilder.withMaxReportsInDatabaseCount(reportsInDatabaseCount);
            return this;
        }

        /**
         * Set the session timeout in seconds
         */
        public ReporterInternalConfig.Builder withSessionTimeout(final int internalSessionTimeout) {
            reporterConfigBuilder.withSessionTimeout(internalSessionTimeout);
            return this;
        }

        /**
         * Enable(true) or disable(false) statistics sending
         */
        public ReporterInternalConfig.Builder withStatisticsSending(boolean statisticsSending) {
            reporterConfigBuilder.withStatisticsSending(statisticsSending);
            return this;
        }
    }
}

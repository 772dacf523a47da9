package com.yandex.metrica.ads;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.yandex.metrica.impl.utils.CommonUtils;

import java.util.List;

/**
 * Contains in-app advertising request. It is used as parameter of AdView load methods.
 * An AdRequest can be created using the AdRequest.Builder class.
 */
public final class AdRequest {
    
    /**
     * These are null unless the matching builder setter received a usable value.
     */
    final String contextQuery;
    
    final String contextTags;

    final Location location;

    /**
     * Values are copied when build() runs, so later builder calls do not change a request that was
     * already built.
     */
    AdRequest(Builder<?> builder) {
        this.location = builder.location;
        this.contextQuery = builder.contextQuery;
        this.contextTags = builder.contextTags;
    }

    /**
     * Creates an AdRequest.Builder with all default parameters.
     * @see com.yandex.metrica.ads.AdRequest.Builder#withLocation(android.location.Location)
     * @see com.yandex.metrica.ads.AdRequest.Builder#withContextQuery(String)
     */
    public static Builder<?> builder() {
        // DefaultBuilder extends the raw Builder type, so callers get Builder<?> and chained
        // setters still return a builder.
        return new DefaultBuilder();
    }

    /**
     * This is the concrete builder behind builder(). Its self() returns this instance, so fluent
     * chaining works without a subclass type.
     */
    static class DefaultBuilder extends Builder {

        @Override
        protected Builder self() {
            return asBuilder();
        }

        protected DefaultBuilder asBuilder() {
            return this;
        }
    }

    /**
     * Builder for ad request
     */
    public static abstract class Builder<T extends Builder<T>> {
        private String contextQuery;
        private String contextTags;
        private Location location;

        /**
         * Create {@code AdRequest} object
         *
         * @return {@code AdRequest} object
         */
        public AdRequest build() {
            return new AdRequest(this);
        }

        /**
         * Setters return self() so that a subclass builder can keep its own type through a chain
         * of calls.
         */
        protected abstract T self();

        /**
         * Sets an query for current context like search query for better ad relevancy.
         * Maximum length is limited to 256 characters.
         *
         * @param contextQuery query for current context
         * @return self-reference to object builder
         */
        public T withContextQuery(final String contextQuery) {
            // A null or empty query is ignored and leaves any earlier value in place.
            if (!TextUtils.isEmpty(contextQuery)) {
                if (contextQuery.length() > 256) {
                    // The value is cut to the first 256 characters, so a 300-character query keeps
                    // only characters 0 to 255 and a warning is logged.
                    this.contextQuery = contextQuery.substring(0, 256);
                    Log.println(Log.WARN, "{Metrica for Apps}:{Log}", "Exceeded the length of the parameter! The maximum length of the parameter is 256. First 256 characters of the parameter will be used");
                } else {
                    this.contextQuery = contextQuery;
                }
            }
            return self();
        }

        /**
         * Sets an list of tags for current context like search query for better ad relevancy.
         * Maximum length is limited to 256 characters.
         * @param tags list of tags for current context like additional information about current activity
         * @return self-reference to object builder
         */
        public T withContextTags(final List<String> tags) {
            // Tags are joined with spaces before the 256-character check, so the limit applies to
            // the joined string and can cut a tag partway.
            String serverRepresentation = CommonUtils.convertListToSpaceDelimitedString(tags);
            if (!TextUtils.isEmpty(serverRepresentation)) {
                if (serverRepresentation.length() > 256) {
                    this.contextTags = serverRepresentation.substring(0, 256);
                    Log.println(Log.WARN, "{Metrica for Apps}:{Log}", "Exceeded the length of the parameter! The maximum length of the parameter is 256. First 256 characters of the parameter will be used");
                } else {
                    this.contextTags = serverRepresentation;
                }
            }
            return self();
        }

        /**
         * Set location
         *
         * @param location geo location
         * @return self-reference to object builder
         */
        public T withLocation(final Location location) {
            // Unlike the text setters, this one accepts null, and null clears a location set
            // earlier.
            this.location = location;
            return self();
        }

    }

}

/*
 * Maps gender spellings to constants. Each PassportGender holds a full word, a one-letter code and
 * a digit, and from scans the constants in declaration order and returns the first one that has a
 * matching spelling.
 */
package com.yandex.strannik.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface PassportPersonProfile {
    enum PassportGender {
        MALE("male", "m", "1"),
        FEMALE("female", "f", "2"),
        UNKNOWN("unknown", "u", "0");

        public static final Companion Companion = new Companion(null);

        /**
         * variants[0] is always the full word that toString returns.
         */
        final private String[] variants;

        PassportGender(final String... variants) {
            this.variants = variants;
        }

        /**
         * Returns null when no spelling of any constant is accepted by Intrinsics.areEqual.
         */
        public static final PassportGender from(String str) {
            return Companion.from(str);
        }

        public static final class Companion {
            private Companion() {
            }

            public final PassportGender from(String str) {
                // For example, from("f") checks "male", "m" and "1" without a match, then matches
                // FEMALE's second spelling; a null or unknown string falls through to null.
                for (PassportGender value : PassportGender.values()) {
                    for (String variant : value.getVariants()) {
                        if (Intrinsics.areEqual(str, variant)) {
                            return value;
                        }
                    }
                }
                return null;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public final String[] getVariants() {
            return this.variants;
        }

        @Override
        public final String toString() {
            // FEMALE prints as "female", so from(toString()) always gives back the same constant.
            return variants[0];
        }
    }

}

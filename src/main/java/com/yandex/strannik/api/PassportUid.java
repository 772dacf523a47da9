package com.yandex.strannik.api;

import com.yandex.strannik.internal.Uid;

/**
 * Represents universal account key
 * Consists from environment and value
 */
public interface PassportUid {

    PassportEnvironment getEnvironment();

    long getValue();

    class Factory {

        /**
         * Only the numeric value is given here; Uid.fromValue sets the environment.
         */
        public static PassportUid from(long value) {
            return Uid.fromValue(value);
        }
    }
}

/*
 * Maps each list kind to the RadioStation subclass whose table stores it, and copies stations
 * between the base class and those subclasses. RadioDatabase uses convert with a class before
 * writing a kind's list, and the one-argument convert after reading that list back.
 */
package ru.yandex.radio.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.radio.model.RadioStation;

public class Tables implements Serializable {
    public enum Kind {
        FAVORITES(Favorites.class),
        RECOMMENDATIONS(Recommendations.class);

        /**
         * Package-private, so only persistence code can reach the table class.
         */
        final Class<? extends RadioStation> tableClass;

        Kind(Class<? extends RadioStation> tableClass) {
            this.tableClass = tableClass;
        }
    }

    /**
     * Turns rows of any subclass into plain RadioStation copies, keeping their order.
     */
    public static List<RadioStation> convert(List<? extends RadioStation> collection) {
        List<RadioStation> list = new ArrayList<>(collection.size());
        for (RadioStation s : collection) {
            list.add(RadioStation.copy(s));
        }
        return list;
    }

    public static <T extends RadioStation> List<T> convert(Class<T> cls, List<? extends RadioStation> collection) {
        List<T> list = new ArrayList<>(collection.size());
        for (RadioStation s : collection) {
            list.add(copy(cls, s));
        }
        return list;
    }

    /**
     * Creates the target through its no-argument constructor and fills it from the source with
     * RadioStation.overwrite. Any reflection failure is rethrown as an unchecked RuntimeException
     * wrapping the cause.
     */
    public static <T extends RadioStation> T copy(Class<T> cls, RadioStation station) {
        try {
            T t = cls.newInstance();
            RadioStation.overwrite(t, station);
            return t;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

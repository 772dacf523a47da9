package ru.yandex.radio.util;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Limits value to the range from min to max.
     */
    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}

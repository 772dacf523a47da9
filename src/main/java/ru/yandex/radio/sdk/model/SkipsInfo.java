/*
 * Immutable, serializable snapshot of skip limits: whether skips are unlimited, the hourly
 * maximum, how many remain, and a restore time in milliseconds. equals and hashCode cover all four
 * fields. Two snapshots with equal numbers are therefore interchangeable, which suits change
 * checks and map keys.
 */
package ru.yandex.radio.sdk.model;

import java.io.Serializable;

import ru.yandex.radio.sdk.model.user.AccountInfo;

public final class SkipsInfo implements Serializable {
    /**
     * Built once at class load from a new AccountInfo. The constant therefore takes whatever skip
     * values a fresh AccountInfo holds, and initializing SkipsInfo also initializes AccountInfo.
     */
    public static final SkipsInfo UNAUTHORIZED_SKIPS = new AccountInfo().getSkipsInfo();
    public final boolean unlimitedSkips;
    public final int maxSkipsPerHour;
    public final int remaining;
    public final long skipRestoreTimeMs;

    public SkipsInfo(final boolean unlimitedSkips, final int maxSkipsPerHour, final int remaining, final long skipRestoreTimeMs) {
        this.unlimitedSkips = unlimitedSkips;
        this.maxSkipsPerHour = maxSkipsPerHour;
        this.remaining = remaining;
        this.skipRestoreTimeMs = skipRestoreTimeMs;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // The exact-class comparison matches the class being final, so equality stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        final SkipsInfo that = (SkipsInfo) o;
        return unlimitedSkips == that.unlimitedSkips &&
                maxSkipsPerHour == that.maxSkipsPerHour &&
                remaining == that.remaining &&
                skipRestoreTimeMs == that.skipRestoreTimeMs;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a multiplier of 31. For example, true, 6, 2, 0 gives 1, then
        // 31+6=37, then 31*37+2=1149, then 31*1149+0=35619.
        int result = (unlimitedSkips ? 1 : 0);
        result = 31 * result + maxSkipsPerHour;
        result = 31 * result + remaining;
        // Mixes the high 32 bits of the long into the low ones before truncating, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (skipRestoreTimeMs ^ (skipRestoreTimeMs >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "SkipsInfo{" +
                "unlimitedSkips=" + unlimitedSkips +
                ", maxSkipsPerHour=" + maxSkipsPerHour +
                ", remaining=" + remaining +
                ", skipRestoreTimeMs=" + skipRestoreTimeMs +
                '}';
    }
}

/*
 * Holds the user's account, permissions, subscription and hourly skip allowance, and turns them
 * into a SkipsInfo. A field the no-argument constructor leaves alone keeps its NONE object or
 * DEFAULT_SKIPS_PER_HOUR.
 */
package ru.yandex.radio.sdk.model.user;

import com.squareup.moshi.Json;

import ru.yandex.radio.sdk.model.SkipsInfo;

/**
 * Информация о пользователе
 */
public class AccountInfo {

    public static final int DEFAULT_SKIPS_PER_HOUR = 8;

    @Json(name = "account")
    public final RadioAccount account = RadioAccount.NONE;

    @Json(name = "permissions")
    public final Permissions permissions = Permissions.NONE;

    @Json(name = "subscription")
    public final Subscription subscription = Subscription.NONE;

    @Json(name = "skipsPerHour")
    public final Integer skipsPerHour = DEFAULT_SKIPS_PER_HOUR;

    /**
     * Permissions.values already falls back to defaultValues once until has passed, so an expired
     * grant counts as no RADIO_SKIPS here. Without it, the default 8 gives SkipsInfo(false, 8, 8,
     * 0L). With it, skipsLeft is Integer.MAX_VALUE.
     */
    public SkipsInfo getSkipsInfo() {
        final boolean skipsUnlimited = permissions.values.contains(Permissions.Permission.RADIO_SKIPS);
        final int skipsLeft = skipsUnlimited ? Integer.MAX_VALUE : skipsPerHour;
        return new SkipsInfo(skipsUnlimited,skipsPerHour, skipsLeft, 0L);
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "account=" + account +
                ", permissions=" + permissions +
                ", subscription=" + subscription +
                ", skipsPerHour=" + skipsPerHour +
                '}';
    }

    /**
     * Every field is dereferenced here and in hashCode, so none may be null. skipsPerHour is
     * compared with equals, not by Integer identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        AccountInfo that = (AccountInfo) o;

        if (!account.equals(that.account)) return false;
        if (!permissions.equals(that.permissions)) return false;
        if (!subscription.equals(that.subscription)) return false;
        return skipsPerHour.equals(that.skipsPerHour);
    }

    @Override
    public int hashCode() {
        int result = account.hashCode();
        result = 31 * result + permissions.hashCode();
        result = 31 * result + subscription.hashCode();
        result = 31 * result + skipsPerHour.hashCode();
        return result;
    }
}

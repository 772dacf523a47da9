package com.yandex.strannik.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportEnvironment;
import com.yandex.strannik.api.PassportFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Which accounts a screen or a call deals with: those of one environment (and maybe a team one),
 * with or without social, lite, mail-only, phone-only or domain accounts.
 */
public final class FilterParcel implements PassportFilter, Parcelable {

    private static final int ALIAS_LITE = 5;

    private static final int ALIAS_SOCIAL = 6;

    private static final int ALIAS_PDD = 7;

    private static final int ALIAS_PHONISH = 10;

    private static final int ALIAS_MAILISH = 12;

    public static final Companion Companion = new Companion();

    @NonNull
    public final Environment environment;

    @Nullable
    public final Environment secondaryTeamEnvironment;

    private final boolean onlyPhonish;

    private final boolean excludeSocial;

    private final boolean excludeLite;

    private final boolean includeMailish;

    private final boolean includePhonish;

    private final boolean includeMusicPhonish;

    private final boolean onlyPdd;

    private FilterParcel(@NonNull Builder builder) {
        this.environment = builder.environment;
        this.secondaryTeamEnvironment = builder.secondaryTeamEnvironment;
        this.onlyPhonish = builder.onlyPhonish;
        this.excludeSocial = !builder.allowSocial;
        this.excludeLite = builder.excludeLite;
        this.includeMailish = builder.includeMailish || builder.unfiltered;
        this.includePhonish = builder.includePhonish || builder.unfiltered;
        this.includeMusicPhonish = builder.includeMusicPhonish;
        this.onlyPdd = builder.onlyPdd;
    }

    @NonNull
    public static FilterParcel from(@NonNull PassportFilter filter) {
        if (filter instanceof FilterParcel) {
            return (FilterParcel) filter;
        }
        Builder builder = new Builder();
        builder.environment = Environment.from(filter.getPrimaryEnvironment());
        builder.secondaryTeamEnvironment = filter.getSecondaryTeamEnvironment() == null
                ? null : Environment.from(filter.getSecondaryTeamEnvironment());
        builder.onlyPhonish = filter.getOnlyPhonish();
        builder.allowSocial = !filter.getExcludeSocial();
        builder.excludeLite = filter.getExcludeLite();
        builder.includeMailish = filter.getIncludeMailish();
        builder.includePhonish = filter.getIncludePhonish();
        builder.includeMusicPhonish = filter.getIncludeMusicPhonish();
        builder.onlyPdd = filter.getOnlyPdd();
        return builder.build();
    }

    /** The accounts the filter lets through, in their order. */
    @NonNull
    public List<MasterAccount> filterAccounts(@NonNull List<MasterAccount> accounts) {
        List<MasterAccount> result = new ArrayList<>();
        for (MasterAccount account : accounts) {
            if (accepts(account)) {
                result.add(account);
            }
        }
        return result;
    }

    private boolean accepts(@NonNull MasterAccount account) {
        Environment accountEnvironment = account.getUid().environment;
        if (!accountEnvironment.equals(environment) && !accountEnvironment.equals(secondaryTeamEnvironment)) {
            return false;
        }
        if (!(account instanceof MasterAccountImpl)) {
            return !onlyPhonish && !onlyPdd;
        }
        int aliasType = ((MasterAccountImpl) account).userInfo.primaryAliasType;
        if (onlyPhonish) {
            return aliasType == ALIAS_PHONISH;
        }
        if (onlyPdd) {
            return aliasType == ALIAS_PDD;
        }
        switch (aliasType) {
            case ALIAS_SOCIAL:
                return !excludeSocial;
            case ALIAS_LITE:
                return !excludeLite;
            case ALIAS_MAILISH:
                return includeMailish;
            case ALIAS_PHONISH:
                return includePhonish || includeMusicPhonish;
            default:
                return true;
        }
    }

    @NonNull
    @Override
    public PassportEnvironment getPrimaryEnvironment() {
        return environment;
    }

    @Nullable
    @Override
    public PassportEnvironment getSecondaryTeamEnvironment() {
        return secondaryTeamEnvironment;
    }

    @Override
    public boolean getOnlyPhonish() {
        return onlyPhonish;
    }

    @Override
    public boolean getExcludeSocial() {
        return excludeSocial;
    }

    @Override
    public boolean getExcludeLite() {
        return excludeLite;
    }

    @Override
    public boolean getIncludeMailish() {
        return includeMailish;
    }

    @Override
    public boolean getIncludePhonish() {
        return includePhonish;
    }

    @Override
    public boolean getIncludeMusicPhonish() {
        return includeMusicPhonish;
    }

    @Override
    public boolean getOnlyPdd() {
        return onlyPdd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(environment.getInteger());
        dest.writeInt(secondaryTeamEnvironment == null ? 0 : secondaryTeamEnvironment.getInteger());
        dest.writeBooleanArray(new boolean[]{onlyPhonish, excludeSocial, excludeLite, includeMailish,
                includePhonish, includeMusicPhonish, onlyPdd});
    }

    public static final Creator<FilterParcel> CREATOR = new Creator<FilterParcel>() {
        @Override
        public FilterParcel createFromParcel(Parcel in) {
            Builder builder = new Builder();
            builder.environment = Environment.fromInteger(in.readInt());
            int secondary = in.readInt();
            builder.secondaryTeamEnvironment = secondary == 0 ? null : Environment.fromInteger(secondary);
            boolean[] flags = new boolean[7];
            in.readBooleanArray(flags);
            builder.onlyPhonish = flags[0];
            builder.allowSocial = !flags[1];
            builder.excludeLite = flags[2];
            builder.includeMailish = flags[3];
            builder.includePhonish = flags[4];
            builder.includeMusicPhonish = flags[5];
            builder.onlyPdd = flags[6];
            return builder.build();
        }

        @Override
        public FilterParcel[] newArray(int size) {
            return new FilterParcel[size];
        }
    };

    public static final class Companion {

        @NonNull
        public FilterParcel fromPassportFilter(@NonNull PassportFilter filter) {
            return from(filter);
        }
    }

    public static final class Builder implements PassportFilter.Builder {

        @NonNull
        Environment environment = Environment.DEFAULT;

        @Nullable
        Environment secondaryTeamEnvironment;

        boolean onlyPhonish;

        public boolean allowSocial = true;

        boolean excludeLite;

        boolean includeMailish;

        boolean includePhonish;

        boolean includeMusicPhonish;

        boolean onlyPdd;

        /** Lets every kind of account of the environment through. */
        public boolean unfiltered;

        public Builder() {
        }

        public Builder(@NonNull FilterParcel from) {
            environment = from.environment;
            secondaryTeamEnvironment = from.secondaryTeamEnvironment;
            onlyPhonish = from.onlyPhonish;
            allowSocial = !from.excludeSocial;
            excludeLite = from.excludeLite;
            includeMailish = from.includeMailish;
            includePhonish = from.includePhonish;
            includeMusicPhonish = from.includeMusicPhonish;
            onlyPdd = from.onlyPdd;
        }

        @NonNull
        @Override
        public Builder setPrimaryEnvironment(@NonNull PassportEnvironment primaryEnvironment) {
            environment = Environment.from(primaryEnvironment);
            return this;
        }

        @NonNull
        @Override
        public FilterParcel build() {
            return new FilterParcel(this);
        }
    }
}

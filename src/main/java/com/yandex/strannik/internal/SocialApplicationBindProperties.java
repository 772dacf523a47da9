/*
 * Immutable value object that carries the inputs for a social application-binding flow: a filter,
 * a theme, an optional uid, an application name and an optional client id. Callers put it together
 * with Builder, which checks the required fields and converts the public filter and uid types into
 * internal ones. It moves between components as a Parcelable, either directly or inside a Bundle
 * under a fixed key that fromBundle reads back. writeToParcel and the creator must agree on the
 * same field order: filter, theme name, uid presence flag with uid, application name, client id.
 */
package com.yandex.strannik.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.internal.support.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SocialApplicationBindProperties implements Parcelable {
    public static final Companion Companion = new Companion((byte) 0);
    private final String applicationName;
    public final FilterParcel filter;
    private final String clientId;
    private final PassportTheme theme;
    public final Uid uid;
    public static final Creator CREATOR = new BindPropertiesCreator();

    public static final class BindPropertiesCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "in");
            // Reads the fields in exactly the order writeToParcel wrote them. The int flag decides
            // whether a Uid follows, and 0 gives a null uid. PassportTheme.valueOf throws if the
            // stored name matches no enum constant.
            return new SocialApplicationBindProperties(FilterParcel.CREATOR.createFromParcel(parcel), PassportTheme.valueOf(parcel.readString()), parcel.readInt() != 0 ? Uid.CREATOR.createFromParcel(parcel) : null, parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new SocialApplicationBindProperties[i];
        }
    }

    public static final class Builder {

        private PassportFilter filter;
        public String clientId;
        private Uid uid;
        public String applicationName;

        /**
         * The theme defaults to LIGHT, so build succeeds even when no theme is set.
         */
        private PassportTheme theme = PassportTheme.LIGHT;

        public final Builder setFilter(PassportFilter passportFilter) {
            Intrinsics.checkNotNull(passportFilter, "filter");
            this.filter = passportFilter;
            return this;
        }

        /**
         * A null argument is not rejected and clears any uid set earlier.
         */
        public final Builder setUid(PassportUid passportUid) {
            Uid uid = null;
            if (passportUid != null) {
                Uid.UidFactory uidFactory = Uid.factory;
                uid = Uid.UidFactory.fromPassportUid(passportUid);
            }
            this.uid = uid;
            return this;
        }

        /**
         * Filter and applicationName are required and checked first, with an IllegalStateException
         * naming whichever is missing. Uid and clientId may stay null. The later null checks
         * repeat these guards and cannot fire once they pass.
         */
        public final SocialApplicationBindProperties build() {
            if (this.filter == null) {
                throw new IllegalStateException("You must set filter");
            } else if (this.applicationName == null) {
                throw new IllegalStateException("You must set applicationName");
            } else {
                FilterParcel.Companion companion = FilterParcel.Companion;
                PassportFilter passportFilter = this.filter;
                if (passportFilter == null) {
                    Intrinsics.throwNpe();
                }
                // Converts the public filter into the internal parcelable form stored on the built
                // object.
                FilterParcel fromPassportFilter = FilterParcel.Companion.fromPassportFilter(passportFilter);
                PassportTheme passportTheme = this.theme;
                Uid uid = this.uid;
                String str = this.applicationName;
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                return new SocialApplicationBindProperties(fromPassportFilter, passportTheme, uid, str, this.clientId);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    /**
     * Filter, theme and applicationName must be non-null. Uid and clientId may be null, and
     * writeToParcel and equals allow for that.
     */
    public SocialApplicationBindProperties(FilterParcel filterParcel, PassportTheme passportTheme, Uid uid2, String str, String str2) {
        Intrinsics.checkNotNull(filterParcel, "filter");
        Intrinsics.checkNotNull(passportTheme, "theme");
        Intrinsics.checkNotNull(str, "applicationName");
        this.filter = filterParcel;
        this.theme = passportTheme;
        this.uid = uid2;
        this.applicationName = str;
        this.clientId = str2;
    }

    /**
     * Sets the class loader before reading so the bundle can unmarshal this class. Returns the
     * value stored under the fixed key, or throws IllegalStateException when the bundle holds
     * none.
     */
    public static final SocialApplicationBindProperties fromBundle(Bundle bundle) {
        Intrinsics.checkNotNull(bundle, "bundle");
        bundle.setClassLoader(ContextUtils.getClassLoader());
        SocialApplicationBindProperties socialApplicationBindProperties = (SocialApplicationBindProperties) bundle.getParcelable("passport-application-bind-properties");
        if (socialApplicationBindProperties != null) {
            return socialApplicationBindProperties;
        }
        throw new IllegalStateException(("Bundle has no " + SocialApplicationBindProperties.class.getSimpleName()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true at once on identity. Otherwise it returns true only for another instance
        // whose five fields all match, where two nulls count as equal.
        if (this != obj) {
            if (obj instanceof SocialApplicationBindProperties) {
                SocialApplicationBindProperties socialApplicationBindProperties = (SocialApplicationBindProperties) obj;
                if (Intrinsics.areEqual(this.filter, socialApplicationBindProperties.filter) && Intrinsics.areEqual(this.theme, socialApplicationBindProperties.theme) && Intrinsics.areEqual(this.uid, socialApplicationBindProperties.uid) && Intrinsics.areEqual(this.applicationName, socialApplicationBindProperties.applicationName) && Intrinsics.areEqual(this.clientId, socialApplicationBindProperties.clientId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getApplicationName() {
        return this.applicationName;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final PassportTheme getTheme() {
        return this.theme;
    }

    /**
     * Folds the five field hashes in the same order equals compares them, multiplying by 31
     * between steps, and a null field adds 0. For example, hashes f, t, u, a and c give
     * (((f·31+t)·31+u)·31+a)·31+c.
     */
    public int hashCode() {
        FilterParcel filterParcel = this.filter;
        int i = 0;
        int hashCode = (filterParcel != null ? filterParcel.hashCode() : 0) * 31;
        PassportTheme passportTheme = this.theme;
        int hashCode2 = (hashCode + (passportTheme != null ? passportTheme.hashCode() : 0)) * 31;
        Uid uid2 = this.uid;
        int hashCode3 = (hashCode2 + (uid2 != null ? uid2.hashCode() : 0)) * 31;
        String str = this.applicationName;
        int hashCode4 = (hashCode3 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.clientId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        return "SocialApplicationBindProperties(filter=" + this.filter + ", theme=" + this.theme + ", uid=" + this.uid + ", applicationName=" + this.applicationName + ", clientId=" + this.clientId + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNull(parcel, "parcel");
        // The filter goes first because createFromParcel hands the parcel to FilterParcel.CREATOR
        // before reading anything else.
        this.filter.writeToParcel(parcel, 0);
        // Writes the theme by its enum name, which createFromParcel turns back into a constant
        // with valueOf.
        parcel.writeString(this.theme.name());
        Uid uid2 = this.uid;
        // Writes 1 followed by the uid, or 0 alone, so the reader knows whether a Uid follows.
        if (uid2 != null) {
            parcel.writeInt(1);
            uid2.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        // The application name and client id come last in this order. Parcel.writeString accepts
        // the clientId when it is null, and readString returns null for it.
        parcel.writeString(this.applicationName);
        parcel.writeString(this.clientId);
    }
}

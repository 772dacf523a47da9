/*
 * Immutable account record that Android can pass inside a Parcel, with value equality over all
 * thirteen fields. writeToParcel and Creator.createFromParcel must stay mirror images: each field
 * is written and read in the same order with the same Parcel method, so adding, removing or
 * reordering a field means changing both together. Dates travel as epoch milliseconds with 0
 * standing for null, nullable Booleans travel through writeValue and readValue, and the phone list
 * travels as a typed list of Phone parcelables. The constructor rejects null for uid, login,
 * passportPhones and geoRegion, and the Creator applies the same rule on read.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public final class Account2 implements Parcelable {
    /**
     * Android looks up this public static field named CREATOR to rebuild instances; it is built
     * through the byte constructor of the nested Creator, whose body ignores the byte.
     */
    public static final Creator CREATOR = new Creator((byte) 0);
    private final String uid;
    private final String login;
    private final String fullName;
    private final String firstName;
    private final String secondName;
    private final Date birthday;
    /**
     * May be null; writeParcelable accepts null, and the value is read back with Phone's class
     * loader.
     */
    private final Phone phone;
    private final Collection<Phone> passportPhones;
    private final CountryCode geoRegion;
    private final Boolean serviceAvailable;
    private final Boolean hostedUser;
    private final Boolean hasInfoForAppMetrica;
    /**
     * Like birthday, may be null, and in a Parcel a null is carried as 0.
     */
    private final Date now;


    /**
     * 0 tells Android that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares fields in declaration order and stops at the first mismatch; Intrinsics.areEqual
     * treats two nulls as equal and otherwise calls equals, so dates match by millisecond value
     * and the phone list by its own equals.
     */
    public boolean equals(Object other) {
        boolean result = this == other;
        if (!result) {
            if (other instanceof Account2) {
                Account2 that = (Account2) other;
                result = Intrinsics.areEqual(this.uid, that.uid);
                if (result) {
                    result = Intrinsics.areEqual(this.login, that.login);
                    if (result) {
                        result = Intrinsics.areEqual(this.fullName, that.fullName);
                        if (result) {
                            result = Intrinsics.areEqual(this.firstName, that.firstName);
                            if (result) {
                                result = Intrinsics.areEqual(this.secondName, that.secondName);
                                if (result) {
                                    result = Intrinsics.areEqual(this.birthday, that.birthday);
                                    if (result) {
                                        result = Intrinsics.areEqual(this.phone, that.phone);
                                        if (result) {
                                            result = Intrinsics.areEqual(this.passportPhones, that.passportPhones);
                                            if (result) {
                                                result = Intrinsics.areEqual(this.geoRegion, that.geoRegion);
                                                if (result) {
                                                    result = Intrinsics.areEqual(this.serviceAvailable,
                                                                       that.serviceAvailable);
                                                    if (result) {
                                                        result = Intrinsics.areEqual(this.hostedUser, that.hostedUser);
                                                        if (result) {
                                                            result = Intrinsics.areEqual(this.hasInfoForAppMetrica,
                                                                               that.hasInfoForAppMetrica);
                                                            if (result) {
                                                                result = Intrinsics.areEqual(this.now, that.now);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Any object that is not an Account2, including null, is unequal.
                result = false;
            }
        }

        return result;
    }

    /**
     * Folds the thirteen field hashes with multiplier 31, a null field adding 0, so objects that
     * are equal under equals get the same hash; int overflow just wraps. For example, with only
     * uid and login set and hashes 5 and 7, the value is 5*31^12 + 7*31^11, wrapped to int.
     */
    public int hashCode() {
        return (((((((((((
                (this.uid != null ? this.uid.hashCode() : 0) * 31
                + (this.login != null ? this.login.hashCode() : 0)) * 31
                + (this.fullName != null ? this.fullName.hashCode() : 0)) * 31
                + (this.firstName != null ? this.firstName.hashCode() : 0)) * 31
                + (this.secondName != null ? this.secondName.hashCode() : 0)) * 31
                + (this.birthday != null ? this.birthday.hashCode() : 0)) * 31
                + (this.phone != null ? this.phone.hashCode() : 0)) * 31
                + (this.passportPhones != null ? this.passportPhones.hashCode() : 0)) * 31
                + (this.geoRegion != null ? this.geoRegion.hashCode() : 0)) * 31
                + (this.serviceAvailable != null ? this.serviceAvailable.hashCode() : 0)) * 31
                + (this.hostedUser != null ? this.hostedUser.hashCode() : 0)) * 31
                + (this.hasInfoForAppMetrica != null ? this.hasInfoForAppMetrica.hashCode() : 0)) * 31
                + (this.now != null ? this.now.hashCode() : 0);
    }

    /**
     * The label reads Account rather than the class name; fields print through string
     * concatenation, so null fields show as null.
     */
    public String toString() {
        return "Account(uid=" + this.uid + ", login=" + this.login + ", fullName=" + this.fullName + ", firstName=" +
               this.firstName + ", secondName=" + this.secondName + ", birthday=" + this.birthday + ", phone=" +
               this.phone + ", passportPhones=" + this.passportPhones + ", geoRegion=" + this.geoRegion +
               ", serviceAvailable=" + this.serviceAvailable + ", hostedUser=" + this.hostedUser +
               ", hasInfoForAppMetrica=" + this.hasInfoForAppMetrica + ", now=" + this.now + ")";
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; a mismatch shifts every
     * later field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.uid);
        parcel.writeString(this.login);
        parcel.writeString(this.fullName);
        parcel.writeString(this.firstName);
        parcel.writeString(this.secondName);
        Date date = this.birthday;
        // A null birthday is written as 0, which createFromParcel turns back into null, so a Date
        // at exactly epoch millisecond 0 also reads back as null.
        parcel.writeLong(date != null ? date.getTime() : 0L);
        parcel.writeParcelable((Parcelable) this.phone, flags);
        // writeTypedList takes a List, so the Collection is turned into one first;
        // createFromParcel reads it back with Phone.CREATOR.
        parcel.writeTypedList(CollectionsKt.toList((Iterable) this.passportPhones));
        parcel.writeParcelable((Parcelable) this.geoRegion, flags);
        // writeValue stores a type tag before the value, so a null Boolean survives and readValue
        // can tell it apart from true or false.
        parcel.writeValue(this.serviceAvailable);
        parcel.writeValue(this.hostedUser);
        parcel.writeValue(this.hasInfoForAppMetrica);
        date = this.now;
        // Same 0-for-null encoding as birthday.
        parcel.writeLong(date != null ? date.getTime() : 0L);
    }


    /**
     * Rebuilds Account2 from a Parcel written by writeToParcel; both constructors have empty
     * bodies.
     */
    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte marker) {
            this();
        }

        /**
         * Reads fields in exactly the write order. A required field that comes back null stops
         * with an exception before the constructor runs; optional fields pass through as null.
         */
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String uid = parcel.readString();
            // uid, login, the passport phone list and geoRegion are also passed to Intrinsics.checkParameterIsNotNull in
            // the constructor. A null read here goes to Intrinsics.throwNpe first.
            if (uid == null) {
                Intrinsics.throwNpe();
            }

            String login = parcel.readString();
            if (login == null) {
                Intrinsics.throwNpe();
            }

            String fullName = parcel.readString();
            String firstName = parcel.readString();
            String secondName = parcel.readString();

            // a stored 0 stands for a missing date
            Long birthdayMillis = parcel.readLong();
            // Example: a birthday written as 0 becomes null here, and any other value such as
            // 86400000 becomes new Date(86400000).
            if (birthdayMillis.longValue() == 0L) {
                birthdayMillis = null;
            }
            Date birthday;
            if (birthdayMillis != null) {
                birthday = new Date(birthdayMillis.longValue());
            } else {
                birthday = null;
            }

            Phone phone = (Phone) parcel.readParcelable(Phone.class.getClassLoader());
            // The result is an ArrayList, so after a Parcel round trip passportPhones holds that
            // type, whatever Collection was passed in originally.
            ArrayList phoneList = parcel.createTypedArrayList((Parcelable.Creator) Phone.CREATOR);
            if (phoneList == null) {
                Intrinsics.throwNpe();
            }

            Collection passportPhones = (Collection) phoneList;
            // geoRegion is required, so a null here fails just as uid and login do.
            Parcelable region = parcel.readParcelable(CountryCode.class.getClassLoader());
            if (region == null) {
                Intrinsics.throwNpe();
            }

            CountryCode geoRegion = (CountryCode) region;
            // Any value that is not a Boolean, including a written null, becomes null, which
            // matches the nullable field.
            Object value = parcel.readValue(Boolean.TYPE.getClassLoader());
            Boolean serviceAvailable;
            if (value instanceof Boolean) {
                serviceAvailable = (Boolean) value;
            } else {
                serviceAvailable = null;
            }

            // Same handling as serviceAvailable; the order follows writeToParcel.
            value = parcel.readValue(Boolean.TYPE.getClassLoader());
            Boolean hostedUser;
            if (value instanceof Boolean) {
                hostedUser = (Boolean) value;
            } else {
                hostedUser = null;
            }

            value = parcel.readValue(Boolean.TYPE.getClassLoader());
            Boolean hasInfoForAppMetrica;
            if (value instanceof Boolean) {
                hasInfoForAppMetrica = (Boolean) value;
            } else {
                hasInfoForAppMetrica = null;
            }

            // Same 0-means-null rule as birthday.
            Long nowMillis = parcel.readLong();
            if (nowMillis.longValue() == 0L) {
                nowMillis = null;
            }
            Date now;
            if (nowMillis != null) {
                now = new Date(nowMillis.longValue());
            } else {
                now = null;
            }

            // Arguments go in constructor parameter order, and the constructor repeats the null
            // checks on uid, login, passportPhones and geoRegion.
            return new Account2(uid, login, fullName, firstName, secondName, birthday, phone, passportPhones,
                                geoRegion, serviceAvailable, hostedUser, hasInfoForAppMetrica, now);
        }

        /**
         * Android calls this to allocate arrays of Account2 when reading typed arrays; the
         * elements start as null.
         */
        public Object[] newArray(int size) {
            return new Account2[size];
        }
    }

    /**
     * uid, login, passportPhones and geoRegion go through Intrinsics.checkParameterIsNotNull. All the other fields may be
     * null.
     */
    public Account2(String uid,
                    String login,
                    String fullName,
                    String firstName,
                    String secondName,
                    Date birthday,
                    Phone phone,
                    Collection<Phone> passportPhones,
                    CountryCode geoRegion,
                    Boolean serviceAvailable,
                    Boolean hostedUser,
                    Boolean hasInfoForAppMetrica,
                    Date now) {
        super();
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(login, "login");

        Intrinsics.checkParameterIsNotNull(passportPhones, "passportPhones");
        Intrinsics.checkParameterIsNotNull(geoRegion, "geoRegion");
        this.uid = uid;
        this.login = login;
        this.fullName = fullName;
        this.firstName = firstName;
        this.secondName = secondName;
        this.birthday = birthday;
        this.phone = phone;
        this.passportPhones = passportPhones;
        this.geoRegion = geoRegion;
        this.serviceAvailable = serviceAvailable;
        this.hostedUser = hostedUser;
        this.hasInfoForAppMetrica = hasInfoForAppMetrica;
        this.now = now;
    }
}

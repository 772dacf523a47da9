/*
 * Immutable value holder for an account's profile: identifiers, names, birthday, a primary phone
 * plus a collection of PhoneDto entries, a region number, three nullable Boolean flags and a time
 * string. The constructor stores each argument unchanged. equals, hashCode and toString all read
 * the same thirteen fields in the same order, so two instances are equal exactly when every field
 * matches, with null matching only null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class AccountDto {
    /**
     * All fields are final and may be null; nothing here checks them, so any caller reading a
     * field must handle null.
     */
    public final String uid;
    public final String login;
    public final String fullname;
    public final String firstName;
    public final String secondName;
    public final String birthday;
    public final String phone;
    /**
     * Compared through the collection's own equals, so two different collection kinds holding the
     * same PhoneDto items, such as a standard List and a Set, may not be equal.
     */
    public final Collection<PhoneDto> passportPhones;
    public final Integer geoRegion;
    public final Boolean serviceAvailable;
    public final Boolean hostedUser;
    public final Boolean hasInfoForAppMetrica;
    public final String now;

    public AccountDto(String uid, String login, String fullname,
                      String firstName, String secondName, String birthday,
                      String phone, Collection<PhoneDto> passportPhones, Integer geoRegion,
                      Boolean serviceAvailable, Boolean hostedUser,
                      Boolean hasInfoForAppMetrica, String now) {
        this.uid = uid;
        this.login = login;
        this.fullname = fullname;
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

    /**
     * Returns true at once for the same reference and false for null or any other type; otherwise
     * all thirteen fields must match, where Intrinsics.areEqual treats two nulls as equal and
     * otherwise calls equals on the left value.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AccountDto) {
                AccountDto accountDto = (AccountDto) o;
                if (Intrinsics.areEqual(this.uid, accountDto.uid) && Intrinsics.areEqual(this.login, accountDto.login) && Intrinsics.areEqual(this.fullname, accountDto.fullname) && Intrinsics.areEqual(this.firstName, accountDto.firstName) && Intrinsics.areEqual(this.secondName, accountDto.secondName) && Intrinsics.areEqual(this.birthday, accountDto.birthday) && Intrinsics.areEqual(this.phone, accountDto.phone) && Intrinsics.areEqual(this.passportPhones, accountDto.passportPhones) && Intrinsics.areEqual(this.geoRegion, accountDto.geoRegion) && Intrinsics.areEqual(this.serviceAvailable, accountDto.serviceAvailable) && Intrinsics.areEqual(this.hostedUser, accountDto.hostedUser) && Intrinsics.areEqual(this.hasInfoForAppMetrica, accountDto.hasInfoForAppMetrica) && Intrinsics.areEqual(this.now, accountDto.now)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order as h = h * 31 + fieldHash, using 0 for a null field,
     * so the result agrees with equals. Example: uid "a" (hash 97) with every other field null
     * gives 97 multiplied by 31 twelve times, and int overflow simply wraps.
     */
    @Override
    public final int hashCode() {
        int hashCode = this.uid != null ? this.uid.hashCode() : 0;
        hashCode = hashCode * 31 + (this.login != null ? this.login.hashCode() : 0);
        hashCode = hashCode * 31 + (this.fullname != null ? this.fullname.hashCode() : 0);
        hashCode = hashCode * 31 + (this.firstName != null ? this.firstName.hashCode() : 0);
        hashCode = hashCode * 31 + (this.secondName != null ? this.secondName.hashCode() : 0);
        hashCode = hashCode * 31 + (this.birthday != null ? this.birthday.hashCode() : 0);
        hashCode = hashCode * 31 + (this.phone != null ? this.phone.hashCode() : 0);
        hashCode = hashCode * 31 + (this.passportPhones != null ? this.passportPhones.hashCode() : 0);
        hashCode = hashCode * 31 + (this.geoRegion != null ? this.geoRegion.hashCode() : 0);
        hashCode = hashCode * 31 + (this.serviceAvailable != null ? this.serviceAvailable.hashCode() : 0);
        hashCode = hashCode * 31 + (this.hostedUser != null ? this.hostedUser.hashCode() : 0);
        hashCode = hashCode * 31 + (this.hasInfoForAppMetrica != null ? this.hasInfoForAppMetrica.hashCode() : 0);
        return hashCode * 31 + (this.now != null ? this.now.hashCode() : 0);
    }

    /**
     * Builds AccountDto(name=value, ...) for all fields in declaration order; a null field prints
     * as null, and collections print through their own toString.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccountDto");
        sb.append("(uid=").append(this.uid).append(", ");
        sb.append("login=").append(this.login).append(", ");
        sb.append("fullname=").append(this.fullname).append(", ");
        sb.append("firstName=").append(this.firstName).append(", ");
        sb.append("secondName=").append(this.secondName).append(", ");
        sb.append("birthday=").append(this.birthday).append(", ");
        sb.append("phone=").append(this.phone).append(", ");
        sb.append("passportPhones=").append(this.passportPhones).append(", ");
        sb.append("geoRegion=").append(this.geoRegion).append(", ");
        sb.append("serviceAvailable=").append(this.serviceAvailable).append(", ");
        sb.append("hostedUser=").append(this.hostedUser).append(", ");
        sb.append("hasInfoForAppMetrica=").append(this.hasInfoForAppMetrica).append(", ");
        sb.append("now=").append(this.now);
        sb.append(")");
        return sb.toString();
    }
}

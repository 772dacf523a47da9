/*
 * Holds the state of the social registration flow as it passes between steps, and writes it into a
 * Parcel. create starts a track with only the properties and the account. The with methods return
 * new copies with one group of fields replaced, leaving the receiver unchanged. The getters for
 * first name, last name, country and phone number throw while their field is still null, so
 * callers must use them only after a step has set that field. writeToParcel and Creator must read
 * and write the fields in the same order.
 */
package com.yandex.strannik.internal.ui.domik.social;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;
import static kotlin.jvm.internal.Intrinsics.throwNpe;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.ThemeProvider;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.notauthorized.MasterAccountSerializer;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.DomikTrack;
import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SocialRegTrack extends DomikTrack implements Parcelable, LoginPasswordFragment.SuggestionsSource {

    /**
     * The companion carries no state; the byte constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion((byte) 0);
    public final String country;
    public final String firstName;
    public final MasterAccount masterAccount;
    public final List<String> loginSuggestions;
    public final RouterParams properties;
    public final String phoneNumber;
    public final String lastName;
    public final String socialId;
    public final String login;
    public final String socialFirstName;
    public final String socialLastName;

    /**
     * create passes null here, and every with method copies the existing value, so no method of
     * this class sets a track id.
     */
    public final String trackId;

    /**
     * The mail server that the social username step reads folders from; a social track names
     * none, so that step reports an error.
     */
    public final String host = null;
    /**
     * The IMAP login and password are always null on this track, like host.
     */
    public final String imapLogin = null;
    public final String imapPassword = null;

    public static final Parcelable.Creator CREATOR = new Creator();

    public SocialRegTrack(
            RouterParams properties,
            MasterAccount masterAccount,
            String socialId,
            String login,
            String socialFirstName,
            String socialLastName,
            String firstName,
            String lastName,
            List<String> loginSuggestions,
            String country,
            String phoneNumber,
            String trackId
    ) {
        // The superclass also receives the social id, login and social names. This class keeps its
        // own copies, and its overridden getters return those copies.
        super(properties, socialId, login, socialFirstName, socialLastName);
        // These null checks run only after the superclass constructor has already received
        // properties.
        checkParameterIsNotNull(properties, "properties");
        checkParameterIsNotNull(masterAccount, "masterAccount");
        this.properties = properties;
        this.masterAccount = masterAccount;
        this.socialId = socialId;
        this.login = login;
        this.socialFirstName = socialFirstName;
        this.socialLastName = socialLastName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.loginSuggestions = loginSuggestions;
        this.country = country;
        this.phoneNumber = phoneNumber;
        this.trackId = trackId;
    }

    public static final SocialRegTrack create(RouterParams loginProperties, MasterAccount masterAccount) {
        checkParameterIsNotNull(loginProperties, "loginProperties");
        checkParameterIsNotNull(masterAccount, "masterAccount");
        // Every optional field starts as null. For example, calling getFirstName on a freshly
        // created track throws.
        return new SocialRegTrack(loginProperties, masterAccount, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public Environment getUid() {
        // The result is the environment of the account's uid, not the uid itself. A null uid makes
        // checkNotNullExpressionValue throw.
        Uid uid = masterAccount.getUid();
        checkNotNullExpressionValue(uid, "masterAccount.uid");
        return uid.environment;
    }

    /**
     * Country must be non-null here. withFirstAndLastName, by contrast, accepts null names without
     * any check.
     */
    public final SocialRegTrack withCountry(String country) {
        checkParameterIsNotNull(country, "country");
        return new SocialRegTrack(
                properties, masterAccount, getSocialId(), getLogin(), getSocialFirstName(),
                getSocialLastName(), firstName, lastName, loginSuggestions, country,
                phoneNumber, trackId
        );
    }

    /**
     * Both names are replaced together, so a step that sets only one of them must pass the other
     * back unchanged.
     */
    public final SocialRegTrack withFirstAndLastName(String firstName, String lastName) {
        return new SocialRegTrack(
                properties, masterAccount, getSocialId(), getLogin(), getSocialFirstName(),
                getSocialLastName(), firstName, lastName, loginSuggestions, country,
                phoneNumber, trackId
        );
    }

    /**
     * The suggestions list is stored as given. getSuggestions and getLoginHint both read this same
     * list.
     */
    public final SocialRegTrack withLoginSuggestions(List<String> loginSuggestions) {
        checkParameterIsNotNull(loginSuggestions, "loginSuggestions");
        return new SocialRegTrack(
                properties, masterAccount, getSocialId(), getLogin(), getSocialFirstName(),
                getSocialLastName(), firstName, lastName, loginSuggestions, country,
                phoneNumber, trackId
        );
    }

    public final MasterToken getMasterAccountInfo() {
        return masterAccount.getMasterToken();
    }

    public final String getFirstName() {
        String str = firstName;
        if (str == null) {
            // throwNpe raises an exception instead of returning null. Callers must therefore reach
            // this getter only after withFirstAndLastName has set a non-null name.
            throwNpe();
        }
        return str;
    }

    public final String getLastName() {
        String str = lastName;
        if (str == null) {
            throwNpe();
        }
        return str;
    }

    public final String getCountry() {
        String str = country;
        if (str == null) {
            throwNpe();
        }
        return str;
    }

    public final String getPhoneNumber() {
        String str = phoneNumber;
        if (str == null) {
            throwNpe();
        }
        return str;
    }

    /**
     * Wraps the account with a null first element and a null token. The password creation screen
     * publishes this result when the user skips.
     */
    public final DomikResult toLoginCredentials() {
        return new DomikResult(null, masterAccount, null);
    }

    @Override
    public final ThemeProvider getProperties() {
        return properties;
    }

    @Override
    public final String getSocialId() {
        return socialId;
    }

    @Override
    public final String getSocialLastName() {
        return socialLastName;
    }

    @Override
    public final String getLogin() {
        return login;
    }

    @Override
    public final String getSocialFirstName() {
        return socialFirstName;
    }

    /**
     * An explicit login wins. Otherwise the suggestions are joined with ", " and a limit of -1,
     * which means no truncation. For example, ["a", "b"] gives "a, b". With no login and no
     * suggestions the result is null.
     */
    public String getLoginHint() {
        String login = getLogin();
        if (login == null) {
            if (loginSuggestions != null) {
                login = CollectionsKt.joinToString(loginSuggestions, ", ", "", "", -1, "...", null);
            }
        }
        return login;
    }

    @Override
    public List<String> getSuggestions() {
        return loginSuggestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        checkParameterIsNotNull(parcel, "parcel");
        // The fields are written in this order: properties, account, social id, login, social
        // first name, social last name, first name, last name, suggestions, country, phone number
        // and trackId. Reordering or adding a field here without the same change in
        // createFromParcel shifts every value read after it.
        properties.writeToParcel(parcel, 0);
        MasterAccountSerializer.INSTANCE.write(masterAccount, parcel, flags);
        parcel.writeString(getSocialId());
        parcel.writeString(getLogin());
        parcel.writeString(getSocialFirstName());
        parcel.writeString(getSocialLastName());
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeStringList(loginSuggestions);
        parcel.writeString(country);
        parcel.writeString(phoneNumber);
        parcel.writeString(trackId);
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public SocialRegTrack createFromParcel(Parcel in) {
            checkParameterIsNotNull(in, "in");
            // Reads the fields back in the order writeToParcel wrote them. The suggestions come
            // back as a new ArrayList, which is null if a null list was written.
            return new SocialRegTrack(RouterParams.CREATOR.createFromParcel(in),
                    (MasterAccount) MasterAccountSerializer.INSTANCE.create(in), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.createStringArrayList(),
                    in.readString(), in.readString(), in.readString());
        }

        public Object[] newArray(int size) {
            return new SocialRegTrack[size];
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}

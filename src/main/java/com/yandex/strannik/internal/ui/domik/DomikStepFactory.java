package com.yandex.strannik.internal.ui.domik;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.RouterParams;

import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The registration track: a new account by phone, SMS code, name, login and password, or the
 * login repair (forgotten login) flow over the same steps. Each with...() call returns a new
 * track that keeps all other fields.
 */
public final class DomikStepFactory extends BaseTrack implements Parcelable, LoginPasswordFragment.SuggestionsSource {

    public static final Companion Companion = new Companion();

    @NonNull
    public final RouterParams properties;
    @Nullable
    public final String trackId;
    @Nullable
    public final String phoneNumber;
    @Nullable
    public final String login;
    @Nullable
    public final String password;
    @Nullable
    public final String firstName;
    @Nullable
    public final String lastName;
    @Nullable
    public final String displayLanguage;
    /** The backend said the phone alone finishes the account (a phonish one). */
    public final boolean isFinished;
    /** The flow restores a forgotten login instead of registering. */
    public final boolean isLoginRepair;

    private DomikStepFactory(@NonNull RouterParams properties, @Nullable String trackId, @Nullable String phoneNumber,
                             @Nullable String login, @Nullable String password, @Nullable String firstName,
                             @Nullable String lastName, @Nullable String displayLanguage, boolean isFinished,
                             boolean isLoginRepair) {
        super(properties, trackId, login, password, phoneNumber);
        this.properties = properties;
        this.trackId = trackId;
        this.phoneNumber = phoneNumber;
        this.login = login;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayLanguage = displayLanguage;
        this.isFinished = isFinished;
        this.isLoginRepair = isLoginRepair;
    }

    /** The registration step that follows the identifier screen, with that screen's properties. */
    @NonNull
    public static DomikStepFactory createStep(@NonNull AuthTrack track) {
        return new DomikStepFactory(track.properties, null, null, null, null, null, null, null, false, false);
    }

    public static final class Companion {
        /** Registration by the phone number typed on the identifier screen, in its track. */
        @NonNull
        public DomikStepFactory fromAuthTrack(@NonNull AuthTrack track) {
            return new DomikStepFactory(track.properties, track.trackId, track.phoneNumber, null, null, null, null,
                    null, false, false);
        }
    }

    @NonNull
    public DomikStepFactory forgotLogin() {
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, true);
    }

    @NonNull
    public DomikStepFactory withTrackId(@Nullable String trackId) {
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, isLoginRepair);
    }

    @NonNull
    public DomikStepFactory withPhoneNumber(@Nullable String phoneNumber) {
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, isLoginRepair);
    }

    @NonNull
    public DomikStepFactory withLanguage(@Nullable String displayLanguage) {
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, isLoginRepair);
    }

    @NonNull
    public DomikStepFactory withLogin(@Nullable String login) {
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, isLoginRepair);
    }

    @NonNull
    public DomikStepFactory withPassword(@Nullable String password) {
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, isLoginRepair);
    }

    @NonNull
    public DomikStepFactory withCredentials(@Nullable String firstName, @Nullable String lastName) {
        // The name step's values: login restore and registration read them as the names.
        return new DomikStepFactory(properties, trackId, phoneNumber, login, password, firstName, lastName,
                displayLanguage, isFinished, isLoginRepair);
    }

    @NonNull
    @Override
    public Environment getUid() {
        return properties.filter.environment;
    }

    @Nullable
    @Override
    public String getTrackId() {
        return trackId;
    }

    @Nullable
    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String getRegistrationLogin() {
        return login;
    }

    @Nullable
    @Override
    public String getLogin() {
        return login;
    }

    /** The backend sends this flow no login suggestions. */
    @NonNull
    @Override
    public List<String> getSuggestions() {
        return Collections.emptyList();
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    @Nullable
    public String getLanguage() {
        return displayLanguage;
    }

    /** The country the phone number is read in: the device's. */
    @NonNull
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(properties, flags);
        out.writeString(trackId);
        out.writeString(phoneNumber);
        out.writeString(login);
        out.writeString(password);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(displayLanguage);
        out.writeInt(isFinished ? 1 : 0);
        out.writeInt(isLoginRepair ? 1 : 0);
    }

    public static final Parcelable.Creator<DomikStepFactory> CREATOR = new Parcelable.Creator<DomikStepFactory>() {
        @Override
        public DomikStepFactory createFromParcel(Parcel in) {
            return new DomikStepFactory(in.<RouterParams>readParcelable(DomikStepFactory.class.getClassLoader()),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public DomikStepFactory[] newArray(int size) {
            return new DomikStepFactory[size];
        }
    };
}

/*
 * Holds the immutable state of a phone-binding flow: the caller's params, the package that asked,
 * and a track id, phone number, timestamp and master token filled in as the flow goes on. Each
 * with-method returns a new instance instead of changing fields. The class extends BaseTrack and
 * passes it the params as the theme provider, plus the track id and phone number. It travels
 * between components as a Parcelable, so its write and read sides must keep the same field order.
 */
package com.yandex.strannik.internal.ui.bind_phone;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.BindPhoneParams;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.ThemeProvider;
import com.yandex.strannik.internal.ui.domik.BaseTrack;

import unnamed.ParcelSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class BindPhoneProperties extends BaseTrack implements Parcelable {
    /**
     * Creates new properties from input data.
     * @param properties properties are required
     * @param packageName package requested binding
     * @return binding properties
     */
    @NonNull
    public static BindPhoneProperties newInstance(
            @NonNull BindPhoneParams properties,
            @NonNull String packageName
            ) {
        Intrinsics.checkNotNull(properties, "properties");
        Intrinsics.checkNotNull(packageName, "packageName");

        // A fresh flow has no track, no phone and no token yet, and its timestamp is 0.
        return new BindPhoneProperties(properties, null, null, packageName, 0, null);
    }

    public static final Parcelable.Creator<BindPhoneProperties> CREATOR = new PropertiesCreator();

    @NonNull
    public final BindPhoneParams properties;
    @Nullable
    final String trackId;
    /**
     * Phone to bind.
     */
    @Nullable
    public final String phoneNumber;
    @NonNull
    final String packageName;
    public final long timestamp;
    @Nullable
    public final MasterToken masterAccount;

    public BindPhoneProperties(
            @NonNull BindPhoneParams properties,
            @Nullable String trackId,
            @Nullable String phoneNumber,
            @NonNull String packageName,
            long timestamp,
            @Nullable MasterToken masterToken
    ) {
        // checkProperties runs as an argument to super, so a null params object fails its not-null
        // check before the base constructor sees it; the base receives the params as theme
        // provider, the track id, two nulls and the phone.
        super((ThemeProvider) checkProperties(properties), trackId, null, null, phoneNumber);
        this.properties = properties;
        this.trackId = trackId;
        this.phoneNumber = phoneNumber;
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.masterAccount = masterToken;
    }

    /**
     * Checks properties before they are passed to the base constructor.
     */
    private static BindPhoneParams checkProperties(BindPhoneParams properties) {
        Intrinsics.checkNotNull(properties, "properties");
        return properties;
    }

    @NonNull
    @Override
    public Environment getUid() {
        // Resolves the environment from the params' uid; PhoneBindingInteractor uses this same
        // value to pick its backend client.
        return this.properties.uid.environment;
    }

    @NonNull
    public BindPhoneProperties withPhoneNumber(@NonNull String phoneNumber) {
        Intrinsics.checkNotNull(phoneNumber, "phoneNumber");
        // Returns a copy; every other field, including track id and token, carries over unchanged.
        return new BindPhoneProperties(this.properties, this.trackId, phoneNumber, this.packageName, this.timestamp, this.masterAccount);
    }

    @NonNull
    @Override
    public ThemeProvider getLoginProperties() {
        return (ThemeProvider) this.properties;
    }

    @NonNull
    public final BindPhoneProperties withTrackId(@NonNull String trackId) {
        Intrinsics.checkNotNull(trackId, "trackId");
        return new BindPhoneProperties(this.properties, trackId, this.phoneNumber, this.packageName, this.timestamp, this.masterAccount);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        Intrinsics.checkNotNull(parcel, "parcel");
        // Field order here must match the reads in PropertiesCreator: params, track id, phone,
        // package name, timestamp, then the token as a nullable string.
        this.properties.writeToParcel(parcel, 0);
        parcel.writeString(this.trackId);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.timestamp);
        MasterToken masterToken = this.masterAccount;
        MasterAccountSerializer.INSTANCE.write(masterToken, parcel, i);
    }

    /**
     * Helps to recreate properties from parcel.
     */
    public static final class PropertiesCreator implements Parcelable.Creator<BindPhoneProperties> {
        @Override
        public BindPhoneProperties createFromParcel(@Nullable Parcel in) {
            Intrinsics.checkNotNull(in, "in");
            // Java evaluates arguments left to right, so the three readString calls fill track id,
            // phone number and package name in the order writeToParcel wrote them.
            return new BindPhoneProperties(BindPhoneParams.CREATOR.createFromParcel(in), in.readString(), in.readString(), in.readString(), in.readLong(), (MasterToken) MasterAccountSerializer.INSTANCE.create(in));
        }

        @NonNull
        @Override
        public BindPhoneProperties[] newArray(int size) {
            return new BindPhoneProperties[size];
        }
    }

    static final class MasterAccountSerializer implements ParcelSerializer {
        public static final MasterAccountSerializer INSTANCE = new MasterAccountSerializer();
        private MasterAccountSerializer() {
        }

        @Nullable
        @Override
        public Object create(@Nullable Parcel parcel) {
            Intrinsics.checkNotNull(parcel, "parcel");
            String value = parcel.readString();
            // A null string marks an absent token, as written by write below.
            if (value == null) {
                return null;
            }
            return MasterToken.of(value);
        }

        @Override
        public void write(@Nullable Object o, @Nullable Parcel parcel, int i) {
            MasterToken t = (MasterToken) o;
            Intrinsics.checkNotNull(parcel, "parcel");
            // A missing token is written as a null string so that create returns null for it.
            parcel.writeString(t!=null ? t.value : null);
        }
    }
}

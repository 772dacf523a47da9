package com.yandex.strannik.internal.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Uid;

/** A push the backend sends about an account, such as a suspicious sign-in ("security"). */
public final class PushPayload implements Parcelable {

    @NonNull
    public final Uid uid;

    @Nullable
    public final String event;

    @Nullable
    public final String pushId;

    /** Milliseconds since the epoch. */
    public final long timestamp;

    @Nullable
    public final String applicationName;

    @Nullable
    public final String ip;

    @Nullable
    public final String location;

    @Nullable
    public final String mapUrl;

    private PushPayload(@NonNull Uid uid, @Nullable String event, @Nullable String pushId, long timestamp,
                        @Nullable String applicationName, @Nullable String ip, @Nullable String location,
                        @Nullable String mapUrl) {
        this.uid = uid;
        this.event = event;
        this.pushId = pushId;
        this.timestamp = timestamp;
        this.applicationName = applicationName;
        this.ip = ip;
        this.location = location;
        this.mapUrl = mapUrl;
    }

    /** Reads the push's data fields; the uid is required. */
    @NonNull
    public static PushPayload fromBundle(@NonNull Bundle data) {
        Uid uid = Uid.fromString(data.getString("uid"));
        if (uid == null) {
            throw new IllegalArgumentException("A push without a uid");
        }
        String timestamp = data.getString("timestamp");
        return new PushPayload(uid, data.getString("event"), data.getString("push_id"),
                timestamp == null ? 0 : Long.parseLong(timestamp), data.getString("application_name"),
                data.getString("ip"), data.getString("location"), data.getString("map_url"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        uid.writeToParcel(dest, flags);
        dest.writeString(event);
        dest.writeString(pushId);
        dest.writeLong(timestamp);
        dest.writeString(applicationName);
        dest.writeString(ip);
        dest.writeString(location);
        dest.writeString(mapUrl);
    }

    public static final Creator<PushPayload> CREATOR = new Creator<PushPayload>() {
        @Override
        public PushPayload createFromParcel(Parcel in) {
            return new PushPayload(Uid.CREATOR.createFromParcel(in), in.readString(), in.readString(), in.readLong(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PushPayload[] newArray(int size) {
            return new PushPayload[size];
        }
    };
}

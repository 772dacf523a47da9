/* Stand-in for Play services' Smart Lock Credential: an id (login) and its password. */
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class Credential implements Parcelable {

    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    private final String id;

    private final String password;

    private final String name;

    private final Uri profilePictureUri;

    private Credential(String id, String password, String name, Uri profilePictureUri) {
        this.id = id;
        this.password = password;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(password);
        dest.writeString(name);
        dest.writeParcelable(profilePictureUri, flags);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in.readString(), in.readString(), in.readString(),
                    in.<Uri>readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    public static final class Builder {

        private final String id;

        private String password;

        private String name;

        private Uri profilePictureUri;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setProfilePictureUri(Uri profilePictureUri) {
            this.profilePictureUri = profilePictureUri;
            return this;
        }

        public Credential build() {
            return new Credential(id, password, name, profilePictureUri);
        }
    }
}

/*
 * An auth SDK step that ends the step chain without acting: resolve returns null and leaves the
 * presenter untouched. It carries a uid and a confirmation flag, and it is parceled by writing and
 * then reading those two values in the same order.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Uid;

final class NoOpAction extends AuthSdkStep implements Parcelable {

    @NonNull
    final Uid uid;

    /**
     * Defaults to false through the single-argument constructor.
     */
    final boolean needsConfirmation;

    NoOpAction(@NonNull Uid uid) {
        this(uid, false);
    }

    NoOpAction(@NonNull Uid uid, boolean needsConfirmation) {
        this.uid = uid;
        this.needsConfirmation = needsConfirmation;
    }

    @Override
    @Nullable
    public final AuthSdkStep resolve(@NonNull AuthSdkPresenter presenter) {
        return null;
    }

    /**
     * Reads the uid first and then the flag, mirroring writeToParcel. Any byte other than 0 reads
     * back as true.
     */
    private NoOpAction(@NonNull Parcel in) {
        uid = in.readParcelable(Uid.class.getClassLoader());
        needsConfirmation = in.readByte() != 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(uid, flags);
        dest.writeByte((byte) (needsConfirmation ? 1 : 0));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoOpAction> CREATOR = new Parcelable.Creator<NoOpAction>() {

        @Override
        @NonNull
        public NoOpAction createFromParcel(@NonNull Parcel in) {
            return new NoOpAction(in);
        }

        @Override
        @NonNull
        public NoOpAction[] newArray(int size) {
            return new NoOpAction[size];
        }
    };
}

/*
 * Base of the presenter's parcelable steps. resolve does one step's work against the presenter and
 * returns the next step; the steps here return null after posting an error.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

abstract class AuthSdkStep implements Parcelable {
    @Nullable
    public abstract AuthSdkStep resolve(@NonNull AuthSdkPresenter presenter);

    @Override
    public int describeContents() {
        return 0;
    }
}

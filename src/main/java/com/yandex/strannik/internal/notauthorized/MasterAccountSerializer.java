/*
 * Converts a MasterAccount to and from a Parcel by way of a Bundle, exposed as the single
 * INSTANCE. write turns the account into a Bundle and writes it, and create reads the Bundle back
 * and rebuilds the account.
 */
package com.yandex.strannik.internal.notauthorized;

import android.os.Bundle;
import android.os.Parcel;

import com.yandex.strannik.internal.MasterAccount;

import kotlin.jvm.internal.Intrinsics;

public final class MasterAccountSerializer {
    public static final MasterAccountSerializer INSTANCE = new MasterAccountSerializer();

    public Object create(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Passing MasterAccount's class loader lets the Bundle unmarshal its stored values.
        Bundle bundle = parcel.readBundle(MasterAccount.class.getClassLoader());
        // A null bundle, such as one written from null, raises NullPointerException here.
        if (bundle == null) {
            Intrinsics.throwNpe();
        }
        MasterAccount account = MasterAccount.MasterAccountBundles.fromBundle(bundle);
        Intrinsics.checkExpressionValueIsNotNull(account, "MasterAccount.Factory.fr\u2026lass.java.classLoader)!!)");
        return account;
    }

    public void write(Object value, Parcel parcel, int flags) {
        // This cast throws ClassCastException for any value other than a MasterAccount.
        MasterAccount account = (MasterAccount) value;
        Intrinsics.checkParameterIsNotNull(account, "$receiver");
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeBundle(MasterAccount.MasterAccountBundles.toBundle(account));
    }

    private MasterAccountSerializer() {
    }
}

package com.yandex.strannik.internal.notauthorized;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A package's signing certificates, by their SHA-256 digest, and whether it is debuggable. */
public final class SignatureInfo {

    public static final SignatureInfo EMPTY = new SignatureInfo(new byte[0], false);

    public static final Factory FACTORY = new Factory();

    @NonNull
    private final byte[] digest;

    private final boolean debuggable;

    private SignatureInfo(@NonNull byte[] digest, boolean debuggable) {
        this.digest = digest;
        this.debuggable = debuggable;
    }

    @NonNull
    public static SignatureInfo create(@NonNull PackageManager packageManager, @NonNull String packageName)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        return fromPackageInfo(packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES));
    }

    @NonNull
    private static SignatureInfo fromPackageInfo(@NonNull PackageInfo packageInfo) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        if (packageInfo.signatures != null) {
            for (Signature signature : packageInfo.signatures) {
                messageDigest.update(signature.toByteArray());
            }
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        boolean debuggable = applicationInfo != null
                && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return new SignatureInfo(messageDigest.digest(), debuggable);
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    /** Signed with the library maker's own certificate; none is known to this build. */
    public boolean isOwnSignature() {
        return false;
    }

    /** Signed with one of the certificates the library trusts; none is known to this build. */
    public boolean isTrustedSignature() {
        return false;
    }

    @NonNull
    public String signatureHash() {
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    public static final class Factory {

        /** As SignatureInfo.create, with the failures unchecked. */
        @NonNull
        public static SignatureInfo create(@NonNull PackageManager packageManager, @NonNull String packageName) {
            try {
                return SignatureInfo.create(packageManager, packageName);
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        @NonNull
        public static SignatureInfo create(@NonNull PackageInfo packageInfo) {
            try {
                return fromPackageInfo(packageInfo);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

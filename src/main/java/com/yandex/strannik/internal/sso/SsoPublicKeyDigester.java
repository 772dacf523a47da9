/*
 * A one-argument Kotlin function that maps an X509Certificate to the digest bytes of its encoded
 * public key, using the MessageDigest it was given.
 */
package com.yandex.strannik.internal.sso;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

final class SsoPublicKeyDigester extends Lambda implements Function1 {
    final MessageDigest digest;

    SsoPublicKeyDigester(MessageDigest messageDigest) {
        super(1);
        this.digest = messageDigest;
    }

    @Override
    public Object invoke(Object obj) {
        X509Certificate x509Certificate = (X509Certificate) obj;
        Intrinsics.checkParameterIsNotNull(x509Certificate, "it");
        MessageDigest messageDigest = this.digest;
        PublicKey publicKey = x509Certificate.getPublicKey();
        Intrinsics.checkExpressionValueIsNotNull(publicKey, "it.publicKey");
        // MessageDigest.digest resets the digest after computing, so the same instance can hash
        // the next certificate from a clean state.
        return messageDigest.digest(publicKey.getEncoded());
    }
}

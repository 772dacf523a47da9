package com.yandex.strannik.internal.sso;

import java.security.GeneralSecurityException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Set;

import com.yandex.strannik.internal.notauthorized.SignatureInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.Unit;

/**
 * An SSO-capable application with its package name, signature info, signing version and an
 * optional certificate used as the trust anchor for verification.
 */
public final class SsoApplication {
    private static final String className = SsoApplication.class.getSimpleName();

    public final String packageName;
    final SignatureInfo signatureInfo;
    final int signingVersion;
    private final X509Certificate certificate;

    public SsoApplication(String packageName, SignatureInfo signatureInfo, int signingVersion, X509Certificate x509Certificate) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(signatureInfo, "signatureInfo");
        this.packageName = packageName;
        this.signatureInfo = signatureInfo;
        this.signingVersion = signingVersion;
        this.certificate = x509Certificate;
    }

    /**
     * Validates a one-certificate path made from the first certificate, with the second
     * certificate as the only trust anchor. A GeneralSecurityException goes to the callback and
     * yields null. Other exceptions propagate.
     */
    private static CertPathValidatorResult validateCertPath(X509Certificate x509Certificate, X509Certificate x509Certificate2, Function1<? super Exception, Unit> function1) {
        CertPathValidatorResult certPathValidatorResult = null;
        try {
            CertPath generateCertPath = CertificateFactory.getInstance("X509").generateCertPath(CollectionsKt.listOf(x509Certificate));
            Set trustAnchors = SetsKt.setOf(new TrustAnchor(x509Certificate2, null));
            PKIXParameters pKIXParameters = new PKIXParameters(trustAnchors);
            // With revocation checking off, the result depends only on the chain and the anchor,
            // not on revocation data.
            pKIXParameters.setRevocationEnabled(false);
            return CertPathValidator.getInstance("PKIX").validate(generateCertPath, pKIXParameters);
        } catch (GeneralSecurityException e) {
            function1.invoke((Exception) e);
            return certPathValidatorResult;
        }
    }

    public static final class SsoApplicationCompanion {
    }
    
    public static final SsoApplicationCompanion companion = new SsoApplicationCompanion();

    /**
     * Returns false without calling the callback when either certificate is missing. Returns true
     * only when path validation succeeds.
     */
    public final boolean verifyCertificate(X509Certificate x509Certificate, Function1 function1) {
        if (x509Certificate == null || this.certificate == null) {
            return false;
        }
        return validateCertPath(x509Certificate, this.certificate, function1) != null;
    }
}

/*
 * Finds other installed apps that declare a receiver for the SSO announcement action and groups
 * those whose certificate verification passes. In getSsoAccounts, each receiver's package is
 * resolved into an SsoApplication by resolvePackageInfo. The apps are then bucketed by signature
 * hash, and the bucket with this app's own hash is dropped. In each remaining bucket the apps that
 * pass verifyCertificate against trustedCertificate are kept and sorted by descending
 * signingVersion, and each non-empty bucket becomes an SsoGroup. isPackageTrusted runs the same
 * resolve-and-verify steps for a single package.
 */
package com.yandex.strannik.internal.sso

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.strannik.R
import com.yandex.strannik.internal.analytics.AnalyticsEvents
import com.yandex.strannik.internal.analytics.EventReporter
import com.yandex.strannik.internal.notauthorized.SignatureInfo
import com.yandex.strannik.internal.support.StringUtils
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

internal class SsoPackageVerifier(
    private val context: Context,
    private val reporter: EventReporter?
) {

    /**
     * This is parsed during construction, so a malformed resource makes the constructor throw
     * (IllegalArgumentException from Base64 or CertificateException).
     */
    private val trustedCertificate = parseCertificate(context.getString(R.string.passport_sso_trusted_certificate))

    fun getSsoAccounts(): List<SsoGroup> {
        // GET_DISABLED_COMPONENTS makes receivers that are currently disabled count too.
        val receivers = Intent("com.yandex.strannik.ACTION_SSO_ANNOUNCEMENT")
            .let { context.packageManager.queryBroadcastReceivers(it, PackageManager.GET_DISABLED_COMPONENTS) }

        // Packages that resolvePackageInfo cannot resolve come back as null and are dropped here.
        val packageInfos = receivers.asSequence()
            .filterNot { it.activityInfo.packageName == context.packageName }
            .map { resolvePackageInfo(it.activityInfo.packageName) }
            .filterNotNull()
            .toList()

        if (packageInfos.isEmpty()) {
            return emptyList()
        }

        // For example, if A and B share a signing key and C has another, this map holds two lists:
        // {A, B} and {C}.
        val applicationPerSignatureMap = mutableMapOf<String, MutableList<SsoApplication>>()
        for (packageInfo in packageInfos) {
            val packageList = applicationPerSignatureMap.getOrPut(packageInfo.signatureInfo.signatureHash()) { mutableListOf() }
            packageList.add(packageInfo)
        }

        val ownPackageInfo = SignatureInfo.Factory.create(context.packageManager, context.packageName)
        // This excludes apps signed with the same key as this app, even when their package names
        // differ.
        val relevantPackageMap = applicationPerSignatureMap.filterKeys { it != ownPackageInfo.signatureHash() }

        val orderedPackages = ArrayList<List<SsoApplication>>(relevantPackageMap.values.size)
        for (applicationList in relevantPackageMap.values) {
            // Each failed verification is reported through reportError with that app's package
            // name, and the app is dropped from its bucket.
            val trustedApplications = applicationList.filter {
                it.verifyCertificate(trustedCertificate) { exception -> reportError(exception, it.packageName) }
            }
            val sortedVerifiedApplications = trustedApplications.sortedWith(VersionComparator())
            orderedPackages.add(sortedVerifiedApplications)
        }

        // Buckets in which no app passed are removed, so the result can be empty even when
        // receivers were found.
        return orderedPackages.filter { it.isNotEmpty() }.map { SsoGroup(it) }
    }

    fun isPackageTrusted(packageName: String): Boolean {
        val ssoApplication = resolvePackageInfo(packageName)
        // An unresolvable package gives false.
        return ssoApplication?.verifyCertificate(trustedCertificate) { reportError(it, packageName) } ?: false
    }

    private fun resolvePackageInfo(packageName: String): SsoApplication? {
        return try {
            val packageInfo = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES or PackageManager.GET_META_DATA)
            // A package without signatures is treated as unresolvable.
            if (packageInfo?.signatures == null) return null
            val signatureInfo = SignatureInfo.Factory.create(packageInfo)
            // A missing metadata bundle or a missing key both give -1.
            val version = packageInfo.applicationInfo.metaData?.getInt("com.yandex.auth.INTERNAL_VERSION", -1) ?: -1
            // An empty or absent string gives a null cert, so no parsing is attempted for it.
            val cert = StringUtils.nullIfEmpty(packageInfo.applicationInfo.metaData?.getString("com.yandex.strannik.SSO.CERT", null))
                ?.let(::parseCertificate)
            SsoApplication(packageName, signatureInfo, version, cert)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: CertificateException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private class VersionComparator : Comparator<SsoApplication> {
        /**
         * The arguments are reversed, so the sort is descending: signingVersion 5 comes before 3.
         */
        override fun compare(left: SsoApplication, right: SsoApplication): Int =
            right.signingVersion.compareTo(left.signingVersion)
    }

    private fun reportError(exception: Exception, packageName: String) {
        // Does nothing when reporter is null, as in isCurrentPackageTrusted.
        reporter?.reportSsoError(exception, packageName, AnalyticsEvents.SsoEvent.isTrustedError)
    }

    companion object CertificateParser {

        @JvmStatic
        fun isCurrentPackageTrusted(context: Context) = SsoPackageVerifier(context, null).isPackageTrusted(context.packageName)

        /**
         * Base64.decode throws IllegalArgumentException on invalid input.
         */
        fun parseCertificate(certString: String) =
            Base64.decode(certString, Base64.DEFAULT)
                .let(::parseCertificate)

        /**
         * generateCertificate throws CertificateException when the bytes are not a valid
         * certificate.
         */
        fun parseCertificate(certBytes: ByteArray): X509Certificate =
            CertificateFactory.getInstance("X.509").run {
                generateCertificate(certBytes.inputStream())
            } as X509Certificate
    }
}

/*
 * An OkHttp interceptor that adds the same set of headers to every request. These are JSON accept,
 * a versioned client id, a device description string, the current time, a language and an OAuth
 * authorization built from authInfoProvider.key. The device description and config are lazily
 * built on the first request. Config combines the SIM operator codes, the hex-encoded Android ID
 * and the app version code, and debugNetworkConfig can override the operator codes.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import org.apache.commons.codec.binary.Hex

class DefaultHeadersProvider(
    private val context: Context,
    clientId: String,
    private val debugNetworkConfig: DebugNetworkConfig?,
    private val authInfoProvider: KeyValue
) : Interceptor {
    
    @Volatile private var cachedLanguage: String? = null

    /**
     * Computed once on first use, this holds the semicolon-separated description from
     * buildUserAgent that is sent as the device header.
     */
    private val deviceId: Lazy<String> = lazy { buildUserAgent() }
    /**
     * SimpleDateFormat is not thread-safe, so intercept formats under a lock on this instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)

    private val config: NetworkConfig by lazy {
        val operatorCode = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
        // SIM operator code is MCC (3 digits) followed by MNC (up to 3 digits)
        val simOperator = if (operatorCode != null) {
            // Example: "25001" gives mcc "250" and mnc "01"; "250" gives mnc null, and an mnc
            // longer than 3 characters is rejected, so either case yields no SimOperator.
            val mcc = operatorCode.takeIf { it.length >= 3 }?.substring(0, 3)
            val mnc = operatorCode.takeIf { it.length >= 4 }?.substring(3, operatorCode.length)
            if (mcc != null && mnc != null && mnc.length <= 3) SimOperator(mcc, mnc) else null
        } else {
            null
        }
        val deviceId = context.androidDeviceId
        // Example: client id "app" with version code 123 gives "app/123".
        val versionedClientId = "${clientId}/${context.versionCode}"
        val config = debugNetworkConfig
        NetworkConfig(
            deviceId, versionedClientId,
            config?.operatorMcc ?: simOperator?.mcc,
            config?.operatorMnc ?: simOperator?.mnc
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceId = this.deviceId.value
        val clientId = config.clientId
        // When no cached language is set, it falls back to the current configuration locale, which
        // is read on every request.
        val language = cachedLanguage ?: context.resources.configuration.locale.language

        return chain.proceed(
            chain.request().newBuilder().apply {
                header("Accept", "application/json")
                header("X-Yandex-Music-Client", clientId)
                header("X-Yandex-Music-Device", deviceId)
                header("X-Yandex-Music-Client-Now", synchronized(dateFormat) { dateFormat.format(System.currentTimeMillis()) })
                header("Accept-Language", language)
                // The key is read per request, so a changed token applies to the next call without
                // rebuilding the interceptor.
                header("Authorization", "OAuth ${authInfoProvider.key}")
            }.build()
        )
    }

    private fun buildUserAgent(): String = buildString(128) {
        append("os=Android")
        append("; os_version=").append(Build.VERSION.RELEASE.encodeNonAscii())
        append("; manufacturer=").append(Build.MANUFACTURER.encodeNonAscii())
        append("; model=").append(Build.MODEL.encodeNonAscii())
        append("; clid=0")
        append("; device_id=").append(config.deviceId)
        authInfoProvider.run { append("; uuid=").append(value) }
        // mcc and mnc are left out entirely when null rather than sent empty.
        config.mcc?.let { append("; mcc=$it") }
        config.mnc?.let { append("; mnc=$it") }
    }

    class NetworkConfig(
        val deviceId: String,
        val clientId: String,
        val mcc: String?,
        val mnc: String?
    )

    companion object {
        private val Context.androidDeviceId: String
            get() = try {
                // The UTF-8 bytes of the ANDROID_ID string are hex-encoded, so "ab" becomes
                // "6162".
                Hex.encodeHexString(
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                        .toByteArray(charset("UTF-8"))
                )
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is always available on the JVM, so this path is not expected in practice.
                throw IllegalStateException(e)
            }

        private fun String.encodeNonAscii() = StringBuilder(length).apply {
            this@encodeNonAscii.forEach {
                when {
                    it > 127.toChar() -> append(String.format(Locale.US, "\\U%04X", it.code).lowercase(Locale.US))
                    else -> append(it)
                }
            }
        }.toString()

        private val Context.versionCode: Int
            get() = packageManager.getPackageInfo(packageName, 0).versionCode
    }
}

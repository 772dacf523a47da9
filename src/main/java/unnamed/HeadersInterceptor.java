/*
 * Adds shared headers to every outgoing HTTP request and holds an optional OAuth token that other
 * code reads and writes through the TokenHolder methods. intercept rebuilds each request with
 * accept, client, device and language headers. It then adds an Authorization header when a
 * non-empty token is held and the request has not opted out. The device header value comes from
 * buildClientInfo, read through the deviceId supplier.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

public final class HeadersInterceptor implements Interceptor, TokenHolder {

    /**
     * Wraps buildClientInfo; get may throw, and getDeviceId turns that into an IOException.
     */
    private final MemoizedSupplier<String> deviceId;
    private final ClientIdentifiers identifiers;
    private final AppConfig.DeviceInfo clientInfo;
    private final Supplier<Locale> localeProvider;

    /**
     * Volatile, so a token set on one thread is seen by requests intercepted on other threads;
     * null or empty means no Authorization header.
     */
    private volatile String token;

    public HeadersInterceptor(AppConfig.DeviceInfo clientInfo,
                              ClientIdentifiers identifiers,
                              Supplier<Locale> localeProvider) {
        // The lambda reads clientInfo and identifiers, which are assigned on the next lines, so
        // the supplier must not be invoked before the constructor returns.
        this.deviceId = MemoizedSupplier.of(this::buildClientInfo);
        this.clientInfo = clientInfo;
        this.identifiers = identifiers;
        this.localeProvider = localeProvider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Request.Builder.header replaces any existing value of the same name, so a caller's own
        // Accept or Accept-Language is overwritten.
        Request.Builder builder = request.newBuilder()
                .header("Accept", "application/json")
                .header("X-Yandex-Music-Client", identifiers.clientId + "; sdk=radio-android/0.10.10")
                .header("X-Yandex-Music-Device", getDeviceId())
                .header("Accept-Language", localeProvider.call().getLanguage());

        // Reads the volatile field once, so the check and the header use the same value even if
        // setToken runs concurrently.
        String token = this.token;
        // a request may opt out of authorization with the "false" marker header
        if (!"false".equals(request.header("authorization")) && token != null && !token.isEmpty()) {
            // Example: with token "abc" and no marker, the request carries "Authorization: OAuth
            // abc"; with a null or empty token nothing is added.
            builder.header("Authorization", "OAuth " + token);
        }

        return chain.proceed(builder.build());
    }

    /**
     * IOException is the only checked exception intercept may throw, so any supplier failure is
     * wrapped with its cause kept.
     */
    private String getDeviceId() throws IOException {
        try {
            return deviceId.get();
        }
        catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Builds a semicolon-separated key=value list; only the free-text device fields go through
     * Texts.escapeNonAscii, while platform and the three identifier suppliers are appended as
     * returned.
     */
    private String buildClientInfo() {
        return "os=" + clientInfo.platform + "; os_version=" + Texts.escapeNonAscii(clientInfo.osVersion) + "; manufacturer=" + Texts.escapeNonAscii(clientInfo.manufacturer) + "; model=" + Texts.escapeNonAscii(clientInfo.model) + "; clid=" + identifiers.sessionId.call() + "; device_id=" + identifiers.clientVersion.call() + "; uuid=" + identifiers.deviceId.call();
    }

    @Override
    public final String getToken() {
        return token;
    }

    @Override
    public final void setToken(String token) {
        this.token = token;
    }
}

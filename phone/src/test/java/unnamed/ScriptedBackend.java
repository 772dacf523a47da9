package unnamed;

import android.provider.Settings;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;

/** A backend on 127.0.0.1 whose answers a test scripts, and a payment client pointed at a backend. */
public final class ScriptedBackend implements AutoCloseable {
    private final HttpServer server;
    int status = 200;
    public Function<String, String> bodyOf = path -> "{}";
    int requests;
    Headers lastHeaders;
    /** The last request body that was not empty. */
    String lastBody;

    public ScriptedBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                if (!body.isEmpty()) lastBody = body;
                requests++;
                lastHeaders = exchange.getRequestHeaders();
                bytes = bodyOf.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public PaymentClient client() {
        return clientOf(url());
    }

    /** The payment client's setting that points it at a backend; sets the device id the headers need. */
    static DebugNetworkConfig configOf(String url) {
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DebugNetworkConfig config = new DebugNetworkConfig();
        config.endPoint = new ApiEnvironment.EnvironmentUrls(url, url + "trust/");
        return config;
    }

    static PaymentClient clientOf(String url) {
        DebugNetworkConfig config = configOf(url);
        KeyValue auth = new KeyValue() {
            @Override public String getKey() { return "token"; }
            @Override public String getValue() { return "uuid"; }
        };
        return new PaymentClient(RuntimeEnvironment.getApplication(), "radio", auth, false, config, "testKey", null,
                new NoOpLogger());
    }

    static Exception failureOf(Runnable call) {
        try {
            call.run();
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("no failure");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

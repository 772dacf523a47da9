/*
 * Stand-in for the payment backend and its card processing API, which can't be had here: a small
 * HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers unpaid. It sells one
 * monthly subscription with a trial, knows an account with no subscriptions, no Plus and no bound
 * cards, refuses to bind a card or to create an order, and knows no orders. The payment client is
 * pointed at it by its setting DebugNetworkConfig.endPoint = new EnvironmentUrls(apiUrl(), trustUrl()).
 * The paths are those of unnamed.BillingApi and unnamed.BindCardService.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PaymentBackend implements Closeable {
    private static final String CATALOGUE = "{\"webPaymentUrl\":\"http://127.0.0.1/pay\",\"nativeProducts\":["
            + "{\"productId\":\"plus.month.trial\",\"type\":\"subscription\",\"duration\":30,\"trialDuration\":30,"
            + "\"price\":{\"amount\":\"169.00\",\"currency\":\"RUB\"},\"paymentMethodTypes\":[\"card\"],"
            + "\"description\":\"Plus, 1 month\",\"available\":true,\"trialAvailable\":true,\"plus\":true}],"
            + "\"inAppProducts\":[],\"mobileNetworkOperatorProducts\":[]}";

    private final HttpServer server;
    private int requestCount;

    private PaymentBackend(HttpServer server) {
        this.server = server;
    }

    /** Starts the backend on a free port of 127.0.0.1. */
    public static PaymentBackend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PaymentBackend backend = new PaymentBackend(server);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String trustUrl() {
        return apiUrl() + "trust/";
    }

    public synchronized int requestCount() {
        return requestCount;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requestCount++;
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestHeaders().containsKey("Authorization")) {
            reply(exchange, 401, envelope(null, "{\"name\":\"unauthorized\",\"message\":\"no token\"}"));
        } else if (method.equals("GET") && path.equals("/settings")) {
            reply(exchange, 200, envelope(CATALOGUE, null));
        } else if (method.equals("GET") && path.equals("/account/status")) {
            String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
            reply(exchange, 200, envelope("{\"account\":{\"uid\":\"1\",\"login\":\"listener\",\"now\":\"" + now
                    + "\",\"serviceAvailable\":true},\"permissions\":{\"values\":[],\"default\":[]},"
                    + "\"subscription\":{\"autoRenewable\":[],\"familyAutoRenewable\":[]},"
                    + "\"plus\":{\"hasPlus\":false,\"isTutorialCompleted\":false}}", null));
        } else if (method.equals("GET") && path.equals("/account/email")) {
            reply(exchange, 200, envelope("{}", null));
        } else if (method.equals("GET") && path.equals("/account/payment-methods")) {
            reply(exchange, 200, envelope("{\"payment-methods\":[]}", null));
        } else if (method.equals("POST") && path.equals("/orders/create-native")) {
            reply(exchange, 200, envelope("{\"status\":\"error\",\"description\":\"payment-refused\"}", null));
        } else if (method.equals("GET") && path.startsWith("/orders/")) {
            reply(exchange, 200, envelope(null, "{\"name\":\"not-found\",\"message\":\"no such order\"}"));
        } else if (method.equals("POST") && path.equals("/trust/bind_card")) {
            reply(exchange, 200, "{\"status\":\"error\",\"status_desc\":\"card binding is not available\"}");
        } else {
            reply(exchange, 404, "{}");
        }
    }

    private static String envelope(String result, String error) {
        return "{\"invocationInfo\":{\"req-id\":\"standin\",\"exec-duration-millis\":\"0\"}"
                + (result != null ? ",\"result\":" + result : "")
                + (error != null ? ",\"error\":" + error : "") + "}";
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the passport backend the sign-in library talks to (signin.md 1.4): a plain HTTP server
// on 127.0.0.1 (start() picks a free port; point the library's backend host at url()). Its accounts
// come from accounts.tsv beside this file (uid, login, password, names). It checks a login's password
// (OAuth grant "password" and the mobile track flow /1/bundle/mobile/start/ + auth/password/), issues
// master tokens (x_token) and client tokens (grant "x-token"), answers user info for a master token
// (/1/bundle/account/short_info/, ETag and 304), hands out session tracks (/1/bundle/auth/x_token/)
// and says "ok" to push (un)subscription and an empty experiment list. It refuses as the backend does:
// a wrong password is {"error":"invalid_grant"} on /1/token and "password.not_matched" on the track
// flow; an unknown login cannot authorize (can_authorize=false, can_register=true) and is
// invalid_grant on /1/token; an unknown token is invalid_grant / "oauth_token.invalid". Tokens can be
// revoked with revoke() to play a token the backend no longer accepts.
// For the social login it plays the broker page (/broker2/start) and takes its session or PKCE code on
// /1/token (grants "sessionid" and "authorization_code").
package passport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PassportBackend {

    /** One account of the data file. */
    public static final class Account {
        public final long uid;
        public final String login;
        public final String password;
        public final String displayName;
        public final String firstName;
        public final String lastName;

        Account(String[] f) {
            uid = Long.parseLong(f[0]);
            login = f[1];
            password = f[2];
            displayName = f[3];
            firstName = f.length > 4 ? f[4] : null;
            lastName = f.length > 5 ? f[5] : null;
        }
    }

    private final Map<String, Account> byLogin = new LinkedHashMap<>();
    private final Map<String, Account> masterTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> tracks = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    /** Paths of the requests served, in order ("POST /1/token"). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public PassportBackend() throws IOException {
        this(locateData());
    }

    public PassportBackend(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            Account account = new Account(line.split("\t"));
            byLogin.put(account.login, account);
        }
    }

    private static Path locateData() {
        for (String dir : new String[] {"stubs/passport", "../stubs/passport"}) {
            Path p = Paths.get(dir, "accounts.tsv");
            if (Files.exists(p)) return p;
        }
        throw new IllegalStateException("stubs/passport/accounts.tsv not found from " + Paths.get("").toAbsolutePath());
    }

    public Account account(String login) {
        return byLogin.get(login);
    }

    public PassportBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** "http://127.0.0.1:port", what the library's backend host setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets a master or client token, as when the backend revokes it. */
    public void revoke(String token) {
        masterTokens.remove(token);
        clientTokens.remove(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        try {
            switch (path) {
                case "/1/token":
                    token(exchange, form);
                    break;
                case "/1/bundle/mobile/start/":
                    start(exchange, form);
                    break;
                case "/1/bundle/mobile/auth/password/":
                    password(exchange, form);
                    break;
                case "/1/bundle/account/short_info/":
                    userInfo(exchange);
                    break;
                case "/1/bundle/auth/x_token/":
                    Account a = byToken(exchange);
                    if (a == null) send(exchange, 200, errors("oauth_token.invalid"));
                    else send(exchange, 200, "{\"status\":\"ok\",\"track_id\":\"" + newTrack(a) + "\"}");
                    break;
                case "/1/bundle/push/subscribe/":
                case "/1/bundle/push/unsubscribe/":
                    send(exchange, 200, "{\"status\":\"ok\"}");
                    break;
                case "/broker2/start":
                    broker(exchange);
                    break;
                case "/1/bundle/experiments/by_device_id/":
                    send(exchange, 200, "{\"status\":\"ok\",\"experiments\":[]}");
                    break;
                default:
                    send(exchange, 404, errors("backend.not_found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, errors("backend.failed"));
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String grant = String.valueOf(form.get("grant_type"));
        if (grant.equals("password")) {
            Account account = byLogin.get(form.get("username"));
            if (account == null || !account.password.equals(form.get("password"))) {
                send(exchange, 200, "{\"error\":\"invalid_grant\",\"error_description\":\"login or password is not valid\"}");
                return;
            }
            send(exchange, 200, "{\"access_token\":\"" + newMaster(account) + "\",\"token_type\":\"bearer\",\"uid\":\"" + account.uid + "\"}");
        } else if (grant.equals("x-token")) {
            Account account = masterTokens.get(String.valueOf(form.get("access_token")));
            if (account == null) {
                send(exchange, 200, "{\"error\":\"invalid_grant\",\"error_description\":\"expired_token\"}");
                return;
            }
            send(exchange, 200, "{\"access_token\":\"" + newClient(account, form.get("client_id")) + "\",\"token_type\":\"bearer\",\"uid\":" + account.uid + "}");
        } else if (grant.equals("sessionid") || grant.equals("authorization_code")) {
            socialGrant(exchange, grant, form);
        } else {
            send(exchange, 200, "{\"error\":\"unsupported_grant_type\",\"error_description\":\"" + grant + "\"}");
        }
    }

    private final Map<String, Account> socialAccounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    /**
     * The social broker page, as after the user signed in at the network: the network's profile
     * gets its own account on the first login (uid from 5001 on). It returns to retpath with
     * status=ok and a session cookie, or, when a PKCE challenge came (the browser), with a code.
     */
    private void broker(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String provider = query.get("provider");
        String retpath = query.get("retpath");
        if (provider == null || retpath == null) {
            send(exchange, 400, errors("provider.empty"));
            return;
        }
        Account account = socialAccounts.computeIfAbsent(provider, p -> new Account(new String[] {
                String.valueOf(5001 + socialAccounts.size()), "social." + p, "", p + " user", p, "user"}));
        String challenge = query.get("code_challenge");
        String location = retpath + (retpath.contains("?") ? "&" : "?") + "status=ok";
        if (challenge != null) {
            String code = "code" + counter.incrementAndGet();
            codes.put(code, new String[] {String.valueOf(account.uid), provider, challenge});
            location += "&code=" + code;
        } else {
            String session = "s" + account.uid + "-" + counter.incrementAndGet();
            sessions.put(session, account);
            exchange.getResponseHeaders().add("Set-Cookie", "Session_id=" + session + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid2=" + session + "; Path=/; Secure");
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** /1/token for a web session (grant "sessionid") or a browser's code and its PKCE verifier. */
    private void socialGrant(HttpExchange exchange, String grant, Map<String, String> form) throws IOException {
        Account account = null;
        if (grant.equals("sessionid")) {
            account = sessions.remove(String.valueOf(form.get("sessionid")));
        } else {
            String[] code = codes.remove(String.valueOf(form.get("code")));
            if (code != null && form.get("code_verifier") != null && unpadded(code[2]).equals(unpadded(s256(form.get("code_verifier"))))) {
                account = socialAccounts.get(code[1]);
            }
        }
        if (account == null) {
            send(exchange, 200, "{\"error\":\"invalid_grant\",\"error_description\":\"" + grant + " is not valid\"}");
            return;
        }
        send(exchange, 200, "{\"access_token\":\"" + newMaster(account) + "\",\"token_type\":\"bearer\",\"uid\":\"" + account.uid + "\"}");
    }

    private static String s256(String verifier) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String unpadded(String base64) {
        return base64.trim().replace("=", "");
    }

    private void start(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = byLogin.get(form.get("login"));
        if (account == null) {
            send(exchange, 200, "{\"status\":\"ok\",\"track_id\":\"" + newTrack(null) + "\",\"can_authorize\":false,\"can_register\":true}");
            return;
        }
        String track = newTrack(account);
        trackClients.put(track, String.valueOf(form.get("client_id")));
        send(exchange, 200, "{\"status\":\"ok\",\"track_id\":\"" + track + "\",\"can_authorize\":true,\"can_register\":false,"
                + "\"primary_alias_type\":1,\"auth_methods\":[\"password\"]}");
    }

    private final Map<String, String> trackClients = new ConcurrentHashMap<>();

    private void password(HttpExchange exchange, Map<String, String> form) throws IOException {
        String track = String.valueOf(form.get("track_id"));
        Account account = tracks.get(track);
        if (account == null) {
            send(exchange, 200, errors("track.not_found"));
        } else if (form.get("password") == null || form.get("password").isEmpty()) {
            send(exchange, 200, errors("password.empty"));
        } else if (!account.password.equals(form.get("password"))) {
            send(exchange, 200, errors("password.not_matched"));
        } else {
            String info = userInfoJson(account);
            send(exchange, 200, "{\"status\":\"ok\",\"x_token\":\"" + newMaster(account) + "\",\"access_token\":\""
                    + newClient(account, trackClients.get(track)) + "\"," + info.substring(1));
        }
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        Account account = byToken(exchange);
        if (account == null) {
            send(exchange, 200, errors("oauth_token.invalid"));
            return;
        }
        String info = userInfoJson(account);
        String etag = "\"" + Integer.toHexString(info.hashCode()) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, info);
    }

    private Account byToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Ya-Consumer-Authorization");
        if (header == null || !header.startsWith("OAuth ")) return null;
        return masterTokens.get(header.substring("OAuth ".length()));
    }

    private static String userInfoJson(Account a) {
        return "{\"uid\":" + a.uid + ",\"display_name\":" + str(a.displayName) + ",\"normalized_display_login\":" + str(a.login)
                + ",\"primary_alias_type\":1,\"native_default_email\":" + str(a.login + "@example.org")
                + ",\"avatar_url\":null,\"is_avatar_empty\":true,\"firstname\":" + str(a.firstName) + ",\"lastname\":" + str(a.lastName)
                + ",\"is_beta_tester\":false}";
    }

    private String newMaster(Account account) {
        String token = "x" + account.uid + "-" + counter.incrementAndGet();
        masterTokens.put(token, account);
        return token;
    }

    private String newClient(Account account, String clientId) {
        String token = "c" + account.uid + "-" + clientId + "-" + counter.incrementAndGet();
        clientTokens.put(token, account);
        return token;
    }

    private String newTrack(Account account) {
        String track = "t" + counter.incrementAndGet();
        if (account != null) tracks.put(track, account);
        return track;
    }

    private static String errors(String code) {
        return "{\"status\":\"error\",\"errors\":[\"" + code + "\"]}";
    }

    private static String str(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return map;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

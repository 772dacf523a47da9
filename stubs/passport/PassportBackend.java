// Stand-in for the passport backend the sign-in library talks to (signin.md 1.4): a plain HTTP server
// on 127.0.0.1 (start() picks a free port; point the library's backend host at url()). Its accounts
// come from accounts.tsv beside this file (uid, login, password, names, phone, second-factor code),
// the applications that may ask for consent from clients.tsv (client id, title, permissions).
// Sign-in: it checks a login's password (OAuth grant "password", and the mobile track flow
// /1/bundle/mobile/start/ by login or phone + auth/password/, then rfc_otp/ for an account with a
// second factor; after two wrong passwords for a login each try needs a captcha, whose picture it
// serves), issues master tokens (x_token) and client tokens (grant "x-token"), answers user info for
// a master token (/1/bundle/account/short_info/, ETag and 304), hands out session tracks
// (/1/bundle/auth/x_token/) and says "ok" to push (un)subscription and an empty experiment list.
// Registration: language and country suggestions, phone validation, an SMS code per confirmation
// (it keeps the last one sent to each number: sms()), login validation and suggestions, register/
// (a new account kept in memory) and register/phonish; restore_login finds the accounts of a
// confirmed phone by names. Consent: /3/authorize/submit describes the client and opens a request,
// /2/authorize/commit answers it with a client token, or a code when the request asked for one.
// It refuses as the backend does: a wrong password is {"error":"invalid_grant"} on /1/token and
// "password.not_matched" on the track flow; an unknown login cannot authorize (can_authorize=false,
// can_register=true) and is invalid_grant on /1/token; an unknown token is invalid_grant /
// "oauth_token.invalid". Tokens can be revoked with revoke() or revokeAll() to play tokens the
// backend no longer accepts.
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
        public final String phone;
        /** The code the account's second factor shows, or null without one. */
        public final String otp;

        Account(String[] f) {
            uid = Long.parseLong(f[0]);
            login = f[1];
            password = f[2];
            displayName = f[3];
            firstName = field(f, 4);
            lastName = field(f, 5);
            phone = field(f, 6);
            otp = field(f, 7);
        }

        private static String field(String[] f, int i) {
            return f.length > i && !f[i].isEmpty() ? f[i] : null;
        }
    }

    /** One sign-in or registration track. */
    static final class Track {
        Account account;
        String clientId;
        String phone;
        boolean phoneConfirmed;
        String captchaAnswer;
        boolean passwordChecked;
    }

    private final Map<String, Account> byLogin = new LinkedHashMap<>();
    private final Map<String, Account> masterTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, Track> tracks = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongPasswords = new ConcurrentHashMap<>();
    /** Known applications: client id, title, "group:permission;..." */
    private final Map<String, String[]> clients = new LinkedHashMap<>();
    /** Open consent requests: account, client id, response type. */
    private final Map<String, Object[]> consentRequests = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();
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
        Path clientsFile = dataFile.resolveSibling("clients.tsv");
        for (String line : Files.exists(clientsFile) ? Files.readAllLines(clientsFile, StandardCharsets.UTF_8) : java.util.Collections.<String>emptyList()) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            clients.put(f[0], f);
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

    /** The last confirmation code sent to a phone number, as the user reads it in the SMS. */
    public String sms(String phone) {
        return smsCodes.get(phone);
    }

    /** The text of the captcha at this picture's address, as the user reads it off the picture. */
    public String captchaText(String imageUrl) {
        Track track = tracks.get(imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
        return track == null ? null : track.captchaAnswer;
    }

    private Account byPhone(String phone) {
        for (Account account : byLogin.values()) {
            if (phone != null && phone.equals(account.phone)) return account;
        }
        return null;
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

    /** Forgets every token of an account, as after its password was changed elsewhere. */
    public void revokeAll(String login) {
        masterTokens.values().removeIf(a -> a.login.equals(login));
        clientTokens.values().removeIf(a -> a.login.equals(login));
    }

    /** The login a client token was issued to, or null: what the radio API stand-in asks. */
    public String loginOf(String clientToken) {
        Account account = clientTokens.get(clientToken);
        return account == null ? null : account.login;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        if (path.startsWith("/captcha/")) {
            captchaImage(exchange, path.substring("/captcha/".length()));
            return;
        }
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
                case "/1/bundle/mobile/auth/rfc_otp/":
                    rfcOtp(exchange, form);
                    break;
                case "/1/bundle/suggest/language/":
                    String language = form.get("language");
                    send(exchange, 200, "{\"status\":\"ok\",\"language\":" + str(language == null || language.isEmpty() ? "en" : language) + "}");
                    break;
                case "/1/bundle/suggest/country/":
                    // No geo lookup for a caller on this machine: the service's home country.
                    send(exchange, 200, "{\"status\":\"ok\",\"country\":[\"ru\"]}");
                    break;
                case "/3/authorize/submit":
                    authorizeSubmit(exchange, form);
                    break;
                case "/2/authorize/commit":
                    authorizeCommit(exchange, form);
                    break;
                case "/1/bundle/suggest/login/":
                    suggestLogins(exchange, form);
                    break;
                case "/1/bundle/mobile/validate/phone_number/":
                    validatePhone(exchange, form);
                    break;
                case "/1/bundle/phone/confirm/submit/":
                    sendSms(exchange, form);
                    break;
                case "/1/bundle/phone/confirm/commit/":
                    confirmSms(exchange, form);
                    break;
                case "/1/bundle/validate/login/":
                    validateLogin(exchange, form);
                    break;
                case "/1/bundle/mobile/register/":
                    register(exchange, form);
                    break;
                case "/1/bundle/mobile/register/phonish":
                    registerPhonish(exchange, form);
                    break;
                case "/1/bundle/mobile/restore_login/submit/":
                    restoreLoginSubmit(exchange, form);
                    break;
                case "/1/bundle/mobile/restore_login/":
                    restoreLogin(exchange, form);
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
        String phone = form.get("phone_number");
        String login = form.get("login");
        // A login may also be the phone number of an account.
        Account account = phone != null ? byPhone(normalize(phone))
                : byLogin.containsKey(login) ? byLogin.get(login) : byPhone(normalize(login));
        String trackId = newTrack(account);
        Track track = tracks.get(trackId);
        track.clientId = form.get("client_id");
        String phoneJson = "";
        if (phone != null) {
            track.phone = normalize(phone);
            phoneJson = ",\"phone_number\":{\"international\":" + str(track.phone) + "}";
        }
        if (account == null || "1".equals(form.get("force_register"))) {
            send(exchange, 200, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"can_authorize\":false,\"can_register\":true" + phoneJson + "}");
            return;
        }
        send(exchange, 200, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"can_authorize\":true,\"can_register\":false,"
                + "\"primary_alias_type\":1,\"auth_methods\":[\"password\"]" + phoneJson + "}");
    }

    private void password(HttpExchange exchange, Map<String, String> form) throws IOException {
        String trackId = String.valueOf(form.get("track_id"));
        Track track = tracks.get(trackId);
        if (track == null || track.account == null) {
            send(exchange, 200, errors("track.not_found"));
        } else if (wrongPasswords.getOrDefault(track.account.login, 0) >= 2
                && (track.captchaAnswer == null || !track.captchaAnswer.equals(form.get("captcha_answer")))) {
            // After two wrong passwords for a login each try needs a solved captcha first.
            send(exchange, 200, captcha(trackId, track));
        } else if (form.get("password") == null || form.get("password").isEmpty()) {
            send(exchange, 200, errors("password.empty"));
        } else if (!track.account.password.equals(form.get("password"))) {
            wrongPasswords.merge(track.account.login, 1, Integer::sum);
            track.captchaAnswer = null;
            send(exchange, 200, errors("password.not_matched"));
        } else if (track.account.otp != null) {
            wrongPasswords.remove(track.account.login);
            track.passwordChecked = true;
            send(exchange, 200, "{\"status\":\"error\",\"errors\":[\"rfc_otp.required\"],\"state\":\"rfc_totp\",\"track_id\":\"" + trackId + "\"}");
        } else {
            wrongPasswords.remove(track.account.login);
            signedIn(exchange, track);
        }
    }

    private void rfcOtp(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        String code = form.get("rfc_otp");
        if (track == null || !track.passwordChecked) {
            send(exchange, 200, errors("track.not_found"));
        } else if (code == null || code.isEmpty()) {
            send(exchange, 200, errors("otp.empty"));
        } else if (!code.equals(track.account.otp)) {
            send(exchange, 200, errors("rfc_otp.invalid"));
        } else {
            signedIn(exchange, track);
        }
    }

    /** The token answer of the track flow: master and client tokens with the user info. */
    private void signedIn(HttpExchange exchange, Track track) throws IOException {
        Account account = track.account;
        String info = userInfoJson(account);
        send(exchange, 200, "{\"status\":\"ok\",\"x_token\":\"" + newMaster(account) + "\",\"access_token\":\""
                + newClient(account, track.clientId) + "\"," + info.substring(1));
    }

    private String captcha(String trackId, Track track) {
        track.captchaAnswer = String.valueOf(10000 + random.nextInt(90000));
        return "{\"status\":\"error\",\"errors\":[\"captcha.required\"],\"captcha_image_url\":\"" + url() + "/captcha/" + trackId + "\"}";
    }

    /** The captcha's picture: its digits drawn on a plain background. */
    private void captchaImage(HttpExchange exchange, String trackId) throws IOException {
        Track track = tracks.get(trackId);
        if (track == null || track.captchaAnswer == null) {
            send(exchange, 404, errors("captcha.not_found"));
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(track.captchaAnswer, 30, 25);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private void validatePhone(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        String phone = normalize(form.get("phone_number"));
        if (track == null) {
            send(exchange, 200, "{\"status\":\"error\",\"error\":[\"track.not_found\"]}");
        } else if (phone == null || !phone.matches("\\+[0-9]{10,14}")) {
            send(exchange, 200, "{\"status\":\"error\",\"error\":[\"phone_number.invalid\"]}");
        } else {
            track.phone = phone;
            send(exchange, 200, "{\"status\":\"ok\",\"phone_number\":{\"e164\":" + str(phone) + ",\"international\":" + str(phone) + "}}");
        }
    }

    private void sendSms(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        String phone = normalize(form.get("number"));
        if (track == null) {
            send(exchange, 200, errors("track.not_found"));
        } else if (phone == null || !phone.matches("\\+[0-9]{10,14}")) {
            send(exchange, 200, errors("number.invalid"));
        } else {
            track.phone = phone;
            smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            long resendAfter = System.currentTimeMillis() / 1000 + 30;
            send(exchange, 200, "{\"status\":\"ok\",\"deny_resend_until\":" + resendAfter + "}");
        }
    }

    private void confirmSms(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        if (track == null || track.phone == null) {
            send(exchange, 200, errors("track.not_found"));
        } else if (!String.valueOf(smsCodes.get(track.phone)).equals(form.get("code"))) {
            send(exchange, 200, errors("code.invalid"));
        } else {
            track.phoneConfirmed = true;
            send(exchange, 200, "{\"status\":\"ok\"}");
        }
    }

    private void validateLogin(HttpExchange exchange, Map<String, String> form) throws IOException {
        String login = form.get("login");
        String error = login == null || login.isEmpty() ? "login.empty"
                : byLogin.containsKey(login) ? "login.not_available"
                : !login.matches("[A-Za-z][A-Za-z0-9.-]*") ? "login.prohibitedsymbols" : null;
        // A free login comes without validation_errors: the library takes even an empty list for a refusal.
        send(exchange, 200, "{\"status\":\"ok\"" + (error == null ? "" : ",\"validation_errors\":[" + str(error) + "]") + "}");
    }

    private void authorizeSubmit(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = byToken(exchange);
        String[] client = clients.get(String.valueOf(form.get("client_id")));
        if (account == null) {
            send(exchange, 200, errors("oauth_token.invalid"));
        } else if (client == null) {
            send(exchange, 200, errors("client.not_found"));
        } else {
            Map<String, StringBuilder> groups = new LinkedHashMap<>();
            int n = 0;
            for (String permission : client[2].split(";")) {
                String[] gp = permission.split(":", 2);
                StringBuilder group = groups.computeIfAbsent(gp[0], k -> new StringBuilder());
                if (group.length() > 0) group.append(',');
                group.append(str("scope" + (++n))).append(":{\"title\":").append(str(gp[1])).append('}');
            }
            StringBuilder scopes = new StringBuilder();
            for (Map.Entry<String, StringBuilder> group : groups.entrySet()) {
                if (scopes.length() > 0) scopes.append(',');
                scopes.append(str(group.getKey())).append(":{").append(group.getValue()).append('}');
            }
            String requestId = "r" + counter.incrementAndGet();
            consentRequests.put(requestId, new Object[] {account, client[0], form.get("response_type")});
            send(exchange, 200, "{\"status\":\"ok\",\"request_id\":\"" + requestId + "\",\"client\":{\"title\":" + str(client[1])
                    + ",\"icon_url\":null,\"scopes\":{" + scopes + "}}}");
        }
    }

    private void authorizeCommit(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = byToken(exchange);
        Object[] request = consentRequests.remove(String.valueOf(form.get("request_id")));
        if (account == null) {
            send(exchange, 200, "{\"error\":\"invalid_grant\"}");
        } else if (request == null || request[0] != account) {
            send(exchange, 200, "{\"error\":\"request.not_found\"}");
        } else if ("code".equals(request[2])) {
            send(exchange, 200, "{\"code\":\"code-" + counter.incrementAndGet() + "\"}");
        } else {
            send(exchange, 200, "{\"access_token\":\"" + newClient(account, (String) request[1])
                    + "\",\"token_type\":\"bearer\",\"expires_in\":31536000,\"uid\":" + account.uid + "}");
        }
    }

    /** Free logins made of the names: "first.last", "last.first", "f.last". */
    private void suggestLogins(HttpExchange exchange, Map<String, String> form) throws IOException {
        String first = String.valueOf(form.get("firstname")).toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String last = String.valueOf(form.get("lastname")).toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
        StringBuilder logins = new StringBuilder();
        if (!first.isEmpty() && !last.isEmpty()) {
            for (String login : new String[] {first + "." + last, last + "." + first, first.charAt(0) + "." + last}) {
                if (byLogin.containsKey(login)) continue;
                if (logins.length() > 0) logins.append(',');
                logins.append(str(login));
            }
        }
        send(exchange, 200, "{\"status\":\"ok\",\"logins\":[" + logins + "]}");
    }

    private void register(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        String login = form.get("login");
        if (track == null || !track.phoneConfirmed) {
            send(exchange, 200, errors("track.invalid_state"));
        } else if (login == null || byLogin.containsKey(login)) {
            send(exchange, 200, errors("login.not_available"));
        } else if (form.get("password") == null || form.get("password").length() < 6) {
            send(exchange, 200, errors("password.weak"));
        } else {
            track.account = newAccount(login, form.get("password"), form.get("firstname"), form.get("lastname"), track.phone);
            signedIn(exchange, track);
        }
    }

    private void registerPhonish(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        if (track == null || !track.phoneConfirmed) {
            send(exchange, 200, errors("track.invalid_state"));
            return;
        }
        if (track.account == null) {
            track.account = byPhone(track.phone);
        }
        if (track.account == null) {
            track.account = newAccount("phne-" + track.phone.substring(1), null, null, null, track.phone);
        }
        signedIn(exchange, track);
    }

    private Account newAccount(String login, String password, String firstName, String lastName, String phone) {
        long uid = 5000 + counter.incrementAndGet();
        Account account = new Account(new String[] {Long.toString(uid), login, password == null ? "" : password, login,
                firstName == null ? "" : firstName, lastName == null ? "" : lastName, phone == null ? "" : phone});
        byLogin.put(login, account);
        return account;
    }

    private void restoreLoginSubmit(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        if (track == null || !track.phoneConfirmed) {
            send(exchange, 200, errors("track.invalid_state"));
        } else {
            send(exchange, 200, "{\"status\":\"ok\",\"track_id\":\"" + form.get("track_id") + "\"}");
        }
    }

    private void restoreLogin(HttpExchange exchange, Map<String, String> form) throws IOException {
        Track track = tracks.get(String.valueOf(form.get("track_id")));
        if (track == null || !track.phoneConfirmed) {
            send(exchange, 200, errors("track.invalid_state"));
            return;
        }
        StringBuilder accounts = new StringBuilder();
        for (Account a : byLogin.values()) {
            if (track.phone.equals(a.phone) && equalsIgnoreCase(a.firstName, form.get("firstname"))
                    && equalsIgnoreCase(a.lastName, form.get("lastname"))) {
                if (accounts.length() > 0) accounts.append(',');
                accounts.append("{\"uid\":\"").append(a.uid).append("\",\"login\":").append(str(a.login)).append(",\"avatar_url\":\"\"}");
            }
        }
        send(exchange, 200, "{\"status\":\"ok\",\"accounts\":[" + accounts + "]}");
    }

    private static boolean equalsIgnoreCase(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    /** "+7 (900) 123-45-67" and "8 900 ..." alike: "+" and the digits. */
    private static String normalize(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        return "+" + digits;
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
        String trackId = "t" + counter.incrementAndGet();
        Track track = new Track();
        track.account = account;
        tracks.put(trackId, track);
        return trackId;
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

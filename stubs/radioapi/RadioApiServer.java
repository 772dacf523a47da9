// Stand-in for the radio API server (core.md 1.2): a small HTTP server on 127.0.0.1 that serves the
// rotor and music routes the app calls, from the stations, tracks and users of radio-data.json
// beside this file. It records feedback, play reports and dashboard reports, signs storage links
// with the data file's secret and serves each track's audio with Range. Answers are wrapped as
// {"result": ...}; an unknown station is a 404 and a route that needs a user without a valid
// "Authorization: OAuth <token>" header is a 401, both as {"error": {"name", "message"}}; the account
// status without a token is the data file's anonymous account. Linked to
// the sign-in stand-in (acceptTokensOf), it takes the client tokens that one issues as well.
package radioapi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class RadioApiServer {

    /** One POST the app made: its path, its query and its body. */
    public static final class Report {
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Report(String path, Map<String, String> query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + query + " " + body;
        }
    }

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final Map<String, Object> data;
    private final HttpServer server;
    /** Every POST, in arrival order. */
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    /** "METHOD path" of every request answered, in order. */
    public final List<String> answered = new CopyOnWriteArrayList<>();
    /** The login a token of the sign-in backend was issued to, or null (acceptTokensOf). */
    private volatile Function<String, String> signInLogins = token -> null;

    private RadioApiServer(Map<String, Object> data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the given port (0 for a free one) with the data file of the given path. */
    @SuppressWarnings("unchecked")
    public static RadioApiServer start(Path dataFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        RadioApiServer api = new RadioApiServer((Map<String, Object>) whole(JSON.fromJson(text)), port);
        api.server.start();
        return api;
    }

    /** Adds the users of another data file, such as a test's own paying users, which the shipped data doesn't hold. */
    @SuppressWarnings("unchecked")
    public RadioApiServer addUsers(Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        list("users").addAll((List<Map<String, Object>>) ((Map<String, Object>) whole(JSON.fromJson(text))).get("users"));
        return this;
    }

    /** The data file beside this source: -Dradioapi.data, else stubs/radioapi/ from the project or a module. */
    public static Path defaultDataFile() {
        String given = System.getProperty("radioapi.data");
        if (given != null) {
            return Paths.get(given);
        }
        Path here = Paths.get("stubs/radioapi/radio-data.json");
        return Files.exists(here) ? here : Paths.get("../stubs/radioapi/radio-data.json");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String secret() {
        return (String) data.get("secret");
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Takes the tokens the sign-in backend issues too, as its own backend would by asking the
     * sign-in service: such a token stands for the user of the data file with the same login.
     */
    public RadioApiServer acceptTokensOf(Function<String, String> loginOfToken) {
        signInLogins = loginOfToken;
        return this;
    }

    public List<Report> reports(String pathSuffix) {
        List<Report> found = new ArrayList<>();
        for (Report report : reports) {
            if (report.path.endsWith(pathSuffix)) {
                found.add(report);
            }
        }
        return found;
    }

    public static void main(String[] args) throws IOException {
        RadioApiServer api = start(defaultDataFile(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("radio API stand-in at " + api.baseUrl());
    }

    // ---- requests

    private static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String name, String message) {
            super(name + ": " + message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                reports.add(new Report(path, query, body));
                requireKnownStation(path);
                if (path.contains("/personal/") || path.startsWith("/rotor/personal/")) {
                    Map<String, Object> user = user(exchange);
                    if (path.equals("/rotor/personal/update")) {
                        // The personal station's new look: its title, colour, image and visibility.
                        ((Map<String, Object>) user.computeIfAbsent("personal", key -> new LinkedHashMap<>())).putAll(query);
                    }
                }
                sendJson(exchange, 200, result("ok"));
            } else if (path.startsWith("/rotor/")) {
                sendJson(exchange, 200, result(rotor(exchange, path.substring("/rotor/".length()), query)));
            } else if (path.startsWith("/storage/")) {
                send(exchange, 200, "text/xml", storageXml(path.substring("/storage/".length())).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/get-mp3/")) {
                sendAudio(exchange, path, query);
            } else if (path.startsWith("/covers/")) {
                send(exchange, 200, "image/png", cover(path));
            } else {
                sendJson(exchange, 200, result(music(exchange, path.substring(1))));
            }
        } catch (HttpError e) {
            String[] parts = e.getMessage().split(": ", 2);
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("name", parts[0]);
            error.put("message", parts[1]);
            sendJson(exchange, e.code, Collections.singletonMap("error", error));
        } catch (RuntimeException e) {
            sendJson(exchange, 500, Collections.singletonMap("error", Collections.singletonMap("name", String.valueOf(e))));
        }
    }

    private Object rotor(HttpExchange exchange, String route, Map<String, String> query) throws HttpError {
        String[] parts = route.split("/");
        if (parts[0].equals("station") && parts.length == 3) {
            Map<String, Object> station = station(parts[1]);
            if (parts[2].equals("info")) {
                return Collections.singletonList(withSettings(station));
            }
            if (parts[2].equals("tracks")) {
                return tracks(station, query.get("queue"));
            }
        }
        switch (route) {
            case "stations/list":
                return allStations();
            case "stations/types":
                return data.get("types");
            case "stations/dashboard": {
                List<Object> stations = allStations();
                String limit = query.get("limit");
                if (limit != null && Integer.parseInt(limit) < stations.size()) {
                    stations = stations.subList(0, Integer.parseInt(limit));
                }
                Map<String, Object> dashboard = new LinkedHashMap<>();
                dashboard.put("dashboardId", "dashboard-" + stations.size());
                dashboard.put("stations", stations);
                return dashboard;
            }
            case "stations/personal/saved": {
                List<Object> saved = new ArrayList<>();
                for (Object id : (List<?>) user(exchange).get("saved")) {
                    saved.add(withSettings(station((String) id)));
                }
                return saved;
            }
            case "personal/progress":
                user(exchange);
                return Collections.singletonMap("progress", 100);
            case "personal/images":
                return data.get("images");
            case "personal/colors":
                return data.get("colors");
            case "radio-likes-playlist": {
                Map<String, Object> user = user(exchange);
                Map<String, Object> playlist = new LinkedHashMap<>();
                playlist.put("uid", user.get("uid"));
                playlist.put("tracksCount", countReports("\"type\":\"like\""));
                playlist.put("exists", true);
                return playlist;
            }
            case "account/status":
                // Without a token: the anonymous account, as at the first start and after a logout.
                return accountStatus(exchange.getRequestHeaders().getFirst("Authorization") == null
                        ? (Map<String, Object>) data.get("anonymous") : user(exchange));
            default:
                throw new HttpError(404, "not-found", route);
        }
    }

    private Object music(HttpExchange exchange, String route) throws HttpError {
        String[] parts = route.split("/");
        if (parts[0].equals("tracks") && parts.length == 3 && parts[2].equals("download-info")) {
            track(parts[1]);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("codec", "mp3");
            info.put("bitrateInKbps", 192);
            info.put("downloadInfoUrl", baseUrl() + "/storage/" + parts[1]);
            return Collections.singletonList(info);
        }
        switch (route) {
            case "account/experiments":
                return user(exchange).get("experiments");
            case "plus-privileges":
                return Collections.singletonMap("paywallBenefits", data.get("plusBenefits"));
            case "ads/show-ads":
                return data.get("ads");
            default:
                throw new HttpError(404, "not-found", route);
        }
    }

    // ---- data

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    private static String idOf(Map<String, Object> station) {
        Map<?, ?> id = (Map<?, ?>) station.get("id");
        return id.get("type") + ":" + id.get("tag");
    }

    private Map<String, Object> station(String id) throws HttpError {
        for (Map<String, Object> station : list("stations")) {
            if (idOf(station).equals(id)) {
                return station;
            }
        }
        for (Map<String, Object> user : list("users")) {
            if (id.equals("user:" + user.get("uid"))) {
                return personalStation(user);
            }
        }
        throw new HttpError(404, "station-not-found", "no station " + id);
    }

    /** The user's personal station: all tracks, in the user's name and first colour till the user gives it another look. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> personalStation(Map<String, Object> user) {
        Map<String, Object> look = (Map<String, Object>) user.getOrDefault("personal", Collections.emptyMap());
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("id", Map.of("type", "user", "tag", user.get("uid")));
        station.put("name", look.getOrDefault("title", user.get("name")));
        station.put("color", look.getOrDefault("color", ((List<?>) data.get("colors")).get(0)));
        station.put("visibility", look.getOrDefault("visibility", "public"));
        station.put("listeners", 1);
        List<Object> tracks = new ArrayList<>();
        for (Map<String, Object> track : list("tracks")) {
            tracks.add(track.get("id"));
        }
        station.put("tracks", tracks);
        return station;
    }

    private void requireKnownStation(String path) throws HttpError {
        String[] parts = path.split("/");
        if (parts.length > 3 && parts[2].equals("station")) {
            station(URLDecoder.decode(parts[3], StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> track(String id) throws HttpError {
        for (Map<String, Object> track : list("tracks")) {
            if (track.get("id").equals(id)) {
                return track;
            }
        }
        throw new HttpError(404, "track-not-found", "no track " + id);
    }

    /** The user of the request's OAuth token; a 401 without one. */
    private Map<String, Object> user(HttpExchange exchange) throws HttpError {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            String token = header.substring("OAuth ".length());
            String login = signInLogins.apply(token);
            for (Map<String, Object> user : list("users")) {
                if (token.equals(user.get("token")) || (login != null && login.equals(user.get("login")))) {
                    return user;
                }
            }
        }
        throw new HttpError(401, "unauthorized", header == null ? "no token" : "unknown token");
    }

    private List<Object> allStations() {
        List<Object> stations = new ArrayList<>();
        for (Map<String, Object> station : list("stations")) {
            stations.add(withSettings(station));
        }
        return stations;
    }

    private Map<String, Object> withSettings(Map<String, Object> station) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("id", station.get("id"));
        meta.put("parentId", null);
        meta.put("name", station.get("name"));
        Map<String, Object> icon = new LinkedHashMap<>();
        icon.put("backgroundColor", station.get("color"));
        icon.put("imageUrl", baseUrl() + "/covers/station/" + idOf(station) + "/%%");
        meta.put("icon", icon);
        meta.put("idForFrom", ((Map<?, ?>) station.get("id")).get("tag"));
        meta.put("listeners", station.get("listeners"));
        meta.put("visibility", station.getOrDefault("visibility", "public"));
        meta.put("login", "");
        meta.put("restrictions2", Map.of(
                "language", restriction("language", "any", "russian", "not-russian"),
                "diversity", restriction("diversity", "default", "favorite", "popular"),
                "moodEnergy", restriction("moodEnergy", "all", "active", "calm")));
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("language", "any");
        settings.put("diversity", "default");
        settings.put("moodEnergy", "all");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("lastAccess", isoDate(new Date(0)));
        result.put("station", meta);
        result.put("settings2", settings);
        result.put("adParams", null);
        return result;
    }

    /** A setting the station lets the listener choose: one of the values, each named by itself. */
    private static Map<String, Object> restriction(String name, String... values) {
        List<Object> possible = new ArrayList<>();
        for (String value : values) {
            possible.add(Map.of("name", value, "value", value));
        }
        return Map.of("type", "ENUM", "name", name, "possibleValues", possible);
    }

    /** The station's tracks after the last one of the queue the app holds, round the station's list. */
    private Map<String, Object> tracks(Map<String, Object> station, String queue) throws HttpError {
        List<?> ids = (List<?>) station.get("tracks");
        int next = 0;
        if (queue != null && !queue.isEmpty()) {
            List<String> held = Arrays.asList(queue.split(","));
            String last = held.get(held.size() - 1);
            next = (ids.indexOf(last) + 1) % ids.size();
        }
        List<Object> sequence = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", "track");
            item.put("liked", false);
            item.put("track", trackJson(track((String) ids.get((next + i) % ids.size()))));
            sequence.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", station.get("id"));
        result.put("batchId", UUID.randomUUID().toString());
        result.put("sequence", sequence);
        return result;
    }

    private Map<String, Object> trackJson(Map<String, Object> track) {
        Map<String, Object> album = new LinkedHashMap<>();
        album.put("id", track.get("albumId"));
        album.put("title", track.get("album"));
        album.put("coverUri", baseUrl() + "/covers/album/" + track.get("albumId") + "/%%");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", track.get("id"));
        json.put("title", track.get("title"));
        json.put("version", "");
        json.put("durationMs", track.get("durationMs"));
        json.put("albums", Collections.singletonList(album));
        json.put("artists", Collections.singletonList(Collections.singletonMap("name", track.get("artist"))));
        return json;
    }

    private Map<String, Object> accountStatus(Map<String, Object> user) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("uid", user.get("uid"));
        account.put("login", user.get("login"));
        account.put("fullName", user.get("name"));
        account.put("displayName", user.get("name"));
        account.put("serviceAvailable", user.getOrDefault("serviceAvailable", true));
        account.put("stationExists", true);
        account.put("now", isoDate(new Date()));
        Map<String, Object> permissions = new LinkedHashMap<>();
        Object until = user.containsKey("permissionsUntil") ? user.get("permissionsUntil") : user.get("plusUntil");
        permissions.put("until", until != null ? until : isoDate(new Date(0)));
        permissions.put("values", user.get("permissions"));
        permissions.put("default", Collections.emptyList());
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("account", account);
        status.put("permissions", permissions);
        status.put("subscription", Collections.singletonMap("end", user.containsKey("plusUntil") ? user.get("plusUntil") : isoDate(new Date(0))));
        status.put("skipsPerHour", user.get("skipsPerHour"));
        return status;
    }

    private int countReports(String bodyPart) {
        int count = 0;
        for (Report report : reports) {
            if (report.body.contains(bodyPart)) {
                count++;
            }
        }
        return count;
    }

    // ---- storage

    private String storageXml(String trackId) throws HttpError {
        track(trackId);
        String path = "/music/" + trackId + ".mp3";
        String s = md5(trackId + secret()).substring(0, 16);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<download-info><host>127.0.0.1:"
                + server.getAddress().getPort() + "</host><path>" + path + "</path><ts>"
                + Long.toHexString(System.currentTimeMillis() / 1000) + "</ts><s>" + s + "</s></download-info>";
    }

    /** /get-mp3/{md5(secret + path without its first slash + s)}/{ts}/{path}, the path maybe as one %2F-encoded segment. */
    private void sendAudio(HttpExchange exchange, String rawPath, Map<String, String> query) throws IOException, HttpError {
        String[] parts = rawPath.split("/", 5);
        if (parts.length < 5) {
            throw new HttpError(404, "not-found", rawPath);
        }
        String path = URLDecoder.decode(parts[4], StandardCharsets.UTF_8);
        path = path.startsWith("/") ? path : "/" + path;
        String trackId = path.substring(path.lastIndexOf('/') + 1).replace(".mp3", "");
        track(trackId);
        String s = md5(trackId + secret()).substring(0, 16);
        if (!parts[2].equals(md5(secret() + path.substring(1) + s))) {
            throw new HttpError(404, "expired", "bad sign for " + path);
        }
        byte[] audio = audio(trackId);
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring("bytes=".length()).split("-")[0]);
        }
        if (from >= audio.length && audio.length > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + audio.length);
            send(exchange, 416, "audio/mpeg", new byte[0]);
            return;
        }
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (audio.length - 1) + "/" + audio.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, range != null ? 206 : 200, "audio/mpeg", Arrays.copyOfRange(audio, from, audio.length));
    }

    /** A track's audio: one second of 8 kHz 8-bit mono tone, its pitch taken from the track id. */
    private static byte[] audio(String trackId) {
        int rate = 8000;
        byte[] samples = new byte[rate];
        double hertz = 220 + Math.abs(trackId.hashCode() % 440);
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / rate));
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 36 + samples.length, 4);
        wav.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 16, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 1, 2);
        writeInt(wav, rate, 4);
        writeInt(wav, rate, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 8, 2);
        wav.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, samples.length, 4);
        wav.writeBytes(samples);
        return wav.toByteArray();
    }

    /** /covers/{kind}/{id}/{N}x{N}: a PNG square of N pixels (at most 1000) in a colour of the picture's kind and id. */
    private static byte[] cover(String path) throws IOException {
        String name = path.substring(0, path.lastIndexOf('/'));
        String size = path.substring(name.length() + 1);
        int side = Math.min(Integer.parseInt(size.substring(0, size.indexOf('x'))), 1000);
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.5f, 0.8f);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    // ---- plumbing

    /** JSON numbers are read as doubles: whole ones go back to longs, so they are written as such. */
    @SuppressWarnings("unchecked")
    private static Object whole(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        } else if (value instanceof Map) {
            ((Map<String, Object>) value).replaceAll((key, item) -> whole(item));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(RadioApiServer::whole);
        }
        return value;
    }

    private static Map<String, Object> result(Object value) {
        return Collections.singletonMap("result", value);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                query.merge(key, value, (a, b) -> a + "," + b);
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private void sendJson(HttpExchange exchange, int code, Object value) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        answered.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath());
    }
}

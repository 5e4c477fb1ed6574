/*
 * Stand-in for the app's own API server (the main REST API behind R.string.api_url and the
 * analytics endpoint behind R.string.analytics_url), which is not available here. It serves the
 * catalogue in stubs/server/catalogue.json and keeps users, tokens, favourites, playlists and
 * analytics records in memory. Each song's audio is a short sine tone generated as a WAV file.
 *
 * In tests: StubServer server = StubServer.start(8089); ... server.stop();
 * From the command line: main, optionally with --port=, --api=, --analytics=, --key=, --catalogue=.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class StubServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_API_PATH = "/api/";
    public static final String DEFAULT_ANALYTICS_PATH = "/analytics/";
    public static final String DEFAULT_ANALYTICS_KEY = "stub-analytics-key";
    public static final String DEFAULT_CATALOGUE = "stubs/server/catalogue.json";
    /** A user that exists from the start. */
    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "demo1234";

    private static final String AUDIO_PATH = "/audio/";
    private static final String BEARER = "Bearer ";
    private static final int DEFAULT_LIMIT = 20;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class User {
        long id;
        String email, name, password;
        Set<Long> favourites = new LinkedHashSet<>(); // in the order they were added
    }

    private static class Playlist {
        long id, created;
        String slug, name, description = "";
        User owner;
        List<Long> songIds = new ArrayList<>();
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String apiPath, analyticsPath, analyticsKey;

    // Catalogue, by slug in file order; songs are kept as the JSON the app receives.
    private final Map<String, JsonObject> artists = new LinkedHashMap<>(), genres = new LinkedHashMap<>(),
            moods = new LinkedHashMap<>(), instruments = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
    private final Map<Long, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, Long> songIdsBySlug = new HashMap<>();
    private final Map<Long, JsonObject> popularity = new HashMap<>();

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final List<Map<String, Object>> analyticsRecords = new ArrayList<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private long nextId = 1;

    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_API_PATH, DEFAULT_ANALYTICS_PATH, DEFAULT_ANALYTICS_KEY, DEFAULT_CATALOGUE);
    }

    public static StubServer start(int port, String apiPath, String analyticsPath, String analyticsKey,
                                   String catalogueFile) throws IOException {
        return new StubServer(port, apiPath, analyticsPath, analyticsKey, catalogueFile);
    }

    private StubServer(int port, String apiPath, String analyticsPath, String analyticsKey, String catalogueFile)
            throws IOException {
        this.apiPath = apiPath;
        this.analyticsPath = analyticsPath;
        this.analyticsKey = analyticsKey;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        loadCatalogue(catalogueFile, "http://localhost:" + http.getAddress().getPort() + AUDIO_PATH);
        register(DEMO_EMAIL, DEMO_PASSWORD);
        http.createContext(apiPath, exchange -> handle(exchange, true));
        http.createContext(analyticsPath, exchange -> handle(exchange, false));
        http.createContext(AUDIO_PATH, this::handleAudio);
        http.setExecutor(executor);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    //<editor-fold desc="Accessors for tests">
    /** How many requests came with a method and a path under the API or analytics base, e.g. "GET most-popular". */
    public synchronized int requestCount(String request) {
        return requestCounts.getOrDefault(request, 0);
    }

    public synchronized List<Map<String, Object>> analyticsRecords() {
        return new ArrayList<>(analyticsRecords);
    }

    public synchronized List<Long> favouriteIds(String email) {
        return new ArrayList<>(user(email).favourites);
    }

    /** The user's playlists by name, each with its song slugs in order. */
    public synchronized Map<String, List<String>> playlists(String email) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (Playlist p : playlists.values()) {
            if (p.owner == user(email)) {
                result.put(p.name, p.songIds.stream().map(id -> str(songs.get(id), "slug")).collect(Collectors.toList()));
            }
        }
        return result;
    }
    //</editor-fold>

    private void loadCatalogue(String file, String audioBase) throws IOException {
        JsonObject catalogue;
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        index(catalogue, "artists", artists);
        index(catalogue, "genres", genres);
        index(catalogue, "moods", moods);
        index(catalogue, "instruments", instruments);
        index(catalogue, "tags", tags);
        for (JsonElement e : catalogue.getAsJsonArray("songs")) {
            JsonObject raw = e.getAsJsonObject();
            long id = raw.get("id").getAsLong();
            JsonObject song = new JsonObject();
            song.addProperty("id", id);
            song.add("name", raw.get("title"));
            for (String key : Arrays.asList("slug", "title", "description", "bpm", "length")) {
                song.add(key, raw.get(key));
            }
            song.addProperty("fullUrl", audioBase + id + ".wav");
            song.add("artist", artists.get(str(raw, "artist")));
            song.add("genres", refs(raw, "genres", genres));
            song.add("moods", refs(raw, "moods", moods));
            song.add("instruments", refs(raw, "instruments", instruments));
            song.add("tags", refs(raw, "tags", tags));
            songs.put(id, song);
            songIdsBySlug.put(str(raw, "slug"), id);
            popularity.put(id, raw.getAsJsonObject("popularity"));
        }
        countSongs(genres, "genres");
        countSongs(moods, "moods");
        // An artist's top genres: the genres of its songs, most frequent first, at most three.
        for (JsonObject artist : artists.values()) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject song : songs.values()) {
                if (song.get("artist") == artist) {
                    for (JsonElement g : song.getAsJsonArray("genres")) {
                        counts.merge(str(g.getAsJsonObject(), "slug"), 1, Integer::sum);
                    }
                }
            }
            JsonArray top = new JsonArray();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3)
                    .forEach(entry -> top.add(genres.get(entry.getKey())));
            artist.add("topGenres", top);
        }
    }

    private static void index(JsonObject catalogue, String key, Map<String, JsonObject> into) {
        for (JsonElement e : catalogue.getAsJsonArray(key)) {
            into.put(str(e.getAsJsonObject(), "slug"), e.getAsJsonObject());
        }
    }

    private static JsonArray refs(JsonObject raw, String key, Map<String, JsonObject> from) {
        JsonArray result = new JsonArray();
        for (JsonElement slug : raw.getAsJsonArray(key)) {
            result.add(from.get(slug.getAsString()));
        }
        return result;
    }

    private void countSongs(Map<String, JsonObject> items, String key) {
        for (JsonObject item : items.values()) {
            item.addProperty("songsCount", songs.values().stream().filter(s -> hasSlug(s, key, str(item, "slug"))).count());
        }
    }

    //<editor-fold desc="HTTP plumbing">
    private void handle(HttpExchange exchange, boolean api) throws IOException {
        int status = 200;
        JsonElement result;
        try {
            String path = exchange.getRequestURI().getRawPath().substring((api ? apiPath : analyticsPath).length());
            List<String> segments = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) segments.add(decode(s));
            }
            Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonElement body = readBody(exchange.getRequestBody());
            synchronized (this) {
                requestCounts.merge(method + " " + String.join("/", segments), 1, Integer::sum);
                result = api ? api(method, segments, query, body, auth) : analytics(method, segments, body, auth);
            }
            if (result == null) status = 204;
        } catch (RuntimeException e) {
            // HttpError carries its status; anything else here comes from a malformed request.
            status = e instanceof HttpError ? ((HttpError) e).status : 400;
            JsonObject error = new JsonObject();
            error.addProperty("statusCode", status);
            error.addProperty("message", e instanceof HttpError ? e.getMessage() : "Bad request: " + e);
            result = error;
        }
        send(exchange, status, "application/json; charset=UTF-8",
                result == null ? null : GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        } catch (JsonParseException e) {
            throw new HttpError(400, "The request body is not valid JSON.");
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                            .add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean is(String method, List<String> segments, String wantedMethod, String... pattern) {
        if (!method.equals(wantedMethod) || segments.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(segments.get(i))) return false;
        }
        return true;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** All values of a parameter, repeated keys and comma-separated values alike. */
    private static List<String> values(Map<String, List<String>> query, String key) {
        List<String> result = new ArrayList<>();
        for (String value : query.getOrDefault(key, Collections.emptyList())) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) result.add(part.trim());
            }
        }
        return result;
    }

    private static int intParam(Map<String, List<String>> query, String key, int fallback) {
        String value = first(query, key);
        try {
            return value == null ? fallback : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Invalid " + key + ": " + value);
        }
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object != null && object.isJsonObject() ? object.getAsJsonObject().get(key) : null;
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray array(JsonElement body) {
        if (!body.isJsonArray()) throw new HttpError(400, "Expected a JSON array.");
        return body.getAsJsonArray();
    }
    //</editor-fold>

    private JsonElement api(String method, List<String> s, Map<String, List<String>> q, JsonElement body, String auth) {
        if (is(method, s, "GET", "genres")) return page("genres", new ArrayList<>(genres.values()), q, Integer.MAX_VALUE);
        if (is(method, s, "GET", "moods")) return page("moods", new ArrayList<>(moods.values()), q, Integer.MAX_VALUE);
        if (is(method, s, "GET", "search", "songs")) return page("songs", findSongs(q), q, DEFAULT_LIMIT);
        if (is(method, s, "GET", "search", "*")) return search(s.get(1), q);
        if (is(method, s, "GET", "artists", "*")) return found(artists.get(s.get(1)), "Artist");
        if (is(method, s, "GET", "songs", "*")) return found(songs.get(parseId(s.get(1))), "Song");
        if (is(method, s, "GET", "most-popular")) return mostPopular(q);
        if (is(method, s, "POST", "users", "login")) return login(body);
        if (is(method, s, "POST", "users", "refresh-token")) return refresh(body);
        if (is(method, s, "POST", "users", "signup")) return signup(body);
        if (is(method, s, "GET", "taste-profile")) return tasteProfile(signedIn(auth));
        if (is(method, s, "GET", "playlists")) return playlistList(signedIn(auth), first(q, "sort"));
        if (is(method, s, "POST", "playlists")) return createPlaylist(signedIn(auth), str(body, "name"));
        if (is(method, s, "PUT", "playlists", "*")) return editPlaylist(owned(s.get(1), signedIn(auth)), body);
        if (is(method, s, "DELETE", "playlists", "*")) {
            playlists.remove(owned(s.get(1), signedIn(auth)).slug);
            return null;
        }
        if (is(method, s, "GET", "playlists", "*", "songs")) {
            Playlist p = found(playlists.get(s.get(1)), "Playlist");
            JsonObject json = playlistJson(p);
            JsonObject songsPage = page("songs", p.songIds.stream().map(songs::get).collect(Collectors.toList()), q, DEFAULT_LIMIT);
            json.add("songs", songsPage.get("songs"));
            json.add("totalCount", songsPage.get("totalCount"));
            return json;
        }
        if (is(method, s, "POST", "playlists", "*", "songs")) return addToPlaylist(owned(s.get(1), signedIn(auth)), array(body));
        if (is(method, s, "DELETE", "playlists", "*", "songs", "*")) {
            Playlist p = owned(s.get(1), signedIn(auth));
            if (!p.songIds.remove(songIdsBySlug.get(s.get(3)))) throw new HttpError(404, "The song is not in this playlist.");
            return null;
        }
        if (is(method, s, "GET", "favorites", "songs")) {
            List<JsonObject> favourites = signedIn(auth).favourites.stream().map(songs::get).collect(Collectors.toList());
            if (!"asc".equals(first(q, "order"))) Collections.reverse(favourites); // newest first unless asked
            return page("songs", favourites, q, DEFAULT_LIMIT);
        }
        if (is(method, s, "GET", "favorites", "songs", "ids")) return GSON.toJsonTree(signedIn(auth).favourites);
        if (is(method, s, "POST", "favorites", "songs")) {
            User user = signedIn(auth);
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : array(body)) {
                found(songs.get(id.getAsLong()), "Song");
                ids.add(id.getAsLong());
            }
            user.favourites.addAll(ids);
            return null;
        }
        if (is(method, s, "DELETE", "favorites", "songs", "*")) {
            if (!signedIn(auth).favourites.remove(parseId(s.get(2)))) {
                throw new HttpError(404, "The song is not a favourite.");
            }
            return null;
        }
        throw new HttpError(404, "Not found: " + method + " " + String.join("/", s));
    }

    private JsonElement analytics(String method, List<String> s, JsonElement body, String auth) {
        boolean batch = is(method, s, "PUT", "ailytics", "records");
        if (!batch && !is(method, s, "PUT", "ailytics", "record")) throw new HttpError(404, "Not found: " + String.join("/", s));
        if (!analyticsKey.equals(auth)) throw new HttpError(401, "Invalid analytics key.");
        JsonArray records = new JsonArray();
        if (batch) {
            JsonElement data = body.isJsonObject() ? body.getAsJsonObject().get("Data") : null;
            if (data == null || !data.isJsonArray()) throw new HttpError(400, "Expected {\"Data\": [...]}.");
            records = data.getAsJsonArray();
        } else {
            records.add(body);
        }
        for (JsonElement record : records) {
            if (!record.isJsonObject()) throw new HttpError(400, "Each record must be a JSON object.");
        }
        for (JsonElement record : records) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = GSON.fromJson(record, Map.class);
            analyticsRecords.add(map);
        }
        JsonObject result = new JsonObject();
        result.addProperty("stored", records.size());
        return result;
    }

    //<editor-fold desc="Catalogue">
    private static <T> T found(T item, String what) {
        if (item == null) throw new HttpError(404, what + " not found.");
        return item;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new HttpError(404, "Song not found.");
        }
    }

    private static boolean hasSlug(JsonObject song, String key, String slug) {
        for (JsonElement item : song.getAsJsonArray(key)) {
            if (slug.equals(str(item, "slug"))) return true;
        }
        return false;
    }

    private static JsonObject page(String key, List<JsonObject> all, Map<String, List<String>> q, int defaultLimit) {
        int offset = Math.min(intParam(q, "offset", 0), all.size());
        int limit = intParam(q, "limit", defaultLimit);
        JsonArray items = new JsonArray();
        all.subList(offset, (int) Math.min((long) offset + limit, all.size())).forEach(items::add);
        JsonObject result = new JsonObject();
        result.add(key, items);
        result.addProperty("totalCount", all.size());
        return result;
    }

    /** Songs whose title contains q and that match any of the genres, any of the moods, any of the artists given. */
    private List<JsonObject> findSongs(Map<String, List<String>> q) {
        String text = first(q, "q") == null ? "" : first(q, "q").toLowerCase();
        List<String> genreSlugs = values(q, "genres"), moodSlugs = values(q, "moods"), artistSlugs = values(q, "artists");
        return songs.values().stream()
                .filter(song -> str(song, "title").toLowerCase().contains(text))
                .filter(song -> genreSlugs.isEmpty() || genreSlugs.stream().anyMatch(g -> hasSlug(song, "genres", g)))
                .filter(song -> moodSlugs.isEmpty() || moodSlugs.stream().anyMatch(m -> hasSlug(song, "moods", m)))
                .filter(song -> artistSlugs.isEmpty() || artistSlugs.contains(str(song.get("artist"), "slug")))
                .collect(Collectors.toList());
    }

    private static List<JsonObject> named(Map<String, JsonObject> items, Map<String, List<String>> q) {
        String text = first(q, "q") == null ? "" : first(q, "q").toLowerCase();
        return items.values().stream().filter(item -> str(item, "name").toLowerCase().contains(text)).collect(Collectors.toList());
    }

    /** All four sections are always present; types other than all and ac fill only their own. */
    private JsonObject search(String type, Map<String, List<String>> q) {
        if (!Arrays.asList("all", "ac", "songs", "sfxs", "genres", "moods").contains(type)) {
            throw new HttpError(404, "Unknown search type: " + type);
        }
        boolean everything = type.equals("all") || type.equals("ac");
        List<JsonObject> none = Collections.emptyList();
        JsonObject result = new JsonObject();
        result.add("songs", page("songs", everything || type.equals("songs") ? findSongs(q) : none, q, DEFAULT_LIMIT));
        result.add("genres", page("genres", everything || type.equals("genres") ? named(genres, q) : none, q, DEFAULT_LIMIT));
        result.add("moods", page("moods", everything || type.equals("moods") ? named(moods, q) : none, q, DEFAULT_LIMIT));
        result.add("artists", page("artists", everything ? named(artists, q) : none, q, DEFAULT_LIMIT));
        return result;
    }

    /** Songs ranked by plays in the timeframe (rank 1 = most played), kept within range "from-to". */
    private JsonObject mostPopular(Map<String, List<String>> q) {
        String timeframe = first(q, "timeframe") == null ? "all" : first(q, "timeframe");
        if (!popularity.values().iterator().next().has(timeframe)) throw new HttpError(400, "Unknown timeframe: " + timeframe);
        List<JsonObject> ranked = rankedSongs(timeframe);
        int from = 1, to = ranked.size();
        String range = first(q, "range");
        if (range != null) {
            try {
                String[] bounds = range.split("-");
                from = Math.max(1, Integer.parseInt(bounds[0].trim()));
                to = Math.min(to, Integer.parseInt(bounds[1].trim()));
            } catch (RuntimeException e) {
                throw new HttpError(400, "Invalid range: " + range);
            }
        }
        List<JsonObject> inRange = new ArrayList<>(from > to ? Collections.<JsonObject>emptyList() : ranked.subList(from - 1, to));
        if ("desc".equals(first(q, "order"))) Collections.reverse(inRange);
        return page("songs", inRange, q, DEFAULT_LIMIT);
    }

    private static long id(JsonObject song) {
        return song.get("id").getAsLong();
    }

    private List<JsonObject> rankedSongs(String timeframe) {
        return songs.values().stream()
                .sorted(Comparator.comparingLong((JsonObject song) -> -popularity.get(id(song)).get(timeframe).getAsLong()))
                .collect(Collectors.toList());
    }

    /** Songs sharing genres or moods with the user's favourites, most shared first; the most popular when none. */
    private JsonObject tasteProfile(User user) {
        Map<Long, Integer> scores = new HashMap<>();
        for (JsonObject song : songs.values()) {
            if (user.favourites.contains(id(song))) continue;
            int score = 0;
            for (long id : user.favourites) {
                for (String key : Arrays.asList("genres", "moods")) {
                    for (JsonElement item : songs.get(id).getAsJsonArray(key)) {
                        if (hasSlug(song, key, str(item, "slug"))) score++;
                    }
                }
            }
            scores.put(id(song), score);
        }
        List<JsonObject> suggested = rankedSongs("all").stream()
                .filter(song -> scores.containsKey(id(song)) && (user.favourites.isEmpty() || scores.get(id(song)) > 0))
                .sorted((a, b) -> scores.get(id(b)) - scores.get(id(a)))
                .collect(Collectors.toList());
        return page("songs", suggested, Collections.emptyMap(), DEFAULT_LIMIT);
    }
    //</editor-fold>

    //<editor-fold desc="Users">
    private User register(String email, String password) {
        User user = new User();
        user.id = nextId++;
        user.email = email;
        user.name = email.substring(0, email.indexOf('@'));
        user.password = password;
        users.add(user);
        return user;
    }

    private User user(String email) {
        for (User user : users) {
            if (user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    /** The user of a header in the form "Bearer <access token>"; 401 when missing or unknown. */
    private User signedIn(String authorization) {
        User user = authorization != null && authorization.startsWith(BEARER)
                ? accessTokens.get(authorization.substring(BEARER.length())) : null;
        if (user == null) throw new HttpError(401, "Missing or invalid access token.");
        return user;
    }

    /** A new access token; the refresh token is reused when given, so it stays usable. */
    private JsonObject loginResponse(User user, String refreshToken) {
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, user);
        if (refreshToken == null) {
            refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, user);
        }
        JsonObject userJson = new JsonObject();
        userJson.addProperty("id", user.id);
        userJson.addProperty("email", user.email);
        userJson.addProperty("name", user.name);
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", accessToken);
        result.addProperty("refreshToken", refreshToken);
        result.add("user", userJson);
        return result;
    }

    private JsonObject login(JsonElement body) {
        User user = user(str(body, "email"));
        if (user == null || !user.password.equals(str(body, "password"))) {
            throw new HttpError(401, "Invalid email or password.");
        }
        return loginResponse(user, null);
    }

    private JsonObject refresh(JsonElement body) {
        String token = str(body, "refreshToken");
        User user = token == null ? null : refreshTokens.get(token);
        if (user == null || !String.valueOf(user.id).equals(str(body, "userId"))) {
            throw new HttpError(401, "Invalid refresh token.");
        }
        return loginResponse(user, token);
    }

    private JsonObject signup(JsonElement body) {
        String email = str(body, "email"), password = str(body, "password");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) throw new HttpError(400, "Please enter a valid email address.");
        if (password == null || password.isEmpty()) throw new HttpError(400, "Please enter a password.");
        if (!password.equals(str(body, "repeatPassword"))) throw new HttpError(400, "Passwords do not match.");
        if (user(email.trim()) != null) throw new HttpError(409, "An account with this email already exists.");
        return loginResponse(register(email.trim(), password), null);
    }
    //</editor-fold>

    //<editor-fold desc="Playlists">
    private Playlist owned(String slug, User user) {
        Playlist playlist = found(playlists.get(slug), "Playlist");
        if (playlist.owner != user) throw new HttpError(403, "This playlist belongs to another user.");
        return playlist;
    }

    private JsonObject playlistJson(Playlist p) {
        JsonObject json = new JsonObject();
        json.addProperty("id", p.id);
        json.addProperty("slug", p.slug);
        json.addProperty("name", p.name);
        json.addProperty("description", p.description);
        json.addProperty("songsCount", p.songIds.size());
        return json;
    }

    /** sort "creation_date" oldest first, "-creation_date" (or none) newest first. */
    private JsonObject playlistList(User user, String sort) {
        JsonArray items = new JsonArray();
        playlists.values().stream().filter(p -> p.owner == user)
                .sorted(Comparator.comparingLong((Playlist p) -> "creation_date".equals(sort) ? p.created : -p.created))
                .forEach(p -> items.add(playlistJson(p)));
        JsonObject result = new JsonObject();
        result.add("playlists", items);
        return result;
    }

    private JsonObject createPlaylist(User user, String name) {
        if (name == null || name.trim().isEmpty()) throw new HttpError(400, "Please enter a playlist name.");
        Playlist p = new Playlist();
        p.id = nextId++;
        p.created = p.id;
        p.name = name.trim();
        String base = p.name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        p.slug = base.isEmpty() ? "playlist" : base;
        for (int i = 2; playlists.containsKey(p.slug); i++) {
            p.slug = (base.isEmpty() ? "playlist" : base) + "-" + i;
        }
        p.owner = user;
        playlists.put(p.slug, p);
        JsonObject json = playlistJson(p);
        json.add("songs", new JsonArray());
        return json;
    }

    private JsonObject editPlaylist(Playlist p, JsonElement body) {
        String name = str(body, "name"), description = str(body, "description");
        if (name != null && name.trim().isEmpty()) throw new HttpError(400, "Please enter a playlist name.");
        if (name != null) p.name = name.trim();
        if (description != null) p.description = description;
        return playlistJson(p);
    }

    private JsonElement addToPlaylist(Playlist p, JsonArray songSlugs) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement slug : songSlugs) {
            Long id = found(songIdsBySlug.get(slug.getAsString()), "Song");
            if (p.songIds.contains(id) || ids.contains(id)) throw new HttpError(409, "This song is already in the playlist.");
            ids.add(id);
        }
        p.songIds.addAll(ids);
        return null;
    }
    //</editor-fold>

    /** GET /audio/<song id>.wav: three seconds of a sine tone whose pitch depends on the id. */
    private void handleAudio(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(AUDIO_PATH.length());
        Long id = name.matches("\\d+\\.wav") ? Long.valueOf(name.substring(0, name.length() - 4)) : null;
        if (id == null || !songs.containsKey(id)) {
            send(exchange, 404, "application/json; charset=UTF-8",
                    "{\"statusCode\":404,\"message\":\"Audio not found.\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int rate = 22050, samples = rate * 3;
        double frequency = 220 * Math.pow(2, (id % 12) / 12.0);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2) // PCM, mono, 16-bit
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1, Math.min(i, samples - i) / (rate * 0.05));
            wav.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * fade * 0.3 * Short.MAX_VALUE));
        }
        send(exchange, 200, "audio/wav", wav.array());
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (!arg.startsWith("--") || eq < 0) throw new IllegalArgumentException("Expected --name=value: " + arg);
            options.put(arg.substring(2, eq), arg.substring(eq + 1));
        }
        StubServer server = start(Integer.parseInt(options.getOrDefault("port", String.valueOf(DEFAULT_PORT))),
                options.getOrDefault("api", DEFAULT_API_PATH), options.getOrDefault("analytics", DEFAULT_ANALYTICS_PATH),
                options.getOrDefault("key", DEFAULT_ANALYTICS_KEY), options.getOrDefault("catalogue", DEFAULT_CATALOGUE));
        System.out.println("Stand-in server on http://localhost:" + server.port() + server.apiPath
                + " (analytics " + server.analyticsPath + ", key " + server.analyticsKey + "; user "
                + DEMO_EMAIL + " / " + DEMO_PASSWORD + ")");
        Thread.currentThread().join();
    }
}

package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telmetia.runpassport.BuildConfig;

import static backend.BackendState.array;
import static backend.BackendState.objects;
import static backend.BackendState.string;

/**
 * Stands in for the app's backend: the REST API the app calls on BuildConfig.BASE_URL (/api/...)
 * and the profile integration on BuildConfig.LAMBDA_BASE_URL, served on 127.0.0.1 from seed.json
 * beside this file, with the placeholder images kept there.
 *
 * <p>Start it with {@code main} (port as the first argument, else the port of BuildConfig.BASE_URL)
 * or in-process with {@link #start(int)} / {@link #stop()}. A device signs up with a uid and a
 * secret, signs in with the HMAC-SHA256 of a timestamp and gets its security token AES-encrypted
 * with that secret; every other call needs that token in X-Security-Token, else 401. Errors are
 * {code, message} bodies; the integration endpoint, like the function it stands in for, answers
 * 200 and puts the code in the body.
 */
public final class BackendServer {

    private static final String INTEGRATION_PATH = URI.create(BuildConfig.LAMBDA_BASE_URL).getPath() + "profile/integration";
    private static final Pattern IMAGE = Pattern.compile("/images/([a-z_]+\\.png|users/\\d+\\.jpg)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer sServer;
    private static BackendServer sBackend;

    private final BackendState mState;
    private final List<Route> mRoutes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        start(port);
        System.out.println("backend: serving http://127.0.0.1:" + port + " (Ctrl-C stops it)");
    }

    /** The port of BuildConfig.BASE_URL, where the app built by default looks for this server. */
    public static int defaultPort() {
        int port = URI.create(BuildConfig.BASE_URL).getPort();
        if (port < 0) {
            throw new IllegalStateException("BuildConfig.BASE_URL names no port: " + BuildConfig.BASE_URL);
        }
        return port;
    }

    /** Starts the server with fresh state from the seed file; a running one is stopped first. */
    public static synchronized void start(int port) throws IOException {
        stop();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(new BackendState(BackendState.loadSeed()));
        // every context the server answers is created here
        server.createContext("/", backend::handle);
        AdServer.register(server);
        server.start();
        sServer = server;
        sBackend = backend;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
            sBackend = null;
        }
    }

    /** The push token the device with this uid last posted to /api/v1/notifications, or null. */
    public static synchronized String deviceToken(String uid) {
        synchronized (sBackend.mState) {
            BackendState.User user = sBackend.mState.mUsersByUid.get(uid);
            return user == null ? null : user.mDeviceToken;
        }
    }

    /** Sets the running server's min_app_version, as an edit of the seed would. */
    public static synchronized void setMinAppVersion(String version) {
        synchronized (sBackend.mState) {
            sBackend.mState.mSeed.addProperty("min_app_version", version);
        }
    }

    // ---- routing

    private interface Handler {
        JsonElement handle(Request request) throws ApiError;
    }

    private static final class Route {
        final String mMethod;
        final Pattern mPath;
        final boolean mOpen;
        final Handler mHandler;

        Route(String method, String path, boolean open, Handler handler) {
            mMethod = method;
            mPath = Pattern.compile(path);
            mOpen = open;
            mHandler = handler;
        }
    }

    /** An answer other than 200: HTTP status and the body's {code, message}. */
    private static final class ApiError extends Exception {
        final int mStatus;
        final int mCode;

        ApiError(int status, int code, String message) {
            super(message);
            mStatus = status;
            mCode = code;
        }

        ApiError(int status, String message) {
            this(status, status, message);
        }
    }

    private static final class Request {
        final HttpExchange mExchange;
        final Matcher mPath;
        BackendState.User mUser;
        private final byte[] mBody;
        private List<String[]> mForm;

        Request(HttpExchange exchange, Matcher path) throws IOException {
            mExchange = exchange;
            mPath = path;
            mBody = exchange.getRequestBody().readAllBytes();
        }

        String path(int group) {
            return mPath.group(group);
        }

        String query(String name) {
            return first(parsePairs(mExchange.getRequestURI().getRawQuery()), name);
        }

        int query(String name, int otherwise) throws ApiError {
            String value = query(name);
            try {
                return value == null ? otherwise : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " is not a number");
            }
        }

        /** Form fields in the order sent; names may repeat. */
        List<String[]> form() {
            if (mForm == null) {
                mForm = parsePairs(new String(mBody, StandardCharsets.UTF_8));
            }
            return mForm;
        }

        String field(String name) {
            return first(form(), name);
        }

        /** multipart/form-data parts by name. */
        Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new HashMap<>();
            String type = mExchange.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (!boundary.find()) {
                return parts;
            }
            String body = new String(mBody, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
                if (name.find()) {
                    String content = part.substring(headerEnd + 4);
                    content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                    parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            return parts;
        }
    }

    private static List<String[]> parsePairs(String text) {
        List<String[]> pairs = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                pairs.add(new String[] {URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8)});
            }
        }
        return pairs;
    }

    private static String first(List<String[]> pairs, String name) {
        for (String[] pair : pairs) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    private void route(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path, false, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Matcher image = IMAGE.matcher(path);
            if (method.equals("GET") && image.matches()) {
                serveImage(exchange, image.group(1));
                return;
            }
            JsonElement page = method.equals("GET") && path.startsWith("/static_pages/")
                    ? mState.mSeed.getAsJsonObject("static_pages").get(path.substring("/static_pages/".length())) : null;
            if (page != null) {
                byte[] html = page.getAsString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, html.length);
                exchange.getResponseBody().write(html);
                return;
            }
            JsonElement body;
            int status = 200;
            synchronized (mState) {
                try {
                    body = answer(exchange, method, path);
                } catch (ApiError e) {
                    body = error(e.mCode, e.getMessage());
                    status = path.equals(INTEGRATION_PATH) ? 200 : e.mStatus;
                } catch (RuntimeException e) {
                    body = error(500, String.valueOf(e));
                    status = 500;
                }
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            byte[] bytes = absoluteImageUrls(body, "http://" + host).toString().getBytes(StandardCharsets.UTF_8);
            if (isOutdated(exchange.getRequestHeaders().getFirst("X-App-Version"))) {
                exchange.getResponseHeaders().set("X-Update-Action", "force_update");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private JsonElement answer(HttpExchange exchange, String method, String path) throws IOException, ApiError {
        for (Route route : mRoutes) {
            Matcher matcher = route.mPath.matcher(path);
            if (route.mMethod.equals(method) && matcher.matches()) {
                Request request = new Request(exchange, matcher);
                if (!route.mOpen) {
                    request.mUser = mState.mUsersByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Security-Token")));
                    if (request.mUser == null) {
                        throw new ApiError(401, "invalid security token");
                    }
                }
                return route.mHandler.handle(request);
            }
        }
        throw new ApiError(404, method + " " + path + " is not served");
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = null;
        if (name.startsWith("users/")) {
            synchronized (mState) {
                for (BackendState.User user : mState.mUsersByUid.values()) {
                    if (name.equals("users/" + user.mNumber + ".jpg")) {
                        bytes = user.mImage;
                    }
                }
            }
        } else {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Strings starting with /images/ become URLs on this server. */
    private static JsonElement absoluteImageUrls(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), absoluteImageUrls(e.getValue(), base)));
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(absoluteImageUrls(e, base)));
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private boolean isOutdated(String appVersion) {
        if (appVersion == null) {
            return false;
        }
        String[] app = appVersion.split("\\.");
        String[] min = string(mState.mSeed, "min_app_version").split("\\.");
        for (int i = 0; i < Math.max(app.length, min.length); i++) {
            int a = i < app.length ? Integer.parseInt(app[i].replaceAll("\\D", "0")) : 0;
            int m = i < min.length ? Integer.parseInt(min[i]) : 0;
            if (a != m) {
                return a < m;
            }
        }
        return false;
    }

    // ---- the API

    private BackendServer(BackendState state) {
        mState = state;
        mRoutes.add(new Route("POST", "/api/auth/sign_up", true, this::signUp));
        mRoutes.add(new Route("POST", "/api/auth/sign_in", true, this::signIn));
        route("GET", Pattern.quote(INTEGRATION_PATH), r -> {
            if (r.mUser.mProfile == null) {
                throw new ApiError(404, "the profile is not registered");
            }
            return mState.profileJson(r.mUser);
        });
        route("POST", "/api/v1/profile", r -> saveProfile(r, true));
        route("PATCH", "/api/v1/profile", r -> saveProfile(r, false));
        route("GET", "/api/v1/licenses", r -> mState.mSeed.get("licenses"));
        route("GET", "/api/v1/profile/run_mile", r -> mState.runMile(r.mUser));
        route("GET", "/api/v1/stamps", this::stamps);
        route("GET", "/api/v1/stamps/pickers", r -> {
            List<JsonObject> pickers = new ArrayList<>();
            for (JsonObject picker : mState.seedList("stamp_pickers")) {
                JsonObject json = picker.deepCopy();
                json.addProperty("count", stamps(r.mUser, string(picker, "type"), string(picker, "event_id")).size());
                pickers.add(json);
            }
            return array(pickers);
        });
        route("GET", "/api/v1/importable_races", r -> {
            List<JsonObject> races = new ArrayList<>();
            for (JsonObject race : mState.seedList("races")) {
                if ("importable".equals(string(race, "status")) && !r.mUser.mEntryTypes.containsKey(string(race, "id"))) {
                    races.add(mState.raceJson(r.mUser, race));
                }
            }
            return page(r, races, "races", 20);
        });
        route("POST", "/api/v1/import/([^/]+)", this::importRace);
        route("GET", "/api/v1/races/(entries|completed)", r -> {
            List<JsonObject> races = new ArrayList<>();
            for (JsonObject race : mState.races(r.mUser)) {
                if ("completed".equals(string(race, "status")) == r.path(1).equals("completed")) {
                    races.add(mState.raceJson(r.mUser, race));
                }
            }
            return array(races);
        });
        route("GET", "/api/v1/races/runnet/([^/]+)", r -> {
            for (JsonObject race : mState.races(r.mUser)) {
                if (r.path(1).equals(string(race, "runnet_id"))) {
                    return mState.raceJson(r.mUser, race);
                }
            }
            throw new ApiError(404, 465, "no race for this RUNNET id");
        });
        route("GET", "/api/v1/races/([^/]+)", r -> mState.raceJson(r.mUser, race(r)));
        route("GET", "/api/v1/races/([^/]+)/checkins", r -> {
            JsonObject race = race(r);
            JsonObject json = mState.raceJson(r.mUser, race);
            JsonArray checkins = new JsonArray();
            for (JsonObject checkin : objects(race.get("checkins"))) {
                checkins.add(mState.checkinJson(r.mUser, checkin));
                r.mUser.mSeenCheckins.add(checkin.get("id").getAsInt());
            }
            json.add("checkins", checkins);
            return json;
        });
        route("GET", "/api/v1/races/([^/]+)/boards", r -> {
            List<JsonObject> boards = objects(race(r).get("boards"));
            boards.sort(Comparator.comparing((JsonObject b) -> string(b, "deliver_at")).reversed());
            r.mUser.mSeenBoards.put(r.path(1), boards.size());
            return page(r, boards, "boards", 20);
        });
        route("GET", "/api/v1/races/([^/]+)/entry_cards", r -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject card : objects(race(r).get("entry_cards"))) {
                cards.add(mState.entryCardJson(r.mUser, card));
            }
            return array(cards);
        });
        route("GET", "/api/v1/results/pickers", r -> pickers(r.mUser, "results", false));
        route("GET", "/api/v1/results(?:/races/(\\d+))?", this::results);
        route("GET", "/api/v1/photos/pickers", r -> pickers(r.mUser, "photos", true));
        route("GET", "/api/v1/photos(?:/races/(\\d+))?", this::photos);
        route("GET", "/api/v1/photos/(\\d+)/(favourite|unfavourite)", this::favourite);
        route("GET", "/api/v1/information", this::information);
        route("GET", "/api/v1/entry_cards/(\\d+)", r -> mState.entryCardJson(r.mUser, entryCard(r)[1]));
        route("POST", "/api/v1/entry_cards/(\\d+)/agree", this::agree);
        route("POST", "/api/v1/runnet/authentication", this::runnetAuthentication);
        route("GET", "/api/v1/checkins", r -> {
            List<JsonObject> checkins = new ArrayList<>();
            for (JsonObject[] pair : mState.checkins(r.mUser)) {
                checkins.add(mState.checkinJson(r.mUser, pair[1]));
                r.mUser.mSeenCheckins.add(pair[1].get("id").getAsInt());
            }
            return array(checkins);
        });
        route("GET", "/api/v1/checkins/arrival", r -> {
            List<JsonObject> checkins = new ArrayList<>();
            for (JsonObject[] pair : mState.checkins(r.mUser)) {
                int id = pair[1].get("id").getAsInt();
                if (!r.mUser.mSeenCheckins.contains(id) && !r.mUser.mFinishedCheckins.contains(id)) {
                    checkins.add(mState.checkinJson(r.mUser, pair[1]));
                }
            }
            return array(checkins);
        });
        route("GET", "/api/v1/checkins/notify", r -> {
            JsonObject json = new JsonObject();
            json.addProperty("count", mState.unreadCheckinCount(r.mUser));
            json.addProperty("has_unread_race_result", mState.unreadResultCount(r.mUser));
            json.addProperty("unread_information_count", mState.unreadInformationCount(r.mUser));
            return json;
        });
        route("POST", "/api/v1/checkins/(\\d+)/mine", this::checkin);
        route("POST", "/api/v1/notifications", r -> {
            r.mUser.mDeviceToken = required(r.field("device_token"), "device_token");
            return simple();
        });
    }

    private JsonElement signUp(Request r) throws ApiError {
        String uid = required(r.field("uid"), "uid");
        String secretKey = required(r.field("secret_key"), "secret_key");
        if (secretBytes(secretKey).length != 16) {
            throw new ApiError(400, "secret_key must be 16 bytes");
        }
        if (mState.mUsersByUid.containsKey(uid)) {
            throw new ApiError(400, "uid is already signed up");
        }
        mState.mUsersByUid.put(uid, new BackendState.User(mState.mUsersByUid.size() + 1, uid, secretKey));
        JsonObject json = new JsonObject();
        json.addProperty("message", "signed up");
        return json;
    }

    /** Never 401: the app answers a 401 by signing in again. */
    private JsonElement signIn(Request r) throws ApiError {
        BackendState.User user = mState.mUsersByUid.get(required(r.field("uid"), "uid"));
        String signature = required(r.field("signature"), "signature");
        String timestamp = required(r.field("timestamp"), "timestamp");
        if (user == null) {
            throw new ApiError(400, "unknown uid");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(user.mSecretKey.getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
            String expected = hex(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
            if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), signature.getBytes(StandardCharsets.US_ASCII))) {
                throw new ApiError(400, "signature does not match");
            }
            double seconds = Double.parseDouble(timestamp);
            if (Math.abs(System.currentTimeMillis() / 1000d - seconds) > 600) {
                throw new ApiError(400, "timestamp is too far from now");
            }
            byte[] token = new byte[16];
            RANDOM.nextBytes(token);
            mState.mUsersByToken.remove(user.mSecurityToken);
            user.mSecurityToken = hex(token);
            mState.mUsersByToken.put(user.mSecurityToken, user);

            JsonObject credential = new JsonObject();
            credential.addProperty("security_token", user.mSecurityToken);
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretBytes(user.mSecretKey), "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(credential.toString().getBytes(StandardCharsets.UTF_8));
            byte[] value = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, value, 0, iv.length);
            System.arraycopy(sealed, 0, value, iv.length, sealed.length);
            JsonObject json = new JsonObject();
            json.addProperty("credential", Base64.getUrlEncoder().encodeToString(value));
            return json;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "timestamp is not a number");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement saveProfile(Request r, boolean register) throws ApiError {
        Map<String, byte[]> parts = r.parts();
        if (!register && r.mUser.mProfile == null) {
            throw new ApiError(404, "the profile is not registered");
        }
        if (register && (text(parts, "firstname").isBlank() || text(parts, "lastname").isBlank())) {
            throw new ApiError(400, "firstname and lastname are required");
        }
        JsonObject profile = mState.ensureProfile(r.mUser);
        for (String field : new String[] {"firstname", "lastname", "firstname_kana", "lastname_kana", "birthday",
                "gender", "experiences", "jaaf_number", "blood_type"}) {
            if (parts.containsKey(field)) {
                profile.addProperty(field, text(parts, field));
            }
        }
        if (parts.containsKey("license")) {
            List<JsonObject> licenses = new ArrayList<>();
            for (JsonObject license : mState.seedList("licenses")) {
                if (("," + text(parts, "license") + ",").contains("," + license.get("id").getAsInt() + ",")) {
                    licenses.add(license);
                }
            }
            profile.add("licenses", array(licenses));
        }
        if (parts.containsKey("image") && parts.get("image").length > 0) {
            r.mUser.mImage = parts.get("image");
            profile.addProperty("image", "/images/users/" + r.mUser.mNumber + ".jpg");
        }
        profile.addProperty("updated_at", BackendState.now());
        return mState.profileJson(r.mUser);
    }

    private JsonElement runnetAuthentication(Request r) throws ApiError {
        for (JsonObject account : mState.seedList("runnet_accounts")) {
            if (string(account, "runnet_user_id").equals(r.field("runnet_user_id"))
                    && string(account, "password").equals(r.field("password"))) {
                JsonObject profile = mState.ensureProfile(r.mUser);
                account.getAsJsonObject("profile").entrySet().forEach(e -> profile.add(e.getKey(), e.getValue().deepCopy()));
                profile.addProperty("linked_to_runnet", true);
                profile.addProperty("runnet_user_number", string(account, "runnet_user_number"));
                profile.addProperty("updated_at", BackendState.now());
                r.mUser.mRunnetAccount = account;
                return mState.profileJson(r.mUser);
            }
        }
        // code 401 in the body is what the app reads; the status is not 401, which would sign in again
        throw new ApiError(400, 401, "no RUNNET account with this id and password");
    }

    private List<JsonObject> stamps(BackendState.User user, String type, String eventId) {
        List<JsonObject> stamps = new ArrayList<>();
        for (JsonObject stamp : mState.stamps(user)) {
            if ((type == null || type.equals("all") || type.equals(string(stamp, "stamp_type")))
                    && (eventId == null || eventId.equals(string(stamp, "event_id")))) {
                stamps.add(stamp);
            }
        }
        return stamps;
    }

    private JsonElement stamps(Request r) throws ApiError {
        String orderBy = r.query("order_by") == null ? "asc" : r.query("order_by");
        List<JsonObject> stamps = stamps(r.mUser, r.query("stamp_type"), r.query("event_id"));
        Comparator<JsonObject> byDate = Comparator.comparing(s -> string(s, "checkin_date"));
        stamps.sort(orderBy.equals("desc") ? byDate.reversed() : byDate);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject stamp : stamps) {
            JsonObject json = stamp.deepCopy();
            json.remove("event_id");
            shown.add(json);
        }
        JsonObject envelope = page(r, shown, "stamps", 9);
        envelope.addProperty("stamp_type", r.query("stamp_type") == null ? "all" : r.query("stamp_type"));
        envelope.addProperty("order_by", orderBy);
        return envelope;
    }

    private JsonElement importRace(Request r) throws ApiError {
        JsonObject race = null;
        for (JsonObject seedRace : mState.seedList("races")) {
            if (r.path(1).equals(string(seedRace, "id")) && string(seedRace, "run_pass_code") != null) {
                race = seedRace;
            }
        }
        if (race == null) {
            throw new ApiError(404, "no race to import with this id");
        }
        String code = r.field("run_pass_code");
        int entryType;
        if (code == null) {
            if (!race.get("public_bulletin_board").getAsBoolean()) {
                throw new ApiError(400, "this race has no public board");
            }
            entryType = Math.max(1, mState.entryType(r.mUser, race));
        } else if (code.equals(string(race, "run_pass_code"))) {
            entryType = 2;
        } else {
            throw new ApiError(400, "the run pass code is wrong");
        }
        r.mUser.mEntryTypes.put(string(race, "id"), entryType);
        return mState.raceJson(r.mUser, race);
    }

    /** Picker entries of this device's races that have results or photos, after one for them all (no race_id). */
    private JsonElement pickers(BackendState.User user, String list, boolean withCount) {
        List<JsonObject> pickers = new ArrayList<>();
        JsonObject all = new JsonObject();
        all.addProperty("display_text", "All races");
        pickers.add(all);
        int total = 0;
        for (JsonObject race : mState.races(user)) {
            int count = race.getAsJsonArray(list).size();
            total += count;
            if (count > 0) {
                JsonObject picker = new JsonObject();
                picker.addProperty("display_text", string(race, "race_name"));
                picker.addProperty("race_id", Integer.parseInt(string(race, "id")));
                if (withCount) {
                    picker.addProperty("count", count);
                }
                pickers.add(picker);
            }
        }
        if (withCount) {
            all.addProperty("count", total);
        }
        return array(pickers);
    }

    /** This device's races with the given list, or the one race of path group 1 (a picker id). */
    private List<JsonObject> filteredRaces(Request r, String list) throws ApiError {
        List<JsonObject> races = new ArrayList<>();
        for (JsonObject race : mState.races(r.mUser)) {
            if (race.getAsJsonArray(list).size() > 0 && (r.path(1) == null || r.path(1).equals(string(race, "id")))) {
                races.add(race);
            }
        }
        if (r.path(1) != null && races.isEmpty()) {
            throw new ApiError(404, "no " + list + " for this race");
        }
        return races;
    }

    private JsonObject withUnreadCounts(JsonObject json, BackendState.User user) {
        json.addProperty("has_unread_race_result", mState.unreadResultCount(user));
        json.addProperty("unread_checkin_count", mState.unreadCheckinCount(user));
        json.addProperty("unread_count", mState.unreadInformationCount(user));
        return json;
    }

    private JsonElement results(Request r) throws ApiError {
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject race : filteredRaces(r, "results")) {
            JsonObject result = new JsonObject();
            result.add("race_name", race.get("race_name"));
            result.add("term_from", race.get("term_from"));
            result.add("term_to", race.get("term_to"));
            result.add("items", mState.resultItems(r.mUser, race));
            results.add(result);
            r.mUser.mReadResults.add(string(race, "id"));
        }
        JsonObject json = new JsonObject();
        json.add("results", array(results));
        return withUnreadCounts(json, r.mUser);
    }

    private JsonElement photos(Request r) throws ApiError {
        List<JsonObject> racePhotos = new ArrayList<>();
        for (JsonObject race : filteredRaces(r, "photos")) {
            JsonObject racePhoto = new JsonObject();
            racePhoto.addProperty("race_id", Integer.parseInt(string(race, "id")));
            racePhoto.add("race_name", race.get("race_name"));
            List<JsonObject> photos = new ArrayList<>();
            for (JsonObject photo : objects(race.get("photos"))) {
                photos.add(mState.photoJson(r.mUser, photo));
            }
            racePhoto.add("photos", array(photos));
            racePhoto.add("term_from", race.get("term_from"));
            racePhoto.add("term_to", race.get("term_to"));
            racePhotos.add(racePhoto);
            r.mUser.mSeenPhotos.add(string(race, "id"));
        }
        JsonObject json = new JsonObject();
        json.add("race_photos", array(racePhotos));
        return withUnreadCounts(json, r.mUser);
    }

    private JsonElement favourite(Request r) throws ApiError {
        int id = Integer.parseInt(r.path(1));
        for (JsonObject race : mState.races(r.mUser)) {
            for (JsonObject photo : objects(race.get("photos"))) {
                if (photo.get("id").getAsInt() == id) {
                    r.mUser.mFavourites.put(id, r.path(2).equals("favourite"));
                    return simple();
                }
            }
        }
        throw new ApiError(404, "no photo with this id");
    }

    private JsonElement information(Request r) throws ApiError {
        List<JsonObject> information = mState.seedList("information");
        information.sort(Comparator.comparing((JsonObject i) -> string(i, "deliver_at")).reversed());
        JsonObject envelope = page(r, information, "information", 10);
        for (JsonElement shown : envelope.getAsJsonArray("information")) {
            r.mUser.mOpenedInformation.add(shown.getAsJsonObject().get("id").getAsInt());
        }
        // rows delivered after last_accessed show as new; the first page moves it on
        if (r.query("page", 1) == 1) {
            r.mUser.mShownLastAccessed = r.mUser.mLastAccessed;
            r.mUser.mLastAccessed = BackendState.now();
        }
        envelope.add("last_accessed", r.mUser.mShownLastAccessed == null ? JsonNull.INSTANCE : new JsonPrimitive(r.mUser.mShownLastAccessed));
        return envelope;
    }

    private JsonElement agree(Request r) throws ApiError {
        JsonObject card = entryCard(r)[1];
        JsonObject contact = card.get("emergency_contact").isJsonObject()
                ? card.getAsJsonObject("emergency_contact").deepCopy() : new JsonObject();
        for (String field : new String[] {"contact_name", "contact_relationship", "contact_phone_number"}) {
            if (r.field(field) == null || r.field(field).isBlank()) {
                throw new ApiError(400, "every item of the emergency contact must be filled in");
            }
            contact.addProperty(field, r.field(field));
        }
        Map<Integer, String> values = new HashMap<>();
        Integer lastId = null;
        for (String[] pair : r.form()) {
            if (pair[0].equals("emergency_contact_items[][id]")) {
                lastId = Integer.valueOf(pair[1]);
            } else if (pair[0].equals("emergency_contact_items[][value]") && lastId != null) {
                values.put(lastId, pair[1]);
            }
        }
        for (JsonObject item : objects(contact.get("emergency_contact_items"))) {
            String value = values.get(item.get("id").getAsInt());
            if (item.get("required").getAsBoolean() && (value == null || value.isBlank())) {
                throw new ApiError(400, "every required item must be filled in: " + string(item, "name"));
            }
            item.addProperty("value", value);
        }
        JsonObject agreement = new JsonObject();
        agreement.add("emergency_contact", contact);
        agreement.addProperty("agree_at", BackendState.now());
        r.mUser.mAgreements.put(card.get("id").getAsInt(), agreement);
        return mState.entryCardJson(r.mUser, card);
    }

    private JsonElement checkin(Request r) throws ApiError {
        int id = Integer.parseInt(r.path(1));
        JsonObject checkin = null;
        JsonObject race = null;
        for (JsonObject[] pair : mState.checkins(r.mUser)) {
            if (pair[1].get("id").getAsInt() == id) {
                race = pair[0];
                checkin = pair[1];
            }
        }
        if (checkin == null) {
            throw new ApiError(404, "no check-in with this id");
        }
        if (r.mUser.mFinishedCheckins.contains(id)) {
            throw new ApiError(400, "already checked in");
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(required(r.field("latitude"), "latitude"));
            longitude = Double.parseDouble(required(r.field("longitude"), "longitude"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "latitude and longitude must be numbers");
        }
        if (metres(latitude, longitude, checkin.get("latitude").getAsDouble(), checkin.get("longitude").getAsDouble())
                > checkin.get("radius").getAsDouble()) {
            throw new ApiError(461, "you are outside the check-in area");
        }
        String password = string(checkin, "password");
        if (password != null && !password.equals(r.field("password"))) {
            throw new ApiError(463, "the check-in password is wrong");
        }
        r.mUser.mFinishedCheckins.add(id);
        r.mUser.mSeenCheckins.add(id);
        JsonObject stamp = new JsonObject();
        stamp.add("stamp_type", checkin.get("stamp_type"));
        stamp.add("stamp_url", checkin.get("stamp_url"));
        stamp.add("checkin_name", checkin.get("event_name"));
        stamp.addProperty("checkin_date", BackendState.now());
        stamp.addProperty("event_id", Integer.parseInt(string(race, "id")));
        r.mUser.mEarnedStamps.add(stamp);
        return mState.checkinJson(r.mUser, checkin);
    }

    // ---- helpers

    private JsonObject race(Request r) throws ApiError {
        JsonObject race = mState.race(r.mUser, r.path(1));
        if (race == null) {
            throw new ApiError(404, "no race with this id");
        }
        return race;
    }

    private JsonObject[] entryCard(Request r) throws ApiError {
        JsonObject[] card = mState.entryCard(r.mUser, Integer.parseInt(r.path(1)));
        if (card == null) {
            throw new ApiError(404, "no entry card with this id");
        }
        return card;
    }

    /** An envelope {page, count, per_page, key: the page's items}; page is 1-based. */
    private static JsonObject page(Request r, List<JsonObject> items, String key, int perPageDefault) throws ApiError {
        int page = r.query("page", 1);
        int perPage = r.query("per_page", perPageDefault);
        if (page < 1 || perPage < 1) {
            throw new ApiError(400, "page and per_page start at 1");
        }
        int from = Math.min(items.size(), (page - 1) * perPage);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("page", page);
        envelope.addProperty("count", items.size());
        envelope.addProperty("per_page", String.valueOf(perPage));
        envelope.add(key, array(items.subList(from, Math.min(items.size(), from + perPage))));
        return envelope;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static JsonObject simple() {
        JsonObject json = new JsonObject();
        json.addProperty("result", 1);
        return json;
    }

    private static String required(String value, String name) throws ApiError {
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, name + " is required");
        }
        return value;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] bytes = parts.get(name);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] secretBytes(String secretKey) throws ApiError {
        try {
            return Base64.getUrlDecoder().decode(secretKey);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "secret_key is not base64url");
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Distance on the earth's surface (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}

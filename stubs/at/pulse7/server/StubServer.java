/*
 * Stands in for the app's REST server, which cannot be had. It serves the paths and JSON bodies that
 * the app's Retrofit interfaces in at.pulse7.android.rest declare, under /api/v1, on 127.0.0.1, with
 * the JDK's com.sun.net.httpserver and Gson. All state is held in memory and is lost on stop().
 *
 * Every call but sign in, sign up and the profile images needs the token of a signed-in account in
 * the Authorization header (the token as it is, no prefix); without one it answers 401. Dates are
 * written and read as DATE_FORMAT. Errors answer with an ApiResult body {success:false, message}.
 *
 * Cards exist only when a test adds them with addCard(); their subscription ends at validUntil (null:
 * never), after which the card is Locked and its measurements answer 460.
 *
 * The measurement analysis is a stand-in too, by these plain formulas over the resting RR values'
 * intervalToNext (ms, values above 0; the breathing values are stored but not used):
 *   bpm                     = 60000 / mean interval
 *   hrvIndex                = RMSSD = sqrt(mean of (rr[i+1] - rr[i])^2)
 *   regeneration            = clamp(2 * hrvIndex, 0, 100)
 *   stress                  = clamp(bpm - hrvIndex, 0, 100)
 *   recommendationEndurance = regeneration
 *   recommendationStrength  = clamp((regeneration + 100 - stress) / 2, 0, 100)
 *   recommendation          = (recommendationEndurance + recommendationStrength) / 2
 *   bioAge                  = clamp(120 - 25 * ln(hrvIndex), 10, 90)
 * Fewer than 2 intervals make the measurement Failed. Heart-rate limits (upper limits of the zones)
 * follow Karvonen: max = 220 - age (age 30 when unknown), rest = the resting bpm (for the account:
 * the mean bpm of its calculated measurements, 60 when it has none), and
 * reg, ga1, ga2, eb = rest + 60, 70, 80, 90 % of (max - rest), intMax = max.
 */
package at.pulse7.server;

import at.pulse7.android.beans.card.CardType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** The one date format of both sides. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** The header that carries the stored authToken. */
    public static final String AUTH_HEADER = "Authorization";

    /** Larger profile images answer 413. */
    public static final int MAX_IMAGE_BYTES = 1024 * 1024;

    private static final String API = "/api/v1";

    public static Gson gson() {
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    }

    private static class Account {
        long id;
        String email, password;
        JsonObject person;
        byte[] image;
        int imageVersion;
        /** Manual limits; null while they are automatic. */
        JsonObject limits;
        List<String> trainerCodes = new ArrayList<>();
    }

    private static class Card {
        long id;
        String code;
        CardType type;
        Date validUntil;
        Account owner;
    }

    private static class Measurement {
        Account owner;
        Card card;
        JsonObject data;
        long modified;
        List<Integer> rr;
        JsonElement rrBreathing, ecg;
    }

    private static class Chat {
        Account sender, recipient;
        Date sentDate;
        String text;
    }

    /** Answers with an HTTP error status. */
    private static class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<Long, Account> devices = new HashMap<>();
    private final Map<UUID, Measurement> measurements = new LinkedHashMap<>();
    private final List<Chat> chats = new ArrayList<>();
    private String minAppVersion = "0";
    private long nextId = 1;
    private long lastTime;
    private HttpServer server;

    /** Listens on 127.0.0.1 at the port (0: any free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes a card code known; validUntil null means the subscription never ends. */
    public synchronized void addCard(String code, CardType type, Date validUntil) {
        Card card = new Card();
        card.id = nextId++;
        card.code = code;
        card.type = type;
        card.validUntil = validUntil;
        cards.put(code, card);
    }

    /** Moves the end of a card's subscription, e.g. into the past to expire it. */
    public synchronized void setCardValidUntil(String code, Date validUntil) {
        cards.get(code).validUntil = validUntil;
    }

    /** Creates an account directly (e.g. a trainer's), owning the given added cards; returns its person id. */
    public synchronized long addAccount(String email, String password, String firstName, String lastName, String... cardCodes) {
        Account account = newAccount(email, password, firstName, lastName);
        for (String code : cardCodes) {
            cards.get(code).owner = account;
        }
        return account.id;
    }

    /** A message from one account to another, as if the sender had sent it. */
    public synchronized void sendChat(String fromEmail, String toEmail, String text) {
        addChat(accounts.get(fromEmail), accounts.get(toEmail), text);
    }

    /** Devices registering with an older appVersion answer 403. */
    public synchronized void setMinAppVersion(String version) {
        minAppVersion = version;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith(API + "/images/")) {
                out = image(path.substring(API.length() + 8));
                type = out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject in = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
                out = gson.toJson(route(ex, path.startsWith(API) ? path.substring(API.length()) : path, in))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Status e) {
            status = e.code;
            out = gson.toJson(result(false, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // a malformed or incomplete body
            status = 400;
            out = gson.toJson(result(false, e.toString())).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex, String path, JsonObject in) {
        String call = ex.getRequestMethod() + " " + path;
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (call.equals("POST /auth/signin")) {
            Account account = accounts.get(str(in, "identifier"));
            if (account == null || !account.password.equals(str(in, "password"))) {
                throw new Status(401, "wrong email or password");
            }
            return token(account);
        } else if (call.equals("POST /auth/signup")) {
            return signUp(in);
        }
        String token = ex.getRequestHeaders().getFirst(AUTH_HEADER);
        Account a = token == null ? null : tokens.get(token);
        if (a == null) {
            throw new Status(401, "not signed in");
        }
        switch (call) {
            case "POST /auth/signout":
                tokens.remove(token);
                return result(true, null);
            case "POST /auth/password":
                checkPassword(a, str(in, "oldPassword"));
                a.password = required(in, "newPassword");
                return result(true, null);
            case "POST /auth/email":
                String email = required(in, "email");
                if (accounts.containsKey(email)) {
                    throw new Status(409, "email taken");
                }
                accounts.remove(a.email);
                a.email = email;
                accounts.put(email, a);
                return result(true, null);
            case "POST /auth/delete":
                if (!a.email.equals(str(in, "eml"))) {
                    return result(false, "email does not match the account");
                }
                deleteAccount(a);
                return result(true, null);
            case "GET /person":
                return a.person;
            case "PUT /person":
                JsonObject person = in.deepCopy();
                person.addProperty("id", a.id);
                person.add("imageUrl", a.person.get("imageUrl"));
                a.person = person;
                return person;
            case "POST /person/image":
                return uploadImage(a, in, ex.getRequestHeaders().getFirst("Host"));
            case "DELETE /person/image":
                a.image = null;
                a.person.remove("imageUrl");
                return result(true, null);
            case "POST /devices":
                return registerDevice(a, in);
            case "POST /cards":
                return registerCard(a, required(in, "cardCode"));
            case "POST /chat":
                Account recipient = accountById(in.get("recipientPersonId").getAsLong());
                return chat(addChat(a, recipient, required(in, "text")));
            case "GET /heartrate":
                return a.limits != null ? a.limits : limits(restingBpm(a), age(a));
            case "PUT /heartrate":
                a.limits = obj("automatic", false, "reg", in.get("reg"), "ga1", in.get("ga1"), "ga2", in.get("ga2"),
                        "eb", in.get("eb"), "intMax", in.get("intMax"));
                return a.limits;
            case "POST /heartrate/automatic":
                a.limits = null;
                return limits(restingBpm(a), age(a));
            case "GET /heartrate/automatic":
                return limits(restingBpm(a), age(a));
            case "POST /measurements":
                return create(a, in);
            case "POST /measurements/rr":
                return saveRR(a, in);
            case "POST /measurements/ecg":
                return saveECG(a, in);
            case "POST /measurements/meta":
                return saveMeta(a, in);
            case "GET /measurements":
                return find(a, query.get("cardCode"), query.get("lastModified"));
            case "POST /quickchecks":
                return quickcheck(a, in);
            case "GET /trainers":
                JsonArray items = new JsonArray();
                for (String code : a.trainerCodes) {
                    if (cards.get(code).owner != null) {
                        items.add(trainerInfo(cards.get(code)));
                    }
                }
                return obj("items", items);
            case "POST /trainers":
                Card trainer = trainerCard(required(in, "cardCode"));
                if (a.trainerCodes.contains(trainer.code)) {
                    throw new Status(409, "trainer already added");
                }
                a.trainerCodes.add(trainer.code);
                return trainerInfo(trainer);
            case "POST /trainers/remove":
                return a.trainerCodes.remove(str(in, "cardCode")) ? result(true, null) : result(false, "not a trainer of this account");
            default:
                break;
        }
        if (call.startsWith("GET /chat/")) {
            return chats(a, accountById(Long.parseLong(path.substring(6))), query.get("since"));
        } else if (path.startsWith("/measurements/")) {
            Measurement m = measurement(a, UUID.fromString(path.substring(14)));
            if (call.startsWith("GET ")) {
                return get(m);
            } else if (call.startsWith("DELETE ")) {
                m.data.addProperty("state", "Deleted");
                touch(m);
                return result(true, null);
            }
        }
        throw new Status(404, "no such path: " + call);
    }

    // accounts

    private Account newAccount(String email, String password, String firstName, String lastName) {
        Account account = new Account();
        account.id = nextId++;
        account.email = email;
        account.password = password;
        account.person = obj("id", account.id, "firstName", firstName, "lastName", lastName);
        accounts.put(email, account);
        return account;
    }

    private JsonObject signUp(JsonObject in) {
        String email = required(in, "email1");
        String password = required(in, "password1");
        if (!email.equals(str(in, "email2")) || !password.equals(str(in, "password2"))) {
            throw new Status(400, "emails or passwords differ");
        }
        if (accounts.containsKey(email)) {
            throw new Status(409, "email taken");
        }
        return token(newAccount(email, password, str(in, "firstName"), str(in, "lastName")));
    }

    private JsonObject token(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return obj("token", token, "subscriptionInfo", subscription(account), "personalData", account.person);
    }

    private void checkPassword(Account a, String password) {
        if (!a.password.equals(password)) {
            throw new Status(403, "wrong password");
        }
    }

    private void deleteAccount(Account a) {
        accounts.remove(a.email);
        tokens.values().removeIf(x -> x == a);
        devices.values().removeIf(x -> x == a);
        measurements.values().removeIf(m -> m.owner == a);
        chats.removeIf(c -> c.sender == a || c.recipient == a);
        for (Card card : cards.values()) {
            if (card.owner == a) {
                card.owner = null;
            }
        }
    }

    private Account accountById(long id) {
        for (Account account : accounts.values()) {
            if (account.id == id) {
                return account;
            }
        }
        throw new Status(404, "no such person");
    }

    private Object uploadImage(Account a, JsonObject in, String host) {
        JsonArray data = in.getAsJsonArray("data");
        if (data.size() == 0) {
            throw new Status(400, "empty image");
        } else if (data.size() > MAX_IMAGE_BYTES) {
            throw new Status(413, "image too large");
        }
        byte[] image = new byte[data.size()];
        for (int i = 0; i < image.length; i++) {
            image[i] = data.get(i).getAsByte();
        }
        a.image = image;
        a.imageVersion++;
        a.person.addProperty("imageUrl", "http://" + host + API + "/images/" + a.id + "-" + a.imageVersion);
        return a.person;
    }

    /** name is "personId-version" as the URL that the upload returned. */
    private byte[] image(String name) {
        String[] parts = name.split("-");
        Account a = accountById(Long.parseLong(parts[0]));
        if (a.image == null || a.imageVersion != Integer.parseInt(parts[1])) {
            throw new Status(404, "no such image");
        }
        return a.image;
    }

    // devices and cards

    private JsonObject registerDevice(Account a, JsonObject in) {
        if (compareVersions(str(in, "appVersion"), minAppVersion) < 0) {
            throw new Status(403, "app version outdated");
        }
        JsonElement given = in.get("deviceId");
        long id = given != null && !given.isJsonNull() && devices.get(given.getAsLong()) == a ? given.getAsLong() : nextId++;
        devices.put(id, a);
        return obj("deviceId", id, "subscriptionInfo", subscription(a));
    }

    /** Compares dotted versions number by number; parts that are no number count as 0. */
    private static int compareVersions(String v1, String v2) {
        String[] p1 = String.valueOf(v1).split("\\."), p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            int c = Integer.compare(versionPart(p1, i), versionPart(p2, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject registerCard(Account a, String code) {
        Card card = cards.get(code);
        if (card == null) {
            throw new Status(404, "unknown card");
        } else if (card.owner != null && card.owner != a) {
            throw new Status(409, "card taken");
        } else if (expired(card)) {
            throw new Status(460, "subscription expired");
        }
        card.owner = a;
        return obj("cardInfo", cardInfo(card));
    }

    private boolean expired(Card card) {
        return card.validUntil != null && card.validUntil.before(new Date());
    }

    private JsonObject cardInfo(Card card) {
        String state = card.owner == null ? "Available" : expired(card) ? "Locked" : "Active";
        return obj("id", card.id, "code", card.code, "state", state, "cardType", card.type);
    }

    private JsonObject subscription(Account a) {
        JsonArray cardInfos = new JsonArray();
        for (Card card : cards.values()) {
            if (card.owner == a) {
                cardInfos.add(cardInfo(card));
            }
        }
        return obj("cardInfos", cardInfos);
    }

    /** A card of the account: unknown 404, another account's 403, expired 460. */
    private Card ownCard(Account a, String code) {
        Card card = code == null ? null : cards.get(code);
        if (card == null) {
            throw new Status(404, "unknown card");
        } else if (card.owner != a) {
            throw new Status(403, "not your card");
        }
        return card;
    }

    private void checkSubscription(Card card) {
        if (expired(card)) {
            throw new Status(460, "subscription expired");
        }
    }

    // measurements

    private Measurement measurement(Account a, UUID clientId) {
        Measurement m = measurements.get(clientId);
        if (m == null || m.data.get("state").getAsString().equals("Deleted")) {
            throw new Status(404, "unknown measurement");
        } else if (m.owner != a) {
            throw new Status(403, "not your measurement");
        }
        return m;
    }

    /** The measurement of the body's clientId, checked for its owner and subscription. */
    private Measurement writable(Account a, JsonObject in) {
        Measurement m = measurement(a, UUID.fromString(required(in, "clientId")));
        checkSubscription(m.card);
        return m;
    }

    private JsonObject create(Account a, JsonObject in) {
        UUID clientId = UUID.fromString(required(in, "clientId"));
        Card card = ownCard(a, str(in, "cardCode"));
        checkSubscription(card);
        if (measurements.containsKey(clientId)) {
            throw new Status(409, "measurement exists");
        }
        Measurement m = new Measurement();
        m.owner = a;
        m.card = card;
        m.data = obj("clientId", clientId, "cardCode", card.code, "measurementType", required(in, "measurementType"),
                "state", "Existing", "clientTime", required(in, "clientTime"), "cardId", card.id);
        touch(m);
        measurements.put(clientId, m);
        return master(m);
    }

    private JsonObject saveRR(Account a, JsonObject in) {
        Measurement m = writable(a, in);
        if (m.rr != null) {
            throw new Status(461, "RR values already uploaded");
        }
        m.rr = intervals(in.getAsJsonArray("rrValuesResting"));
        m.rrBreathing = in.get("rrValuesBreathing");
        m.data.addProperty("state", "RRAvailable");
        touch(m);
        return master(m);
    }

    private JsonObject saveECG(Account a, JsonObject in) {
        Measurement m = writable(a, in);
        if (m.ecg != null) {
            throw new Status(461, "ECG already uploaded");
        }
        JsonElement samples = in.get("samples");
        if (samples == null || !samples.isJsonArray() || samples.getAsJsonArray().size() == 0) {
            throw new Status(463, "no ECG samples");
        }
        m.ecg = samples;
        touch(m);
        return master(m);
    }

    private JsonObject saveMeta(Account a, JsonObject in) {
        Measurement m = writable(a, in);
        for (String key : new String[] {"weight", "sleepDuration", "sleepQuality", "currentPhysicalCondition",
                "workload", "lastTrainingIntensity", "comment"}) {
            m.data.add(key, in.has(key) ? in.get(key) : JsonNull.INSTANCE);
        }
        touch(m);
        return result(true, null);
    }

    /** Analyses the RR values the first time it is asked after they arrived. */
    private JsonObject get(Measurement m) {
        checkSubscription(m.card);
        if (m.data.get("state").getAsString().equals("RRAvailable")) {
            m.data.addProperty("state", analyse(m.data, m.rr) ? "Calculated" : "Failed");
            touch(m);
        }
        return m.data;
    }

    private List<JsonObject> find(Account a, String cardCode, String lastModified) {
        Card card = ownCard(a, cardCode);
        long since = lastModified == null ? Long.MIN_VALUE : parseTime(lastModified);
        List<JsonObject> found = new ArrayList<>();
        for (Measurement m : measurements.values()) {
            if (m.card == card && m.modified > since) {
                found.add(m.data);
            }
        }
        return found;
    }

    /** Epoch milliseconds, or a date in DATE_FORMAT. */
    private long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return parseDate(time).getTime();
        }
    }

    private JsonObject quickcheck(Account a, JsonObject in) {
        if (str(in, "cardCode") != null) {
            checkSubscription(ownCard(a, str(in, "cardCode")));
        }
        JsonObject result = new JsonObject();
        if (!analyse(result, intervals(in.getAsJsonArray("rrValuesResting")))) {
            throw new Status(400, "too few RR values");
        }
        result.remove("recommendation");
        int age = in.has("age") && in.get("age").getAsInt() > 0 ? in.get("age").getAsInt() : 30;
        result.add("heartRateLimits", limits(result.get("bpm").getAsFloat(), age));
        return result;
    }

    private JsonObject master(Measurement m) {
        JsonObject master = new JsonObject();
        for (String key : new String[] {"clientId", "cardCode", "measurementType", "state", "lastModificationTime", "clientTime"}) {
            master.add(key, m.data.get(key));
        }
        return master;
    }

    private void touch(Measurement m) {
        Date now = now();
        m.modified = now.getTime();
        m.data.add("lastModificationTime", gson.toJsonTree(now));
    }

    private static List<Integer> intervals(JsonArray rrValues) {
        List<Integer> intervals = new ArrayList<>();
        for (JsonElement rr : rrValues) {
            int interval = rr.getAsJsonObject().get("intervalToNext").getAsInt();
            if (interval > 0) {
                intervals.add(interval);
            }
        }
        return intervals;
    }

    /** Writes the results of the top comment's formulas into target; false with fewer than 2 intervals. */
    private static boolean analyse(JsonObject target, List<Integer> rr) {
        if (rr.size() < 2) {
            return false;
        }
        double sum = 0, squares = 0;
        for (int i = 0; i < rr.size(); i++) {
            sum += rr.get(i);
            if (i > 0) {
                squares += Math.pow(rr.get(i) - rr.get(i - 1), 2);
            }
        }
        double bpm = 60000 / (sum / rr.size());
        double hrvIndex = Math.sqrt(squares / (rr.size() - 1));
        double regeneration = clamp(2 * hrvIndex, 0, 100);
        double stress = clamp(bpm - hrvIndex, 0, 100);
        double strength = clamp((regeneration + 100 - stress) / 2, 0, 100);
        target.addProperty("bpm", (float) bpm);
        target.addProperty("hrvIndex", (float) hrvIndex);
        target.addProperty("regeneration", (float) regeneration);
        target.addProperty("stress", (float) stress);
        target.addProperty("recommendationEndurance", (float) regeneration);
        target.addProperty("recommendationStrength", (float) strength);
        target.addProperty("recommendation", (float) ((regeneration + strength) / 2));
        target.addProperty("bioAge", (float) clamp(120 - 25 * Math.log(hrvIndex), 10, 90));
        return true;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    // heart-rate limits

    /** Automatic limits by the top comment's formula. */
    private JsonObject limits(double rest, int age) {
        int max = 220 - age;
        double reserve = max - rest;
        return obj("automatic", true, "reg", Math.round(rest + 0.6 * reserve), "ga1", Math.round(rest + 0.7 * reserve),
                "ga2", Math.round(rest + 0.8 * reserve), "eb", Math.round(rest + 0.9 * reserve), "intMax", max);
    }

    private double restingBpm(Account a) {
        double sum = 0;
        int count = 0;
        for (Measurement m : measurements.values()) {
            if (m.owner == a && m.data.get("state").getAsString().equals("Calculated")) {
                sum += m.data.get("bpm").getAsDouble();
                count++;
            }
        }
        return count == 0 ? 60 : sum / count;
    }

    private int age(Account a) {
        JsonElement birthDate = a.person.get("birthDate");
        if (birthDate == null || birthDate.isJsonNull()) {
            return 30;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(parseDate(birthDate.getAsString()));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    // trainers and chat

    /** A trainer is the owner of an added card of type Trainer. */
    private Card trainerCard(String code) {
        Card card = cards.get(code);
        if (card == null || card.type != CardType.Trainer || card.owner == null) {
            throw new Status(404, "no such trainer");
        }
        return card;
    }

    private JsonObject trainerInfo(Card card) {
        JsonObject person = card.owner.person;
        return obj("personId", card.owner.id, "firstName", person.get("firstName"), "lastName", person.get("lastName"),
                "cardId", card.id, "cardCode", card.code, "cardType", card.type, "cardState", cardInfo(card).get("state"),
                "imageUrl", person.get("imageUrl"));
    }

    private Chat addChat(Account sender, Account recipient, String text) {
        Chat chat = new Chat();
        chat.sender = sender;
        chat.recipient = recipient;
        chat.sentDate = now();
        chat.text = text;
        chats.add(chat);
        return chat;
    }

    private JsonObject chat(Chat chat) {
        return obj("sender", chat.sender.person, "recipient", chat.recipient.person, "sentDate", chat.sentDate, "text", chat.text);
    }

    /** The messages between a and other sent after since (all when null), oldest first. */
    private JsonArray chats(Account a, Account other, String since) {
        Date after = since == null ? null : parseDate(since);
        JsonArray list = new JsonArray();
        for (Chat chat : chats) {
            if ((chat.sender == a && chat.recipient == other || chat.sender == other && chat.recipient == a)
                    && (after == null || chat.sentDate.after(after))) {
                list.add(chat(chat));
            }
        }
        return list;
    }

    // helpers

    private JsonObject result(boolean success, String message) {
        return obj("success", success, "message", message);
    }

    /** An object from key, value pairs; values go through Gson, so dates take DATE_FORMAT. */
    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return o;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject in, String key) {
        String value = str(in, key);
        if (value == null || value.isEmpty()) {
            throw new Status(400, key + " missing");
        }
        return value;
    }

    private static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            throw new Status(400, "bad date: " + date);
        }
    }

    /** Strictly increasing, so every change has its own modification time. */
    private Date now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new Date(lastTime);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}

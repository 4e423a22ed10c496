// Stand-in for the app's REST API server (the patient API behind RetrofitClient, and the older v1 API
// behind ApiConnection/ApiRequest), which can't be had here: in memory, seeded on start, and doing the work.
package syvono.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Start with {@code ApiServer.start(0)}, point the app at {@link #url()} (system properties
 * syvono.api.url, syvono.v1.url = url() for the v1 API and syvono.portal.url = url() for the form pages),
 * stop with {@link #stop()}.
 * The patient signs in with {@link #EMAIL} / {@link #PASSWORD}.
 */
public final class ApiServer {

    public static final String EMAIL = "patient@example.com";
    public static final String PASSWORD = "Exercise1!";
    /** The v1 API's key: the api-key header that ApiConnection sends. */
    public static final String V1_API_KEY = "YOUR_API_KEY";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL_FORMAT = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern MOBILE_FORMAT = Pattern.compile("\\+[1-9][0-9]{6,14}");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Voice id (what the app sends as voice_id) -> espeak-ng voice and shown name. */
    private static final Map<String, String[]> VOICES = new LinkedHashMap<>();
    static {
        VOICES.put("Matthew", new String[]{"en-us", "Matthew (US English, male)"});
        VOICES.put("Joanna", new String[]{"en-us+f3", "Joanna (US English, female)"});
        VOICES.put("Brian", new String[]{"en-gb", "Brian (British English, male)"});
        VOICES.put("Amy", new String[]{"en-gb+f2", "Amy (British English, female)"});
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final String base;
    private final V1Api v1 = new V1Api(this);

    // What the server holds; every access is under the server's lock.
    final JsonObject company = new JsonObject();
    final JsonObject therapistAccount = new JsonObject();
    final JsonObject me = new JsonObject();
    String password = PASSWORD;
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> linkTokens = new HashSet<>();
    private final List<JsonObject> folders = new ArrayList<>();
    private final Map<Integer, JsonObject> videos = new TreeMap<>();
    final List<JsonObject> patientVideos = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> painRatings = new ArrayList<>();
    private final List<JsonObject> steps = new ArrayList<>();
    private final List<JsonObject> forms = new ArrayList<>();
    final List<JsonObject> tickets = new ArrayList<>();
    private final List<JsonObject> chatNotifications = new ArrayList<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final Map<String, JsonObject> settings = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    int nextId = 100;

    record StoredFile(String type, byte[] bytes) { }

    record Reply(int status, String type, byte[] body, String location) { }

    record Req(String method, String path, Map<String, String> query,
                       com.sun.net.httpserver.Headers headers, byte[] body) {
        String header(String name) { return headers.getFirst(name); }
        String text() { return new String(body, StandardCharsets.UTF_8); }
        JsonElement json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(text());
        }
        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new IllegalArgumentException("A JSON object is expected.");
            return e.getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- life cycle

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        seed();
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** "http://127.0.0.1:port/" */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- for tests

    /** Issues an invite link token, usable once as login's access_token. */
    public synchronized String inviteToken() {
        String token = newToken();
        linkTokens.add(token);
        me.getAsJsonObject("account").addProperty("onetime_token", token);
        return token;
    }

    /** Makes every issued bearer token invalid. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    /** The stored patient, as GET me answers it. */
    public synchronized JsonObject patient() { return me.deepCopy(); }

    public synchronized List<JsonObject> painRatings() { return copies(painRatings); }

    /** Today's steps, as GET steps/today sums them. */
    public synchronized int stepsToday() { return todaySteps(); }

    public synchronized List<JsonObject> videoLogs() { return copies(logs); }

    public synchronized List<JsonObject> tickets() { return copies(tickets); }

    public synchronized List<JsonObject> chatNotifications() { return copies(chatNotifications); }

    /** Stored settings: key -> {"key", "value"}. */
    public synchronized Map<String, JsonObject> settings() {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        settings.forEach((k, v) -> out.put(k, v.deepCopy()));
        return out;
    }

    /** Stores a setting as POST me/settings does (saved from another device). */
    public synchronized void putSetting(String key, JsonElement value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.add("value", value);
        JsonArray list = new JsonArray();
        list.add(item);
        saveSettings(list);
    }

    /** Each forgot-password request for a known email: {"email", "token", "created_at"}. */
    public synchronized List<JsonObject> passwordResets() { return copies(passwordResets); }

    /** Every request received, as "METHOD path". */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        LocalDateTime now = LocalDateTime.now();
        company.addProperty("id", 1);
        company.addProperty("parent_company_id", 0);
        company.addProperty("name", "Riverside Physiotherapy");
        company.addProperty("logo", base + "media/images/logo.png");
        company.addProperty("url", "https://riverside-physio.example");
        company.addProperty("status", "active");
        company.addProperty("created_at", STAMP.format(now.minusYears(2)));
        company.addProperty("updated_at", STAMP.format(now.minusYears(2)));

        JsonObject therapist = new JsonObject();
        therapist.addProperty("id", 1);
        therapist.addProperty("first_name", "Maya");
        therapist.addProperty("last_name", "Chen");
        therapistAccount.addProperty("id", 2);
        therapistAccount.addProperty("email", "maya.chen@riverside-physio.example");
        therapistAccount.add("onetime_token", JsonNull.INSTANCE);
        therapistAccount.add("therapist", therapist);

        JsonObject details = new JsonObject();
        details.addProperty("id", 7);
        details.addProperty("first_name", "Ana");
        details.addProperty("last_name", "Silva");
        details.addProperty("photo", base + "media/images/patient.png");
        details.addProperty("step_goals", 6000);
        JsonObject account = new JsonObject();
        account.addProperty("id", 3);
        account.addProperty("email", EMAIL);
        account.add("onetime_token", JsonNull.INSTANCE);
        JsonObject mobile = new JsonObject();
        mobile.addProperty("number", "+15551234567");
        me.addProperty("id", 7);
        me.addProperty("account_id", 3);
        me.addProperty("role_key", "patient");
        me.addProperty("company_id", 1);
        me.addProperty("status", "active");
        me.add("details", details);
        me.add("account", account);
        me.add("company", company.deepCopy());
        me.add("mobile", mobile);
        me.addProperty("login_logs_count", 0);
        me.addProperty("by_pass", false);
        me.addProperty("created_at", STAMP.format(now.minusDays(60)));

        folder(1, null, "Knee Rehabilitation", 30);
        folder(2, 1, "Advanced Knee", 10);
        folder(3, null, "Lower Back", 25);
        folder(4, null, "Shoulder Mobility", 5);

        video(1, "Quad Sets", "wibbi", "45.5", "3", "10",
                "Sit with your leg straight. Tighten the muscle on top of your thigh and press the back of your knee down. Hold for five seconds, then relax.");
        video(2, "Straight Leg Raise", "wibbi", "62", "3", "12",
                "Lie on your back with one knee bent. Keep the other leg straight and lift it to the height of the bent knee. Lower it slowly.");
        video(3, "Mini Squats", "personal_video", "38.2", "2", "10",
                "Stand holding a chair. Bend your knees a little, keeping your heels down, then stand up straight again.");
        video(4, "Cat-Camel Stretch", "wibbi", "55", null, null,
                "On hands and knees, round your back up towards the ceiling, then let it sag gently towards the floor. Move slowly.");
        video(5, "Back Care Handout", "personal_pdf", "0", null, null, "How to sit, lift and rest to protect your back.");
        video(6, "Pendulum Swings", "personal_video", "40", "2", "15",
                "Lean on a table with your good arm. Let the other arm hang and swing it gently in small circles.");
        videos.get(5).addProperty("url", base + "media/handouts/5.pdf");

        assign(11, 1, 1, 1, 3, "sets_reps", 30);
        assign(12, 2, 1, 2, 2, "sets_reps", 28);
        assign(13, 3, 2, 1, 2, "sets_reps", 10);
        assign(14, 4, 3, 1, 2, "frequency_duration", 25);
        assign(15, 5, 3, 2, 1, "sets_reps", 24).addProperty("name", "Back care at home (PDF)");
        assign(16, 6, 4, 1, 2, "sets_reps", 3);
        JsonObject catCamel = patientVideos.get(3);
        catCamel.addProperty("frequency", "2");
        catCamel.addProperty("frequency_unit", "day");
        catCamel.addProperty("duration_seconds", "30");

        LocalDate today = LocalDate.now();
        int[][] pastViews = {{11, 1, 2}, {11, 3, 3}, {11, 20, 1}, {11, 40, 2}, {11, 70, 3},
                {12, 1, 1}, {12, 5, 2}, {14, 2, 2}, {13, 8, 1}};
        for (int[] v : pastViews) {
            addLog(v[0], v[2], "default", today.minusDays(v[1]));
        }

        form(1, 1, "Oswestry Disability Index", 2);
        form(2, 1, "Lower Extremity Functional Scale", 1);
        form(3, 2, "Neck Disability Index", 30);

        files.put("media/images/logo.png", new StoredFile("image/png", StubFiles.png(64, 64, 0x1E88E5)));
        files.put("media/images/patient.png", new StoredFile("image/png", StubFiles.png(96, 96, 0x8E24AA)));
        files.put("media/handouts/5.pdf", new StoredFile("application/pdf",
                StubFiles.pdf("Back Care Handout", "Sit tall, bend your knees to lift, and take short walks often.")));
        for (int id : videos.keySet()) {
            files.put("media/thumbnails/" + id + ".png", new StoredFile("image/png", StubFiles.png(160, 90, 0x43A047 + id * 0x101010)));
            if (!"personal_pdf".equals(videos.get(id).get("type").getAsString())) {
                files.put("media/videos/" + id, new StoredFile("audio/wav", StubFiles.wav(440 + 40 * id)));
            }
        }
    }

    private void folder(int id, Integer parent, String name, int daysAgo) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("parent_id", parent);
        f.addProperty("name", name);
        f.addProperty("created_at", STAMP.format(LocalDateTime.now().minusDays(daysAgo)));
        folders.add(f);
    }

    private void video(int id, String title, String type, String duration, String sets, String reps, String description) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("title", title);
        v.addProperty("description", description);
        v.addProperty("duration", duration);
        v.addProperty("thumbnail_url", base + "media/thumbnails/" + id + ".png");
        v.addProperty("url", base + "media/videos/" + id);
        v.addProperty("type", type);
        v.addProperty("sets", sets);
        v.addProperty("reps", reps);
        videos.put(id, v);
    }

    private JsonObject assign(int id, int videoId, int folderId, int rank, int viewsPerDay, String mode, int daysAgo) {
        String created = STAMP.format(LocalDateTime.now().minusDays(daysAgo));
        JsonObject pv = new JsonObject();
        pv.addProperty("id", id);
        pv.addProperty("patient_id", 7);
        pv.addProperty("video_id", videoId);
        pv.addProperty("video_folder_id", folderId);
        pv.add("name", JsonNull.INSTANCE);
        pv.addProperty("rank", rank);
        pv.addProperty("status", "active");
        pv.addProperty("views_per_day", viewsPerDay);
        pv.add("deleted_at", JsonNull.INSTANCE);
        pv.addProperty("created_at", created);
        pv.addProperty("updated_at", created);
        pv.add("description", JsonNull.INSTANCE);
        pv.addProperty("assignment_mode", mode);
        pv.add("sets", JsonNull.INSTANCE);
        pv.add("reps", JsonNull.INSTANCE);
        pv.add("frequency", JsonNull.INSTANCE);
        pv.add("frequency_unit", JsonNull.INSTANCE);
        pv.add("duration_seconds", JsonNull.INSTANCE);
        patientVideos.add(pv);
        return pv;
    }

    private void form(int id, int status, String typeName, int daysAgo) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("name", typeName);
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("patient_id", 7);
        f.addProperty("status_id", status);
        f.addProperty("form_type_id", id);
        f.addProperty("created_at", STAMP.format(LocalDateTime.now().minusDays(daysAgo)));
        f.add("score", JsonNull.INSTANCE);
        f.add("form_type", type);
        forms.add(f);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if ("POST".equals(method) && override != null) method = override.toUpperCase();
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Req req = new Req(method, path, parseForm(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
            synchronized (this) {
                requests.add(method + " " + path);
                reply = route(req);
            }
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            reply = json(400, message("Malformed JSON body."));
        } catch (IllegalArgumentException e) {
            reply = json(400, message(e.getMessage()));
        } catch (Exception e) {
            reply = json(500, message("Server error: " + e));
        }
        if (reply.location() != null) ex.getResponseHeaders().set("Location", reply.location());
        if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
        boolean empty = reply.body().length == 0;
        ex.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        }
        ex.close();
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static Reply html(int status, String page) {
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** 422 {"message": the first error, "errors": {field: [message]}}. */
    private static Reply invalid(Map<String, String> errors) {
        JsonObject o = message(errors.values().iterator().next());
        JsonObject e = new JsonObject();
        errors.forEach((field, text) -> {
            JsonArray list = new JsonArray();
            list.add(text);
            e.add(field, list);
        });
        o.add("errors", e);
        return json(422, o);
    }

    private static Reply invalid(String field, String text) {
        return invalid(Map.of(field, text));
    }

    private Reply route(Req r) {
        String p = r.path();
        String m = r.method();
        if (p.startsWith("media/")) {
            StoredFile f = files.get(p);
            return f == null || !m.equals("GET") ? json(404, message("Not found."))
                    : new Reply(200, f.type(), f.bytes(), null);
        }
        if (p.startsWith("v1/")) return v1.handle(r, p.substring(3));
        // Branch's attribution service, a plain stand-in: it takes the app's install and open reports
        if (p.startsWith("branch/")) return json(200, new JsonObject());
        if (p.equals("login/via_token") || p.matches("insurance/\\d+")) return formPages(r);
        switch (m + " " + p) {
            case "POST login": return login(r.object());
            case "POST forgot_password": return forgotPassword(r.object(), "We have emailed your password reset link.");
            case "POST reset_password_request": return forgotPassword(r.object(), "Your password reset request has been sent.");
            default: break;
        }

        String auth = r.header("Authorization");
        boolean signedIn = auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7).trim());
        // a bug report is also sent from the sign-in screen, before there is a token
        if ((m + " " + p).equals("POST tickets")) return createTicket(r.object(), "1".equals(r.query().get("send")), signedIn);
        if (!signedIn) {
            return json(401, message("Unauthenticated."));
        }
        switch (m + " " + p) {
            case "GET me": return json(200, me.deepCopy());
            case "PUT me": return updateMe(r.object());
            case "GET me/settings": return getSettings(r.query().get("keys"));
            case "POST me/settings": return saveSettings(r.json());
            case "POST me/insurance_forms/search": return searchForms(parseForm(r.text()));
            case "POST pain_ratings": return createPainRating(r.object());
            case "GET pain_ratings/today": return todayPainRating();
            case "POST steps": return createSteps(r.object());
            case "POST steps/batch": return batchSteps(r.object());
            case "GET steps/today": return json(200, stepsDay());
            case "GET patient_videos": return listPatientVideos(r.query());
            case "GET video_folders": return listFolders();
            case "POST patient_video_logs": return createLog(r.object(), r.query().get("type"));
            case "POST patient_video_logs/batch": return batchLogs(r.object(), r.query().get("type"));
            case "POST patient_video_logs/search": return searchLogs(r.object());
            case "GET text-to-speech/voices": return voices();
            case "POST text-to-speech": return speak(r.object());
            case "POST company_chat_notifications": return notifyTherapist(r.object());
            case "POST privacy-policy-answers": return answerPolicy(r.object());
            default: break;
        }
        Matcher match;
        if (m.equals("GET") && (match = Pattern.compile("patient_videos/(\\d+)").matcher(p)).matches()) {
            JsonObject pv = patientVideo(Integer.parseInt(match.group(1)));
            return pv == null ? json(404, message("Patient video not found.")) : json(200, render(pv));
        }
        if (m.equals("GET") && (match = Pattern.compile("videos/(\\d+)").matcher(p)).matches()) {
            JsonObject v = videos.get(Integer.parseInt(match.group(1)));
            return v == null ? json(404, message("Video not found.")) : json(200, v.deepCopy());
        }
        if (m.equals("GET") && (match = Pattern.compile("video_folders/(\\d+)(/patient_videos)?").matcher(p)).matches()) {
            JsonObject f = folder(Integer.parseInt(match.group(1)));
            if (f == null) return json(404, message("Folder not found."));
            if (match.group(2) == null) return json(200, renderFolder(f));
            JsonArray list = new JsonArray();
            patientVideos.stream().filter(pv -> pv.get("video_folder_id").getAsInt() == f.get("id").getAsInt())
                    .sorted(Comparator.comparingInt(pv -> pv.get("rank").getAsInt()))
                    .forEach(pv -> list.add(render(pv)));
            return json(200, list);
        }
        return json(404, message("Not found."));
    }

    // ---------------------------------------------------------------- sign-in

    private Reply login(JsonObject b) {
        String role = str(b, "role_key");
        if (role != null && !role.isEmpty() && !role.equals("patient")) {
            return invalid("role_key", "The selected role key is invalid.");
        }
        String link = str(b, "access_token");
        if (link != null) {
            if (!linkTokens.remove(link)) {
                return invalid("access_token", "This link is invalid or has expired.");
            }
            JsonObject account = me.getAsJsonObject("account");
            if (link.equals(str(account, "onetime_token"))) account.add("onetime_token", JsonNull.INSTANCE);
        } else {
            String email = str(b, "email");
            String pass = str(b, "password");
            Map<String, String> errors = new LinkedHashMap<>();
            if (email == null || email.isBlank()) errors.put("email", "The email field is required.");
            if (pass == null || pass.isEmpty()) errors.put("password", "The password field is required.");
            if (!errors.isEmpty()) return invalid(errors);
            if (!email.trim().equalsIgnoreCase(patientEmail()) || !pass.equals(password)) {
                return invalid("email", "These credentials do not match our records.");
            }
        }
        String token = newToken();
        tokens.add(token);
        me.addProperty("login_logs_count", me.get("login_logs_count").getAsInt() + 1);
        return json(200, new JsonPrimitive(token));
    }

    private Reply forgotPassword(JsonObject b, String done) {
        String email = str(b, "email");
        if (email == null || email.isBlank()) return invalid("email", "The email field is required.");
        if (!EMAIL_FORMAT.matcher(email.trim()).matches()) return invalid("email", "The email must be a valid email address.");
        if (!email.trim().equalsIgnoreCase(patientEmail())) {
            return invalid("email", "We can't find a user with that email address.");
        }
        String token = newToken();
        linkTokens.add(token);
        JsonObject reset = new JsonObject();
        reset.addProperty("email", patientEmail());
        reset.addProperty("token", token);
        reset.addProperty("created_at", now());
        passwordResets.add(reset);
        return json(200, message(done));
    }

    String patientEmail() {
        return me.getAsJsonObject("account").get("email").getAsString();
    }

    private static String newToken() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // ---------------------------------------------------------------- me

    private Reply updateMe(JsonObject b) {
        Map<String, String> errors = new LinkedHashMap<>();
        for (String field : new String[]{"first_name", "last_name"}) {
            if (b.has(field) && blank(str(b, field))) errors.put(field, "The " + field.replace('_', ' ') + " field is required.");
        }
        String email = str(b, "email");
        if (b.has("email")) {
            errors.putAll(checkEmail(email));
        }
        String mobile = str(b, "mobile");
        if (!blank(mobile) && !MOBILE_FORMAT.matcher(mobile.trim()).matches()) {
            errors.put("mobile", "The mobile must be a valid phone number with its country code.");
        }
        Integer goal = null;
        if (b.has("step_goals")) {
            goal = parseInt(str(b, "step_goals"));
            if (blank(str(b, "step_goals"))) errors.put("step_goals", "The step goals field is required.");
            else if (goal == null) errors.put("step_goals", "The step goals must be an integer.");
            else if (goal < 1 || goal > 100000) errors.put("step_goals", "The step goals must be between 1 and 100000.");
        }
        String newPassword = str(b, "password");
        if (b.has("password")) {
            if (!password.equals(str(b, "current_password"))) errors.put("current_password", "The current password is incorrect.");
            if (newPassword == null || newPassword.length() < 8) errors.put("password", "The password must be at least 8 characters.");
            else if (!newPassword.equals(str(b, "password_confirmation"))) errors.put("password", "The password confirmation does not match.");
        }
        String photo = str(b, "photo");
        if (b.has("photo") && (photo == null || !photo.matches("https?://\\S+"))) {
            errors.put("photo", "The photo must be a valid URL.");
        }
        if (!errors.isEmpty()) return invalid(errors);

        JsonObject details = me.getAsJsonObject("details");
        if (b.has("first_name")) details.addProperty("first_name", str(b, "first_name").trim());
        if (b.has("last_name")) details.addProperty("last_name", str(b, "last_name").trim());
        if (b.has("email")) me.getAsJsonObject("account").addProperty("email", email.trim());
        if (b.has("mobile")) setMobile(mobile);
        if (goal != null) details.addProperty("step_goals", goal);
        if (b.has("password")) password = newPassword;
        if (b.has("photo")) details.addProperty("photo", photo);
        return json(200, me.deepCopy());
    }

    Map<String, String> checkEmail(String email) {
        if (blank(email)) return Map.of("email", "The email field is required.");
        if (!EMAIL_FORMAT.matcher(email.trim()).matches()) return Map.of("email", "The email must be a valid email address.");
        if (email.trim().equalsIgnoreCase(therapistAccount.get("email").getAsString())) {
            return Map.of("email", "The email has already been taken.");
        }
        return Map.of();
    }

    void setMobile(String mobile) {
        if (blank(mobile)) {
            me.add("mobile", JsonNull.INSTANCE);
        } else {
            JsonObject number = new JsonObject();
            number.addProperty("number", mobile.trim());
            me.add("mobile", number);
        }
    }

    private Reply getSettings(String keys) {
        JsonObject out = new JsonObject();
        List<String> wanted = keys == null ? null : List.of(keys.split(","));
        settings.forEach((k, v) -> {
            if (wanted == null || wanted.contains(k)) out.add(k, v.deepCopy());
        });
        return json(200, out);
    }

    private Reply saveSettings(JsonElement body) {
        if (!body.isJsonArray()) return invalid("settings", "A list of {key, value} settings is expected.");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject() || blank(str(e.getAsJsonObject(), "key")) || !e.getAsJsonObject().has("value")) {
                return invalid("settings", "Each setting needs a key and a value.");
            }
            items.add(e.getAsJsonObject());
        }
        for (JsonObject item : items) {
            JsonObject s = new JsonObject();
            s.addProperty("key", str(item, "key"));
            s.add("value", item.get("value").deepCopy());
            s.addProperty("updated_at", now());
            settings.put(str(item, "key"), s);
        }
        return getSettings(null);
    }

    // ---------------------------------------------------------------- outcome forms

    /** filters[i][field|operator|value], orderBy[i][field|direction], with[i][relation] as form fields. */
    private Reply searchForms(Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : forms) rows.add(f.deepCopy());
        Set<String> columns = Set.of("id", "patient_id", "status_id", "form_type_id", "created_at");
        for (int i = 0; q.containsKey("filters[" + i + "][field]"); i++) {
            String field = q.get("filters[" + i + "][field]");
            String op = q.getOrDefault("filters[" + i + "][operator]", "=");
            String value = q.getOrDefault("filters[" + i + "][value]", "");
            if (!columns.contains(field)) return invalid("filters", "Unknown filter field '" + field + "'.");
            try {
                rows.removeIf(row -> !LogQuery.compare(row.get(field).getAsString(), op, value));
            } catch (IllegalArgumentException e) {
                return invalid("filters", e.getMessage());
            }
        }
        for (int i = 0; q.containsKey("orderBy[" + i + "][field]"); i++) {
            String field = q.get("orderBy[" + i + "][field]");
            if (!columns.contains(field)) return invalid("orderBy", "Unknown order field '" + field + "'.");
            Comparator<JsonObject> order = (a, b) -> LogQuery.order(a.get(field).getAsString(), b.get(field).getAsString());
            if ("desc".equalsIgnoreCase(q.get("orderBy[" + i + "][direction]"))) order = order.reversed();
            rows.sort(order);
        }
        boolean withType = false;
        for (int i = 0; q.containsKey("with[" + i + "][relation]"); i++) {
            withType |= "formType".equals(q.get("with[" + i + "][relation]"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            if (!withType) row.remove("form_type");
            row.addProperty("url", base + "insurance/" + row.get("id").getAsInt());
            out.add(row);
        }
        return json(200, out);
    }

    /**
     * The form pages that the app's web view opens: login/via_token?token=..&redirect_to=insurance/{id}
     * signs in with a bearer token and redirects to insurance/{id}, whose form marks the form done.
     */
    private Reply formPages(Req r) {
        String token = r.query().get("token");
        if (token == null || !tokens.contains(token)) {
            return html(401, page("Sign-in needed", "<p>This link has expired. Please open the form again from the app.</p>"));
        }
        String t = URLEncoder.encode(token, StandardCharsets.UTF_8);
        if (r.path().equals("login/via_token")) {
            String to = r.query().getOrDefault("redirect_to", "");
            if (!to.matches("insurance/\\d+")) return html(404, page("Not found", "<p>Unknown page.</p>"));
            String layout = URLEncoder.encode(r.query().getOrDefault("layout", ""), StandardCharsets.UTF_8);
            return new Reply(302, "text/html", new byte[0], base + to + "?token=" + t + "&layout=" + layout);
        }
        int id = Integer.parseInt(r.path().substring("insurance/".length()));
        JsonObject form = forms.stream().filter(f -> f.get("id").getAsInt() == id).findFirst().orElse(null);
        if (form == null) return html(404, page("Not found", "<p>No such form.</p>"));
        String name = form.getAsJsonObject("form_type").get("name").getAsString();
        if (r.method().equals("POST")) {
            Integer score = parseInt(parseForm(r.text()).get("score"));
            if (score == null || score < 0 || score > 10) {
                return html(422, page(name, "<p>Please give a score from 0 to 10.</p>" + formBody(id, t)));
            }
            form.addProperty("status_id", 2);
            form.addProperty("score", score);
            form.addProperty("completed_at", now());
            return html(200, page(name, "<p>Thank you, your answers were saved.</p>"));
        }
        if (form.get("status_id").getAsInt() != 1) {
            return html(200, page(name, "<p>This form is already completed.</p>"));
        }
        return html(200, page(name, formBody(id, t)));
    }

    private static String formBody(int id, String token) {
        return "<form method=\"post\" action=\"/insurance/" + id + "?token=" + token + "\">"
                + "<p>How much does pain limit your daily activities? (0 = not at all, 10 = completely)</p>"
                + "<input type=\"number\" name=\"score\" min=\"0\" max=\"10\" required> "
                + "<button type=\"submit\">Submit</button></form>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + body
                + "<p><button type=\"button\" onclick=\"AndroidInterface.closeWebView()\">Close</button></p></body></html>";
    }

    // ---------------------------------------------------------------- pain and steps

    private Reply createPainRating(JsonObject b) {
        Integer level = parseInt(str(b, "limit"));
        if (level == null || level < 0 || level > 10) return invalid("limit", "The limit must be a number between 0 and 10.");
        JsonObject rating = new JsonObject();
        rating.addProperty("id", nextId++);
        rating.addProperty("patient_id", me.get("id").getAsInt());
        rating.addProperty("limit", level);
        rating.addProperty("date", LocalDate.now().toString());
        rating.addProperty("created_at", now());
        painRatings.add(rating);
        return json(201, rating.deepCopy());
    }

    /** Today's latest rating, or 204 (no body) when there is none. */
    private Reply todayPainRating() {
        String today = LocalDate.now().toString();
        for (int i = painRatings.size() - 1; i >= 0; i--) {
            if (painRatings.get(i).get("date").getAsString().equals(today)) return json(200, painRatings.get(i).deepCopy());
        }
        return new Reply(204, null, new byte[0], null);
    }

    /** POST steps carries the day's total from Health Connect: it sets today's "daily" record. */
    private Reply createSteps(JsonObject b) {
        Integer count = parseInt(str(b, "step_count"));
        if (count == null || count < 0) return invalid("step_count", "The step count must be a whole number of 0 or more.");
        String today = LocalDate.now().toString();
        JsonObject row = steps.stream().filter(s -> s.get("source").getAsString().equals("daily")
                && s.get("date").getAsString().equals(today)).findFirst().orElse(null);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId++);
            row.addProperty("patient_id", me.get("id").getAsInt());
            row.addProperty("source", "daily");
            row.addProperty("date", today);
            steps.add(row);
        }
        row.addProperty("step_count", count);
        row.addProperty("created_at", now());
        return json(201, row.deepCopy());
    }

    /** {"data": [{"created_at", "step_count"}]}: one record each, a record sent again replaces itself. */
    private Reply batchSteps(JsonObject b) {
        if (!b.has("data") || !b.get("data").isJsonArray()) return invalid("data", "The data field must be a list.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("data")) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            LocalDateTime at = parseStamp(str(item, "created_at"));
            Integer count = parseInt(str(item, "step_count"));
            if (at == null) return invalid("data.created_at", "Each record needs a created_at date and time.");
            if (count == null || count < 0) return invalid("data.step_count", "Each record needs a step count of 0 or more.");
            JsonObject row = new JsonObject();
            row.addProperty("patient_id", me.get("id").getAsInt());
            row.addProperty("source", "batch");
            row.addProperty("date", at.toLocalDate().toString());
            row.addProperty("created_at", STAMP.format(at));
            row.addProperty("step_count", count);
            rows.add(row);
        }
        for (JsonObject row : rows) {
            steps.removeIf(s -> s.get("source").getAsString().equals("batch")
                    && s.get("created_at").getAsString().equals(row.get("created_at").getAsString()));
            row.addProperty("id", nextId++);
            steps.add(row);
        }
        return json(201, new JsonPrimitive(rows.size() + " step records saved."));
    }

    private int todaySteps() {
        String today = LocalDate.now().toString();
        return steps.stream().filter(s -> s.get("date").getAsString().equals(today))
                .mapToInt(s -> s.get("step_count").getAsInt()).sum();
    }

    private JsonObject stepsDay() {
        JsonObject o = new JsonObject();
        o.addProperty("patient_id", me.get("id").getAsInt());
        o.addProperty("date", LocalDate.now().toString());
        o.addProperty("step_count", todaySteps());
        return o;
    }

    // ---------------------------------------------------------------- videos and folders

    JsonObject patientVideo(int id) {
        return patientVideos.stream().filter(pv -> pv.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private JsonObject folder(int id) {
        return folders.stream().filter(f -> f.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** A patient video with its video, its therapist and its view counts (null when none). */
    JsonObject render(JsonObject pv) {
        JsonObject out = pv.deepCopy();
        int id = pv.get("id").getAsInt();
        String day = LocalDate.now().toString();
        Integer total = null;
        Integer today = null;
        for (JsonObject log : logs) {
            if (log.get("patient_video_id").getAsInt() != id) continue;
            int count = log.get("count").getAsInt();
            total = (total == null ? 0 : total) + count;
            if (log.get("date_viewed").getAsString().equals(day)) today = (today == null ? 0 : today) + count;
        }
        out.addProperty("todays_count", today);
        out.addProperty("total_count", total);
        out.add("video", videos.get(pv.get("video_id").getAsInt()).deepCopy());
        out.add("therapist_account", therapistAccount.deepCopy());
        return out;
    }

    private Reply listPatientVideos(Map<String, String> q) {
        String sortBy = q.getOrDefault("sort_by", "rank");
        String direction = q.getOrDefault("sort_direction", "ASC");
        Integer perPage = parseInt(q.getOrDefault("per_page", "15"));
        Integer page = parseInt(q.getOrDefault("page", "1"));
        if (!Set.of("id", "rank", "name", "created_at", "updated_at").contains(sortBy)) {
            return invalid("sort_by", "The selected sort by is invalid.");
        }
        if (!direction.equalsIgnoreCase("ASC") && !direction.equalsIgnoreCase("DESC")) {
            return invalid("sort_direction", "The sort direction must be ASC or DESC.");
        }
        if (perPage == null || perPage < 1 || perPage > 100) return invalid("per_page", "The per page must be between 1 and 100.");
        if (page == null || page < 1) return invalid("page", "The page must be at least 1.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pv : patientVideos) rows.add(render(pv));
        Comparator<JsonObject> order = sortBy.equals("id") || sortBy.equals("rank")
                ? Comparator.comparingInt(row -> row.get(sortBy).getAsInt())
                : Comparator.comparing(row -> sortKey(row, sortBy));
        if (direction.equalsIgnoreCase("DESC")) order = order.reversed();
        rows.sort(order);
        JsonArray pageRows = new JsonArray();
        int from = (page - 1) * perPage;
        for (int i = from; i < Math.min(rows.size(), from + perPage); i++) pageRows.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.addProperty("per_page", perPage);
        out.addProperty("total", rows.size());
        out.addProperty("last_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        out.add("patient_video", pageRows);
        return json(200, out);
    }

    private static String sortKey(JsonObject row, String field) {
        if (field.equals("name") && row.get("name").isJsonNull()) return row.getAsJsonObject("video").get("title").getAsString();
        return row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    private Reply listFolders() {
        JsonArray out = new JsonArray();
        for (JsonObject f : folders) {
            if (f.get("parent_id").isJsonNull()) out.add(renderFolder(f));
        }
        return json(200, out);
    }

    /** A folder with its count of patient videos and its subfolders. */
    private JsonObject renderFolder(JsonObject f) {
        JsonObject out = f.deepCopy();
        int id = f.get("id").getAsInt();
        out.addProperty("patient_video_count",
                patientVideos.stream().filter(pv -> pv.get("video_folder_id").getAsInt() == id).count());
        JsonArray children = new JsonArray();
        for (JsonObject child : folders) {
            if (!child.get("parent_id").isJsonNull() && child.get("parent_id").getAsInt() == id) children.add(renderFolder(child));
        }
        out.add("children", children);
        return out;
    }

    // ---------------------------------------------------------------- video logs

    private JsonObject addLog(int patientVideoId, int count, String type, LocalDate day) {
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId++);
        log.addProperty("patient_id", me.get("id").getAsInt());
        log.addProperty("patient_video_id", patientVideoId);
        log.addProperty("count", count);
        log.addProperty("type", type);
        log.addProperty("date_viewed", day.toString());
        log.addProperty("created_at", day.equals(LocalDate.now()) ? now() : day + " 09:00:00");
        logs.add(log);
        return log;
    }

    /** default: one view; completed: the views still missing to reach today's views_per_day. */
    JsonObject logView(JsonObject pv, String type) {
        int count = 1;
        if (type.equals("completed")) {
            int perDay = pv.get("views_per_day").isJsonNull() ? 1 : pv.get("views_per_day").getAsInt();
            JsonElement today = render(pv).get("todays_count");
            count = Math.max(0, perDay - (today.isJsonNull() ? 0 : today.getAsInt()));
        }
        return addLog(pv.get("id").getAsInt(), count, type, LocalDate.now());
    }

    private static String logType(String type) {
        if (type == null || type.isEmpty()) return "default";
        return type.equals("default") || type.equals("completed") ? type : null;
    }

    private Reply createLog(JsonObject b, String type) {
        String kind = logType(type);
        if (kind == null) return invalid("type", "The type must be default or completed.");
        Integer id = parseInt(str(b, "patient_video_id"));
        JsonObject pv = id == null ? null : patientVideo(id);
        if (pv == null) return invalid("patient_video_id", "The selected patient video id is invalid.");
        return json(201, logView(pv, kind).deepCopy());
    }

    private Reply batchLogs(JsonObject b, String type) {
        String kind = logType(type);
        if (kind == null) return invalid("type", "The type must be default or completed.");
        if (!b.has("data") || !b.get("data").isJsonArray() || b.getAsJsonArray("data").isEmpty()) {
            return invalid("data", "The data field must be a non-empty list.");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("data")) {
            Integer id = e.isJsonObject() ? parseInt(str(e.getAsJsonObject(), "patient_video_id")) : null;
            JsonObject pv = id == null ? null : patientVideo(id);
            if (pv == null) return invalid("data.patient_video_id", "The selected patient video id is invalid.");
            chosen.add(pv);
        }
        JsonArray out = new JsonArray();
        for (JsonObject pv : chosen) out.add(logView(pv, kind).deepCopy());
        return json(201, out);
    }

    private Reply searchLogs(JsonObject b) {
        try {
            return json(200, LogQuery.run(logs, b, LocalDate.now()));
        } catch (IllegalArgumentException e) {
            return invalid("query", e.getMessage());
        }
    }

    // ---------------------------------------------------------------- speech, tickets, chat, policy

    private Reply voices() {
        JsonArray out = new JsonArray();
        VOICES.forEach((id, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", v[1]);
            out.add(o);
        });
        return json(200, out);
    }

    /** Answers the audio itself (audio/wav), spoken by espeak-ng. */
    private Reply speak(JsonObject b) {
        String voice = str(b, "voice_id");
        String text = str(b, "text");
        Map<String, String> errors = new LinkedHashMap<>();
        if (voice == null || !VOICES.containsKey(voice)) errors.put("voice_id", "The selected voice id is invalid.");
        if (blank(text)) errors.put("text", "The text field is required.");
        if (!errors.isEmpty()) return invalid(errors);
        Path out = null;
        try {
            out = Files.createTempFile("tts", ".wav");
            Process p = new ProcessBuilder("espeak-ng", "-v", VOICES.get(voice)[0], "-w", out.toString(), "--stdin")
                    .redirectErrorStream(true).start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            p.getInputStream().readAllBytes();
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0 || Files.size(out) == 0) {
                p.destroyForcibly();
                return json(500, message("Speech synthesis failed."));
            }
            return new Reply(200, "audio/wav", Files.readAllBytes(out), null);
        } catch (IOException | InterruptedException e) {
            return json(503, message("Speech synthesis is not available: " + e.getMessage()));
        } finally {
            if (out != null) out.toFile().delete();
        }
    }

    private Reply createTicket(JsonObject b, boolean send, boolean signedIn) {
        Map<String, String> errors = new LinkedHashMap<>(checkEmailFormat(str(b, "email")));
        if (blank(str(b, "description"))) errors.put("description", "The description field is required.");
        JsonArray attachments = new JsonArray();
        if (b.has("attachments")) {
            JsonElement a = b.get("attachments");
            if (!a.isJsonArray()) {
                errors.put("attachments", "The attachments must be a list of URLs.");
            } else {
                for (JsonElement e : a.getAsJsonArray()) {
                    if (!e.isJsonPrimitive() || !e.getAsString().matches("https?://\\S+")) {
                        errors.put("attachments", "Each attachment must be a URL.");
                    } else {
                        attachments.add(e.getAsString());
                    }
                }
            }
        }
        if (!errors.isEmpty()) return invalid(errors);
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("patient_id", signedIn ? me.get("id").getAsInt() : null);
        t.addProperty("subject", blank(str(b, "subject")) ? "App report" : str(b, "subject"));
        t.addProperty("email", str(b, "email").trim());
        t.addProperty("description", str(b, "description"));
        t.add("attachments", attachments);
        for (String key : new String[]{"app_version", "version", "model"}) t.addProperty(key, str(b, key));
        t.addProperty("sent", send);
        t.addProperty("status", "open");
        t.addProperty("created_at", now());
        tickets.add(t);
        return json(201, t.deepCopy());
    }

    private static Map<String, String> checkEmailFormat(String email) {
        if (blank(email)) return Map.of("email", "The email field is required.");
        if (!EMAIL_FORMAT.matcher(email.trim()).matches()) return Map.of("email", "The email must be a valid email address.");
        return Map.of();
    }

    private Reply notifyTherapist(JsonObject b) {
        String text = str(b, "message");
        if (blank(text)) return invalid("message", "The message field is required.");
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId++);
        n.addProperty("company_id", company.get("id").getAsInt());
        n.addProperty("patient_id", me.get("id").getAsInt());
        n.addProperty("therapist_account_id", therapistAccount.get("id").getAsInt());
        n.addProperty("message", text);
        n.addProperty("created_at", now());
        chatNotifications.add(n);
        JsonObject out = message("The therapist has been notified.");
        out.add("notification", n.deepCopy());
        return json(201, out);
    }

    private Reply answerPolicy(JsonObject b) {
        Map<String, String> errors = new LinkedHashMap<>();
        for (String field : new String[]{"platform", "policy_version", "answer"}) {
            if (blank(str(b, field))) errors.put(field, "The " + field.replace('_', ' ') + " field is required.");
        }
        if (!errors.isEmpty()) {
            Reply r = invalid(errors);
            JsonObject body = JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8)).getAsJsonObject();
            body.addProperty("success", false);
            return json(422, body);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId++);
        a.addProperty("patient_id", me.get("id").getAsInt());
        for (String field : new String[]{"platform", "policy_version", "answer"}) a.addProperty(field, str(b, field));
        a.addProperty("created_at", now());
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "Your answer has been saved.");
        out.add("data", a.deepCopy());
        return json(201, out);
    }

    // ---------------------------------------------------------------- parsing helpers

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static Integer parseInt(String s) {
        if (s == null) return null;
        try {
            double d = Double.parseDouble(s.trim());
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (int) d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String now() {
        return STAMP.format(LocalDateTime.now());
    }

    private static LocalDateTime parseStamp(String s) {
        if (s == null) return null;
        try {
            return java.time.OffsetDateTime.parse(s).atZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime();
        } catch (Exception ignored) {
            // not an ISO stamp with an offset
        }
        try {
            return LocalDateTime.parse(s.replace(' ', 'T').replaceAll("Z$", ""));
        } catch (Exception e) {
            return null;
        }
    }

    /** a=1&b=2 (a query or an urlencoded body), decoded. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

}

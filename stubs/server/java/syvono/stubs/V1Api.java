// Part of the stand-in for the app's REST API server: the older v1 API that ApiConnection and ApiRequest
// call (api-key and platform headers, form bodies, RSA-encrypted passwords, {"code", "message", ...} answers).
package syvono.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import static syvono.stubs.ApiServer.*;

/** Runs under the server's lock, on the server's state. */
final class V1Api {

    private record Part(String filename, String type, byte[] data) {
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private static final ZoneId V1_ZONE = ZoneId.of("US/Central");

    private final ApiServer s;
    private final PrivateKey key = loadPrivateKey();

    V1Api(ApiServer server) {
        this.s = server;
    }

    /** The v1 API: api-key and platform headers, form bodies, answers {"code", "message", ...}. */
    Reply handle(Req r, String p) {
        if (!V1_API_KEY.equals(r.header("api-key"))) return v1Reply(401, "Invalid API key.");
        if (blank(r.header("platform"))) return v1Reply(400, "The platform header is required.");
        Matcher match;
        if (r.method().equals("GET") && (match = Pattern.compile("patients/(\\d+)/video-list").matcher(p)).matches()) {
            if (Integer.parseInt(match.group(1)) != s.me.get("id").getAsInt()) return v1Reply(404, "Patient not found.");
            boolean withViews = "1".equals(r.query().get("with_video_views"));
            JsonArray list = new JsonArray();
            s.patientVideos.stream().sorted(Comparator.comparingInt(pv -> pv.get("id").getAsInt()))
                    .forEach(pv -> list.add(v1Video(pv, withViews)));
            JsonObject out = v1Body(200, "Video list.");
            out.addProperty("video_count", list.size());
            out.add("videos", list);
            return json(200, out);
        }
        Map<String, Part> form = parseBodyForm(r);
        if (r.method().equals("PUT") && p.equals("update-video-view")) {
            if (parseInt(text(form, "patient_id")) == null || parseInt(text(form, "patient_id")) != s.me.get("id").getAsInt()) {
                return v1Reply(404, "Patient not found.");
            }
            Integer id = parseInt(text(form, "video_id"));
            JsonObject pv = id == null ? null : s.patientVideo(id);
            if (pv == null) return v1Reply(404, "Video not found.");
            s.logView(pv, "default");
            JsonObject out = v1Body(200, "Video view updated.");
            out.add("videos", v1Video(pv, true));
            return json(200, out);
        }
        if (r.method().equals("POST") && (match = Pattern.compile("users/(\\d+)/update-profile").matcher(p)).matches()) {
            if (Integer.parseInt(match.group(1)) != s.me.get("id").getAsInt()) return v1Reply(404, "User not found.");
            return v1UpdateProfile(form);
        }
        if (r.method().equals("POST") && p.equals("support")) {
            Integer user = parseInt(text(form, "user_id"));
            if (user == null || user != s.me.get("id").getAsInt()) return v1Reply(404, "User not found.");
            if (blank(text(form, "topic")) && blank(text(form, "message"))) return v1Reply(422, "A topic or message is required.");
            JsonObject t = new JsonObject();
            t.addProperty("id", s.nextId++);
            t.addProperty("patient_id", s.me.get("id").getAsInt());
            t.addProperty("subject", text(form, "topic"));
            t.addProperty("email", s.patientEmail());
            t.addProperty("description", text(form, "message"));
            t.add("attachments", new JsonArray());
            t.addProperty("sent", true);
            t.addProperty("status", "open");
            t.addProperty("created_at", now());
            s.tickets.add(t);
            return json(200, v1Body(204, "Message sent."));
        }
        return v1Reply(404, "Not found.");
    }

    private Reply v1UpdateProfile(Map<String, Part> form) {
        if (key == null) return v1Reply(500, "The server's private key is missing.");
        String old;
        String newPassword = null;
        try {
            old = decrypt(text(form, "old_password"));
            if (form.containsKey("password")) newPassword = decrypt(text(form, "password"));
        } catch (Exception e) {
            return v1Reply(400, "The password could not be decrypted.");
        }
        if (!s.password.equals(old)) return v1Reply(403, "The current password is incorrect.");
        Map<String, String> errors = new LinkedHashMap<>();
        if (form.containsKey("email")) errors.putAll(s.checkEmail(text(form, "email")));
        if (form.containsKey("first_name") && blank(text(form, "first_name"))) errors.put("first_name", "The first name is required.");
        if (form.containsKey("last_name") && blank(text(form, "last_name"))) errors.put("last_name", "The last name is required.");
        String mobile = text(form, "mobile");
        if (!blank(mobile) && !MOBILE_FORMAT.matcher(mobile.trim()).matches()) errors.put("mobile", "The mobile is not a valid phone number.");
        if (newPassword != null && newPassword.length() < 8) errors.put("password", "The password must be at least 8 characters.");
        Part photo = form.get("photo");
        if (photo != null && (photo.filename() == null || photo.data().length == 0)) errors.put("photo", "The photo must be a file.");
        if (!errors.isEmpty()) return v1Reply(422, errors.values().iterator().next());

        JsonObject details = s.me.getAsJsonObject("details");
        if (form.containsKey("email")) s.me.getAsJsonObject("account").addProperty("email", text(form, "email").trim());
        if (form.containsKey("first_name")) details.addProperty("first_name", text(form, "first_name").trim());
        if (form.containsKey("last_name")) details.addProperty("last_name", text(form, "last_name").trim());
        if (form.containsKey("mobile")) s.setMobile(mobile);
        if (newPassword != null) s.password = newPassword;
        if (photo != null) {
            String path = "media/uploads/photo-" + s.me.get("id").getAsInt() + "-" + (s.nextId++) + ".jpg";
            s.files.put(path, new ApiServer.StoredFile(photo.type() == null ? "image/jpeg" : photo.type(), photo.data()));
            details.addProperty("photo", s.base + path);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", s.me.get("id").getAsInt());
        user.add("first_name", details.get("first_name"));
        user.add("last_name", details.get("last_name"));
        user.add("email", s.me.getAsJsonObject("account").get("email"));
        user.add("mobile", s.me.get("mobile").isJsonNull() ? JsonNull.INSTANCE : s.me.getAsJsonObject("mobile").get("number"));
        user.add("photo", details.get("photo"));
        user.add("step_goals", details.get("step_goals"));
        JsonObject out = v1Body(200, "Profile updated.");
        out.add("user", user.deepCopy());
        return json(200, out);
    }

    /** A v1 video row; views_per_day is the views summed by day (US/Central), newest first. */
    private JsonObject v1Video(JsonObject pv, boolean withViews) {
        JsonObject shown = s.render(pv);
        JsonObject v = shown.getAsJsonObject("video");
        JsonObject out = new JsonObject();
        out.addProperty("id", pv.get("id").getAsInt());
        out.addProperty("video_id", v.get("id").getAsInt());
        out.addProperty("title", pv.get("name").isJsonNull() ? v.get("title").getAsString() : pv.get("name").getAsString());
        out.add("duration", v.get("duration"));
        out.add("thumbnail_url", v.get("thumbnail_url"));
        out.add("url", v.get("url"));
        out.add("type", v.get("type"));
        out.addProperty("date_taken", pv.get("created_at").getAsString().substring(0, 10));
        out.addProperty("total_views", shown.get("total_count").isJsonNull() ? 0 : shown.get("total_count").getAsInt());
        out.add("recommended_views", pv.get("views_per_day"));
        if (withViews) {
            TreeMap<String, Integer> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject log : s.logs) {
                if (log.get("patient_video_id").getAsInt() == pv.get("id").getAsInt()) {
                    byDay.merge(v1Day(log), log.get("count").getAsInt(), Integer::sum);
                }
            }
            JsonArray views = new JsonArray();
            byDay.forEach((day, count) -> {
                JsonObject o = new JsonObject();
                o.addProperty("date_viewed", day);
                o.addProperty("views", count);
                views.add(o);
            });
            out.add("views_per_day", views);
        }
        return out;
    }

    /**
     * A view's day on the v1 server's calendar, US/Central's (the one VideoList takes today from):
     * the stored day moved by the gap between the two todays, so that a view logged today is today.
     */
    private static String v1Day(JsonObject log) {
        long gap = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now(V1_ZONE));
        return LocalDate.parse(log.get("date_viewed").getAsString()).plusDays(gap).toString();
    }

    private static JsonObject v1Body(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", text);
        return o;
    }

    private static Reply v1Reply(int code, String text) {
        return json(code, v1Body(code, text));
    }

    private String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    /** The private half of res/raw/key: api_private_key.pem on the class path, else in stubs/server/resources. */
    private static PrivateKey loadPrivateKey() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api_private_key.pem")) {
            byte[] pem = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Path.of("stubs/server/resources/api_private_key.pem"));
            String b64 = new String(pem, StandardCharsets.US_ASCII).replaceAll("-----[^-]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(Map<String, Part> form, String name) {
        Part p = form.get(name);
        return p == null ? null : p.text();
    }

    /** A multipart/form-data or urlencoded body as name -> part. */
    private static Map<String, Part> parseBodyForm(Req r) {
        Map<String, Part> out = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (b == null || !type.startsWith("multipart/") || !b.find()) {
            parseForm(r.text()).forEach((k, v) -> out.put(k, new Part(null, null, v.getBytes(StandardCharsets.UTF_8))));
            return out;
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the string are indexes in the bytes.
        String s = new String(r.body(), StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int headStart = s.indexOf("\r\n", pos) + 2;
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            int next = s.indexOf("\r\n" + delimiter, headEnd);
            if (headStart < 2 || headEnd < 0 || next < 0) break;
            String head = s.substring(headStart, headEnd);
            Matcher name = Pattern.compile("(?i)content-disposition:.*?\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                out.put(name.group(1), new Part(file.find() ? file.group(1) : null, ctype.find() ? ctype.group(1) : null,
                        s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1)));
            }
            pos = next + 2;
        }
        return out;
    }
}

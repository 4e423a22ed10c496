// Stand-in for PubNub's service (the REST API that the com.pubnub SDK calls), which can't be had here:
// in memory, for what the app does through the SDK: time, publish, subscribe (long-poll on timetokens),
// leave, fetch messages (history, paged by timetokens) and the mobile push channels of a device.
package syvono.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code PubNubServer.start(0)} and point the SDK's origin at {@link #url()} (system
 * property syvono.pubnub.url); {@link #stop()} takes it off the network and {@link #restart()} puts
 * it back at the same port with what it holds. A published message gets a timetoken (100 ns units),
 * stays in its channel's history and reaches the subscribers of its channel.
 */
public final class PubNubServer {

    /** How long a subscribe call waits for a message before it answers with none. */
    private static final long POLL_MILLIS = 30_000;
    private static final Gson GSON = new Gson();
    /** PubNub's limit on a published message. */
    private static final int MAX_MESSAGE_BYTES = 32 * 1024;

    private record Message(long timetoken, String channel, JsonElement payload, String uuid, JsonElement meta) { }

    private final int port;
    private HttpServer http;
    private ExecutorService pool;
    private boolean running;
    private long lastTimetoken;
    /** Channel -> its messages, oldest first. */
    private final Map<String, List<Message>> channels = new HashMap<>();
    /** Push type and device token ("gcm:token") -> the channels it gets pushes for. */
    private final Map<String, Set<String>> devices = new HashMap<>();

    private PubNubServer(int port) throws IOException {
        this.port = listen(port);
    }

    /** Starts the server on 127.0.0.1 at the port (0: a free one). */
    public static PubNubServer start(int port) throws IOException {
        return new PubNubServer(port);
    }

    private synchronized int listen(int at) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), at), 0);
        pool = Executors.newCachedThreadPool();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        running = true;
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** Closes the port and every open call (a waiting subscribe ends with a broken connection). */
    public void stop() {
        HttpServer h;
        ExecutorService threads;
        synchronized (this) {
            if (!running) return;
            running = false;
            notifyAll();
            h = http;
            threads = pool;
        }
        h.stop(0);
        threads.shutdownNow();
    }

    /** Back on the same port, with the history and push channels it held. */
    public void restart() throws IOException {
        listen(port);
    }

    // ---------------------------------------------------------------- for tests

    /** Publishes as another client (the therapist's side) would; returns the timetoken. */
    public synchronized long publish(String channel, JsonElement payload, String uuid) {
        Message m = new Message(nextTimetoken(), channel, payload.deepCopy(), uuid, null);
        channels.computeIfAbsent(channel, c -> new ArrayList<>()).add(m);
        notifyAll();
        return m.timetoken();
    }

    /** The channel's stored messages, oldest first: {"timetoken", "uuid", "message"}. */
    public synchronized List<JsonObject> history(String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (Message m : channels.getOrDefault(channel, List.of())) out.add(item(m, true, false));
        return out;
    }

    /** The channels that an FCM device token is registered for. */
    public synchronized Set<String> pushChannels(String token) {
        return new LinkedHashSet<>(devices.getOrDefault("gcm:" + token, Set.of()));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getRawPath().replaceAll("^/+", "").split("/");
        for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        JsonElement answer;
        try {
            answer = route(ex.getRequestMethod(), path, query, new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            status = 400;
            answer = error(400, "Invalid Arguments: " + e.getMessage());
        }
        if (answer == null) {
            status = 404;
            answer = error(404, "Not Found");
            System.err.println("PubNubServer: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
        } else if (answer.isJsonObject() && answer.getAsJsonObject().has("status")) {
            status = answer.getAsJsonObject().get("status").getAsInt();
        } else if (answer.isJsonArray() && answer.getAsJsonArray().get(0).equals(new JsonPrimitive(0))) {
            // publish's refusal: [0, "Message Too Large", timetoken]
            status = 414;
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // one call a connection: after a restart no client meets a connection the stopped server closed
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private JsonElement route(String method, String[] p, Map<String, String> q, String body) {
        String at = String.join("/", Arrays.copyOf(p, Math.min(p.length, 2)));
        if (p.length == 2 && at.equals("time/0")) {
            return array(nextTimetoken());
        }
        // The publish and subscribe keys in the path are never checked, so any pair is accepted;
        // PubNub answers a key it doesn't know with an error.
        if (p[0].equals("publish") && p.length >= 6 && p[3].equals("0") && p[5].equals("0")) {
            String message = method.equals("POST") ? body : p.length > 6 ? p[6] : "";
            return publish(p[4], message, q);
        }
        // Only the channels in the path count: channel groups and a filter expression in the query
        // are ignored, though PubNub applies both to what a subscribe delivers.
        if (at.equals("v2/subscribe") && p.length == 5) {
            return subscribe(p[3].split(","), q);
        }
        if (at.equals("v2/presence") && p.length == 7 && p[4].equals("channel")
                && (p[6].equals("leave") || p[6].equals("heartbeat"))) {
            // Leave and heartbeat only answer OK and record nothing about who is in a channel,
            // whereas PubNub's presence service keeps occupancy from these calls.
            return presenceOk(p[6]);
        }
        if (at.equals("v3/history") && p.length == 6 && p[4].equals("channel")) {
            return fetch(p[5].split(","), q);
        }
        if (at.equals("v1/push") && p.length >= 6 && p[4].equals("devices")) {
            return push(p[5], p.length == 7 && p[6].equals("remove"), q);
        }
        return null;
    }

    private synchronized JsonElement publish(String channel, String message, Map<String, String> q) {
        JsonElement payload;
        try {
            payload = JsonParser.parseString(message);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid JSON");
        }
        if (message.getBytes(StandardCharsets.UTF_8).length > MAX_MESSAGE_BYTES) {
            JsonArray tooLarge = new JsonArray();
            tooLarge.add(0);
            tooLarge.add("Message Too Large");
            tooLarge.add(String.valueOf(nextTimetoken()));
            return tooLarge;
        }
        JsonElement meta = q.containsKey("meta") ? JsonParser.parseString(q.get("meta")) : null;
        Message m = new Message(nextTimetoken(), channel, payload, q.get("uuid"), meta);
        channels.computeIfAbsent(channel, c -> new ArrayList<>()).add(m);
        notifyAll();
        JsonArray out = new JsonArray();
        out.add(1);
        out.add("Sent");
        out.add(String.valueOf(m.timetoken()));
        return out;
    }

    /**
     * tt=0 is the handshake: the current timetoken and no messages. Otherwise the messages of the
     * channels published after tt, oldest first, waiting up to {@link #POLL_MILLIS} for one.
     */
    private synchronized JsonElement subscribe(String[] subscribed, Map<String, String> q) {
        long since = Long.parseLong(q.getOrDefault("tt", "0"));
        if (since == 0) return envelope(nextTimetoken(), List.of());
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(subscribed));
        long end = System.currentTimeMillis() + POLL_MILLIS;
        while (true) {
            List<Message> found = new ArrayList<>();
            for (String c : wanted) {
                for (Message m : channels.getOrDefault(c, List.of())) if (m.timetoken() > since) found.add(m);
            }
            found.sort(Comparator.comparingLong(Message::timetoken));
            if (found.size() > 100) found = found.subList(0, 100);
            long left = end - System.currentTimeMillis();
            if (!found.isEmpty() || !running || left <= 0) {
                return envelope(found.isEmpty() ? since : found.get(found.size() - 1).timetoken(), found);
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return envelope(since, List.of());
            }
        }
    }

    private static JsonObject envelope(long timetoken, List<Message> messages) {
        JsonObject out = new JsonObject();
        out.add("t", timetoken(timetoken));
        JsonArray m = new JsonArray();
        for (Message msg : messages) {
            JsonObject o = new JsonObject();
            o.addProperty("a", "1");
            o.addProperty("f", 0);
            if (msg.uuid() != null) o.addProperty("i", msg.uuid());
            o.add("p", timetoken(msg.timetoken()));
            o.addProperty("c", msg.channel());
            o.add("d", msg.payload().deepCopy());
            if (msg.meta() != null) o.add("u", msg.meta().deepCopy());
            m.add(o);
        }
        out.add("m", m);
        return out;
    }

    private static JsonObject timetoken(long tt) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(tt));
        t.addProperty("r", 1);
        return t;
    }

    /**
     * The messages with end <= timetoken < start (either bound may be missing), oldest first, at
     * most max a channel: the newest ones of that range, or the oldest ones when only end is given.
     * "more" tells where the next older page starts.
     */
    private synchronized JsonElement fetch(String[] names, Map<String, String> q) {
        int max = Math.min(Integer.parseInt(q.getOrDefault("max", "100")), names.length > 1 ? 25 : 100);
        Long start = q.containsKey("start") ? Long.valueOf(q.get("start")) : null;
        Long end = q.containsKey("end") ? Long.valueOf(q.get("end")) : null;
        boolean uuids = !"false".equals(q.get("include_uuid"));
        boolean meta = "true".equals(q.get("include_meta"));
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("error", false);
        out.addProperty("error_message", "");
        JsonObject byChannel = new JsonObject();
        for (String name : names) {
            List<Message> range = new ArrayList<>();
            for (Message m : channels.getOrDefault(name, List.of())) {
                if ((start == null || m.timetoken() < start) && (end == null || m.timetoken() >= end)) range.add(m);
            }
            List<Message> page = range.size() <= max ? range
                    : start == null && end != null ? range.subList(0, max) : range.subList(range.size() - max, range.size());
            if (page.isEmpty()) continue;
            JsonArray items = new JsonArray();
            for (Message m : page) items.add(item(m, uuids, meta));
            byChannel.add(name, items);
            if (names.length == 1 && page.size() < range.size() && page.get(0) != range.get(0)) {
                JsonObject more = new JsonObject();
                more.addProperty("start", String.valueOf(page.get(0).timetoken()));
                more.addProperty("max", max);
                out.add("more", more);
            }
        }
        out.add("channels", byChannel);
        return out;
    }

    private static JsonObject item(Message m, boolean uuid, boolean meta) {
        JsonObject o = new JsonObject();
        o.add("message", m.payload().deepCopy());
        o.addProperty("timetoken", String.valueOf(m.timetoken()));
        if (uuid && m.uuid() != null) o.addProperty("uuid", m.uuid());
        if (meta) o.add("meta", m.meta() == null ? new JsonPrimitive("") : m.meta().deepCopy());
        return o;
    }

    /** add=ch1,ch2 / remove=ch1 change a device's channels; neither lists them; .../remove drops all. */
    private synchronized JsonElement push(String token, boolean removeDevice, Map<String, String> q) {
        String key = q.getOrDefault("type", "gcm") + ":" + token;
        if (removeDevice) {
            devices.remove(key);
            return modified();
        }
        if (q.containsKey("add") || q.containsKey("remove")) {
            Set<String> set = devices.computeIfAbsent(key, k -> new LinkedHashSet<>());
            if (q.containsKey("add")) set.addAll(Arrays.asList(q.get("add").split(",")));
            if (q.containsKey("remove")) Arrays.asList(q.get("remove").split(",")).forEach(set::remove);
            return modified();
        }
        JsonArray list = new JsonArray();
        devices.getOrDefault(key, Set.of()).forEach(list::add);
        return list;
    }

    private static JsonArray modified() {
        JsonArray out = new JsonArray();
        out.add(1);
        out.add("Modified Channels");
        return out;
    }

    private static JsonObject presenceOk(String action) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("message", "OK");
        if (action.equals("leave")) out.addProperty("action", "leave");
        out.addProperty("service", "Presence");
        return out;
    }

    private static JsonObject error(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("error", true);
        out.addProperty("message", message);
        return out;
    }

    private static JsonArray array(long value) {
        JsonArray out = new JsonArray();
        out.add(value);
        return out;
    }

    /** A new timetoken: now in 100 ns units, always above the last one given (a handshake's too). */
    private synchronized long nextTimetoken() {
        lastTimetoken = Math.max(System.currentTimeMillis() * 10_000L, lastTimetoken + 1);
        return lastTimetoken;
    }
}

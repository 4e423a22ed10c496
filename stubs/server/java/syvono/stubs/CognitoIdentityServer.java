// Stand-in for Amazon Cognito Identity (cognito-identity.<region>.amazonaws.com), the sign-in service behind
// the AWS SDK's CognitoCachingCredentialsProvider, which can't be had here: a plain one that hands out an
// identity id (GetId) and test credentials for it (GetCredentialsForIdentity), in memory.
package syvono.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code CognitoIdentityServer.start(0)} and point the app at {@link #url()} (system property
 * syvono.cognito.url). The AWS JSON 1.1 protocol: POST / with X-Amz-Target AWSCognitoIdentityService.*.
 */
public final class CognitoIdentityServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** identity id -> its pool id */
    private final Map<String, String> identities = new HashMap<>();
    /** access key id -> session token */
    private final Map<String, String> keys = new HashMap<>();

    private CognitoIdentityServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static CognitoIdentityServer start(int port) throws IOException {
        return new CognitoIdentityServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Whether the access key was handed out here, with this session token. */
    public synchronized boolean issued(String accessKeyId, String sessionToken) {
        return accessKeyId != null && keys.containsKey(accessKeyId) && keys.get(accessKeyId).equals(sessionToken);
    }

    private void handle(HttpExchange ex) throws IOException {
        String target = String.valueOf(ex.getRequestHeaders().getFirst("X-Amz-Target"));
        int status = 200;
        JsonObject out;
        try {
            JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                out = switch (target) {
                    case "AWSCognitoIdentityService.GetId" -> getId(in);
                    case "AWSCognitoIdentityService.GetCredentialsForIdentity" -> credentials(in);
                    default -> error("UnknownOperationException", "Unknown operation " + target);
                };
            }
        } catch (RuntimeException e) {
            out = error("InvalidParameterException", "Malformed request: " + e.getMessage());
        }
        if (out.has("__type")) status = 400;
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private JsonObject getId(JsonObject in) {
        if (!in.has("IdentityPoolId") || in.get("IdentityPoolId").getAsString().isBlank()) {
            return error("InvalidParameterException", "IdentityPoolId is required.");
        }
        // Every identity id gets this fixed region prefix, whatever the pool id says; the real
        // Cognito Identity gives ids in the pool's own region.
        String id = "us-west-2:" + UUID.randomUUID();
        // Any non-blank pool id is taken as it is; the real service answers
        // ResourceNotFoundException for a pool that does not exist.
        identities.put(id, in.get("IdentityPoolId").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("IdentityId", id);
        return out;
    }

    private JsonObject credentials(JsonObject in) {
        // Logins in the request are never read, so any identity handed out here gets credentials;
        // the real service asks for the identity's login tokens once it is linked to a provider.
        String id = in.has("IdentityId") ? in.get("IdentityId").getAsString() : null;
        if (id == null || !identities.containsKey(id)) {
            return error("ResourceNotFoundException", "Identity '" + id + "' not found.");
        }
        String accessKey = "ASIA" + HexFormat.of().formatHex(UUID.randomUUID().toString().getBytes(), 0, 8).toUpperCase();
        String token = UUID.randomUUID().toString();
        keys.put(accessKey, token);
        JsonObject c = new JsonObject();
        c.addProperty("AccessKeyId", accessKey);
        c.addProperty("SecretKey", UUID.randomUUID().toString().replace("-", ""));
        c.addProperty("SessionToken", token);
        c.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
        JsonObject out = new JsonObject();
        out.addProperty("IdentityId", id);
        out.add("Credentials", c);
        return out;
    }

    private static JsonObject error(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("__type", type);
        o.addProperty("message", message);
        return o;
    }
}

// Stand-in for Amazon S3 (the bucket uploads that the AWS SDK's AmazonS3Client / TransferUtility make, and the
// object URLs the app builds), which can't be had here: stores the objects put to it, in memory, and serves
// them back by path-style URL (url() + bucket + "/" + key).
package syvono.stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@code S3Server.start(0, cognito)} and point the app at {@link #url()} (system property
 * syvono.s3.url). PUT object needs a request signed with credentials that the Cognito stand-in handed out;
 * GET and HEAD are public, as for a public-read bucket.
 */
public final class S3Server {

    private static final Pattern ACCESS_KEY = Pattern.compile("^AWS4-HMAC-SHA256 Credential=([^/,\\s]+)/|^AWS ([^:\\s]+):");

    /** One stored object. */
    public record S3Object(byte[] bytes, String contentType, String contentDisposition, String etag) { }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final CognitoIdentityServer cognito;
    /** "bucket/key" -> object, in the order put */
    private final Map<String, S3Object> objects = new LinkedHashMap<>();

    private S3Server(int port, CognitoIdentityServer cognito) throws IOException {
        this.cognito = cognito;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), taking the credentials that cognito issued. */
    public static S3Server start(int port, CognitoIdentityServer cognito) throws IOException {
        return new S3Server(port, cognito);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized S3Object object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        int slash = path.indexOf('/');
        Headers h = ex.getRequestHeaders();
        byte[] body = ex.getRequestBody().readAllBytes();
        // A path with only a bucket is refused with 400 here, whereas S3 answers GET on a bucket
        // with a listing of its objects.
        if (slash <= 0 || slash == path.length() - 1) {
            error(ex, 400, "InvalidRequest", "A bucket and a key are expected: /bucket/key.");
            return;
        }
        S3Object stored;
        synchronized (this) {
            stored = objects.get(path);
        }
        switch (method) {
            case "PUT" -> put(ex, path, h, body);
            case "GET", "HEAD" -> {
                if (stored == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", stored.contentType());
                ex.getResponseHeaders().set("ETag", stored.etag());
                if (stored.contentDisposition() != null) {
                    ex.getResponseHeaders().set("Content-Disposition", stored.contentDisposition());
                }
                if (method.equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(stored.bytes().length));
                    ex.sendResponseHeaders(200, -1);
                    ex.close();
                } else {
                    // Range headers are ignored and the whole object always comes back with 200,
                    // unlike S3, which answers a range request with 206 and just the bytes asked
                    // for.
                    send(ex, 200, stored.bytes());
                }
            }
            // DELETE also gets 405 here, though S3 removes the object on DELETE.
            default -> error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private void put(HttpExchange ex, String name, Headers h, byte[] body) throws IOException {
        Matcher m = ACCESS_KEY.matcher(String.valueOf(h.getFirst("Authorization")));
        String key = m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
        if (key == null) {
            error(ex, 403, "AccessDenied", "Access Denied");
            return;
        }
        // Only the access key id and the security token are passed to cognito; the request
        // signature itself is never verified, unlike S3, which refuses a mismatched one with
        // SignatureDoesNotMatch.
        if (!cognito.issued(key, h.getFirst("x-amz-security-token"))) {
            error(ex, 403, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");
            return;
        }
        byte[] data = body;
        if (String.valueOf(h.getFirst("x-amz-content-sha256")).startsWith("STREAMING-")) {
            // The per-chunk signatures are dropped unread, where S3 verifies each one.
            data = unchunk(body);
            String declared = h.getFirst("x-amz-decoded-content-length");
            if (data == null || declared == null || Long.parseLong(declared) != data.length) {
                error(ex, 400, "IncompleteBody", "The request body does not match x-amz-decoded-content-length.");
                return;
            }
        }
        byte[] md5 = md5(data);
        String sent = h.getFirst("Content-MD5");
        if (sent != null && !sent.equals(Base64.getEncoder().encodeToString(md5))) {
            error(ex, 400, "BadDigest", "The Content-MD5 you specified did not match what we received.");
            return;
        }
        String type = h.getFirst("Content-Type");
        S3Object object = new S3Object(data, type == null ? "binary/octet-stream" : type,
                h.getFirst("Content-Disposition"), "\"" + HexFormat.of().formatHex(md5) + "\"");
        synchronized (this) {
            // Any bucket name is accepted without being created first, while S3 answers
            // NoSuchBucket for a bucket that does not exist.
            objects.put(name, object);
        }
        ex.getResponseHeaders().set("ETag", object.etag());
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    /** Decodes aws-chunked: "size-hex;chunk-signature=..\r\n" data "\r\n", ending with a chunk of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (true) {
            int eol = indexOf(body, i);
            if (eol < 0) return null;
            String header = new String(body, i, eol - i, StandardCharsets.US_ASCII);
            int size;
            try {
                size = Integer.parseInt(header.split(";")[0].trim(), 16);
            } catch (NumberFormatException e) {
                return null;
            }
            i = eol + 2;
            if (size == 0) return out.toByteArray();
            if (i + size + 2 > body.length) return null;
            out.write(body, i, size);
            i += size + 2;
        }
    }

    private static int indexOf(byte[] b, int from) {
        for (int i = from; i + 1 < b.length; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') return i;
        }
        return -1;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        // RequestId is the fixed word stub, where S3 gives each request its own id.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>stub</RequestId></Error>";
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        send(ex, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}

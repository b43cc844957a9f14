/*
 * Stand-in for the app's own server, which can't be had here: a small HTTPS server (the JDK's HttpsServer)
 * on 127.0.0.1 that answers {server_url}/smartpay/... from the seed data in stubs/server/data.json.
 * The rules behind each endpoint are in Store. Push messages it would send through Firebase are kept
 * and handed out by takePushMessages().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private static StubServer running;

    private final HttpsServer server;
    private final ExecutorService pool;
    private final String base;
    private volatile Store store;

    /** One answer: HTTP status, and the envelope {success, message, result}. */
    static final class Reply {
        final int status;
        final boolean success;
        final String message;
        final JsonElement result;

        Reply(int status, boolean success, String message, Object result) {
            this.status = status;
            this.success = success;
            this.message = message;
            this.result = result == null ? JsonNull.INSTANCE
                    : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
        }
    }

    static Reply ok(String message, Object result) {
        return new Reply(200, true, message, result);
    }

    static Reply fail(String message, Object result) {
        return new Reply(200, false, message, result);
    }

    static Reply status(int status, String message) {
        return new Reply(status, false, message, null);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running in this JVM. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in server could not start on port " + port, e);
            }
        }
        return running;
    }

    private StubServer(int port) throws Exception {
        base = "https://localhost:" + port;
        store = new Store(Paths.get(System.getProperty("stub.data", "stubs/server/data.json")), base);
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (StubServer.class) {
            running = null;
        }
    }

    /** Reloads the seed data: users, balances, vouchers, notifications and sessions start afresh. */
    public synchronized void reset() {
        try {
            store = new Store(Paths.get(System.getProperty("stub.data", "stubs/server/data.json")), base);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    /**
     * Returns and forgets the Firebase messages the server would have pushed, oldest first. Each map
     * is the message's bundle: "from", "google.message_id", "google.to" (the device's fcmDeviceId or
     * ""), the data keys (title, response, message, imageUrl) and, for messages with a notification
     * part, "gcm.n.e"="1", "gcm.n.title", "gcm.n.body".
     */
    public List<Map<String, String>> takePushMessages() {
        Store s = store;
        synchronized (s) {
            List<Map<String, String>> taken = new ArrayList<>(s.pushes);
            s.pushes.clear();
            return taken;
        }
    }

    /**
     * Sends a notification as the server's back office does (profile, merchant, category and version
     * changes have no app endpoint): kept for the merchant, or for one user when merchantUserId is given,
     * and pushed to the signed-in devices.
     */
    public void notify(String merchantId, String merchantUserId, String title, String body) {
        Store s = store;
        synchronized (s) {
            s.notify(merchantId, merchantUserId, title, body);
        }
    }

    /** A copy of the server's record of the e-voucher with this pin (status, sold, mode, owner), or null. */
    public JsonObject voucher(String pin) {
        Store s = store;
        synchronized (s) {
            for (JsonElement e : s.data.getAsJsonArray("evouchers")) {
                if (pin.equals(Store.s(e.getAsJsonObject(), "pin"))) return e.getAsJsonObject().deepCopy();
            }
            return null;
        }
    }

    /** A copy of the server's record of the merchant user (password, status, expiry dates), or null. */
    public JsonObject merchantUser(String merchantUserId) {
        Store s = store;
        synchronized (s) {
            JsonObject user = s.user(merchantUserId);
            if (user != null) s.userOut(user); // brings the expiry statuses up to date
            return user == null ? null : user.deepCopy();
        }
    }

    /** Publishes a new build of the app, as the server's back office does on a release. */
    public void release(String appVersion, String appReleaseDate) {
        Store s = store;
        synchronized (s) {
            s.data.getAsJsonObject("version").addProperty("appVersion", appVersion);
            s.data.getAsJsonObject("version").addProperty("appReleaseDate", appReleaseDate);
        }
    }

    /** Changes a custom setting the server hands the app at sign-in, as its back office would. */
    public void customSetting(String name, Object value) {
        Store s = store;
        synchronized (s) {
            s.data.getAsJsonObject("customSettings").add(name, GSON.toJsonTree(value));
        }
    }

    /** A copy of a part of the server's records ("merchants", "customers", "transactions", ...). */
    public JsonElement records(String name) {
        Store s = store;
        synchronized (s) {
            return s.data.get(name).deepCopy();
        }
    }

    /** The pending password-reset verification code of a merchant user, or null. */
    public String resetCode(String merchantUserId) {
        Store s = store;
        synchronized (s) {
            Object[] code = s.resetCodes.get(merchantUserId);
            return code == null ? null : (String) code[0];
        }
    }

    /** The OTP of the pending cash withdrawal that was sent to this mobile number, as the customer reads it, or null. */
    public String withdrawalOtp(String mobileNumber) {
        Store s = store;
        synchronized (s) {
            for (Map.Entry<String, Object[]> pending : s.withdrawals.entrySet()) {
                if (mobileNumber.equals(Store.s((JsonObject) pending.getValue()[1], "smsReceiptNumber"))) return pending.getKey();
            }
            return null;
        }
    }

    /** Gives a top category a new print logo, dated now, as the server's back office does when it changes a logo. */
    public void newPrintLogo(String category) {
        Store s = store;
        synchronized (s) {
            for (JsonElement c : s.data.getAsJsonArray("categories")) {
                if (category.equals(Store.s(c.getAsJsonObject(), "name"))) {
                    c.getAsJsonObject().addProperty("printLogoDate", Store.OUT.format(java.time.ZonedDateTime.now()));
                }
            }
        }
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/assets/")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, PNG.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(PNG);
                }
                return;
            }
            Reply reply;
            if (!path.startsWith("/smartpay/")) {
                reply = status(404, "Not found: " + path);
            } else {
                List<String> segments = new ArrayList<>();
                for (String part : path.substring("/smartpay/".length()).split("/")) {
                    if (!part.isEmpty()) segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
                }
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonObject body;
                try {
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    body = null;
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                Store s = store;
                if (body == null) {
                    reply = status(400, "Request body is not a JSON object");
                } else {
                    synchronized (s) {
                        reply = s.handle(exchange.getRequestMethod(), segments.toArray(new String[0]), body, token);
                    }
                }
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", reply.success);
            envelope.addProperty("message", reply.message);
            envelope.add("result", reply.result);
            byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        StubServer server = start(port);
        System.out.println("Stand-in server listening on " + server.baseUrl() + "/smartpay/");
    }
}

// Stand-in for the PMS server (PMS-web): the message servlet (HTTPS, on the app's message host), the
// image API (HTTP, on its image host) and the UDP notify channel with its per-user push queue. State
// lives in memory, loaded from the seed file (system property pms.seed, default stubs/seed.json); each
// area adds its handlers in registerAreas. The TLS key comes from pms.tls (default target/pms-tls.p12,
// which the build makes).
package com.mirotro.pmsweb.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotro.pmsweb.messages.AcmMsg;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PmsServer {

    public static final int HTTP_PORT = 8083;

    /** Turns one request (parsed into the class given at register) into the reply object. */
    public interface Handler<T> {
        Object handle(T request) throws Exception;
    }

    /** One line per area; each area reads its own seed section and registers its handlers. */
    private void registerAreas() {
        AccountArea.register(this);
        NoticeArea.register(this);
        PersonArea.register(this);
        VideoArea.register(this);
        CrashArea.register(this);
        RepairArea.register(this);
        ComplaintArea.register(this);
        OrderArea.register(this);
        OutpassArea.register(this);
    }

    public final Gson gson = new Gson();
    /** The whole seed file; each area reads the section named after it. */
    public final JsonObject seed;
    /** Staff accounts by userId (shared: login, profile, and areas that name the staff). */
    public final Map<String, Staff> staff = new LinkedHashMap<>();

    private final Map<Integer, Handler<JsonObject>> handlers = new HashMap<>();
    private final Map<String, Deque<JsonObject>> queues = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, SocketAddress> pingAddresses = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, byte[]> downloads = new HashMap<>();
    private int imageCount;

    private volatile HttpServer http;
    private volatile HttpsServer https;
    private volatile DatagramSocket udp;

    private static PmsServer defaultServer;

    public PmsServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                new FileInputStream(System.getProperty("pms.seed", "stubs/seed.json")), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Staff[] accounts = seed("staff", Staff[].class);
        for (Staff s : accounts) {
            staff.put(s.userId, s);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        registerAreas();
    }

    /** The seed section of that name as the given type, or null when the seed has none. */
    public <T> T seed(String section, Type type) {
        return gson.fromJson(seed.get(section), type);
    }

    public synchronized <T> void register(int msgType, final Class<T> requestClass, final Handler<T> handler) {
        handlers.put(msgType, json -> handler.handle(gson.fromJson(json, requestClass)));
    }

    /** Starts on 8083 and the UDP port of the seed's DaeServerPort, once per JVM. */
    public static synchronized PmsServer startDefault() throws IOException {
        if (defaultServer == null) {
            PmsServer server = new PmsServer();
            server.start(HTTP_PORT, server.udpPort());
            defaultServer = server;
        }
        return defaultServer;
    }

    public static void main(String[] args) throws Exception {
        PmsServer server = startDefault();
        System.out.println("PMS server on https/http " + HTTP_PORT + ", udp " + server.udpPort());
        Thread.currentThread().join();
    }

    /** The UDP notify port the server hands out (system parameter DaeServerPort). */
    public int udpPort() {
        for (JsonElement p : seed.getAsJsonArray("sysParams")) {
            if ("DaeServerPort".equals(p.getAsJsonObject().get("paramCode").getAsString())) {
                return Integer.parseInt(p.getAsJsonObject().get("paramValue").getAsString());
            }
        }
        throw new IllegalStateException("seed has no DaeServerPort");
    }

    public void start(int httpPort, int udpPort) throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(udpPort, local);
        Thread pings = new Thread(this::receivePings, "pms-udp");
        pings.setDaemon(true);
        pings.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.property.example"), httpPort), 0);
        http.createContext("/PMS-web/ImageApi", this::onImage);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("app.estate-portal.example"), httpPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/PMS-web/MessageServlet", this::onMessage);
        for (Map.Entry<String, byte[]> download : downloads.entrySet()) {
            byte[] data = download.getValue();
            https.createContext(download.getKey(), exchange -> send(exchange, 200, data, "application/octet-stream"));
        }
        http.start();
        https.start();
    }

    private static SSLContext tls() throws IOException {
        char[] password = "pmsstandin".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("pms.tls", "target/pms-tls.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (udp != null) {
            udp.close();
            udp = null;
        }
        synchronized (PmsServer.class) {
            if (defaultServer == this) {
                defaultServer = null;
            }
        }
    }

    // ---- sessions and push queue ----

    /** The latest session of the user, or null when signed out. */
    public synchronized String session(String userId) {
        return sessions.get(userId);
    }

    /** A new sign-in: it replaces any older session, whose device learns it at its next ping. */
    public synchronized String newSession(String userId) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(userId, sessionId);
        pingAddresses.remove(userId);
        return sessionId;
    }

    public synchronized void endSession(String userId) {
        sessions.remove(userId);
        pingAddresses.remove(userId);
    }

    /** Queues the message (as the JSON of its own class) and notifies the user's device. */
    public void push(String userId, AcmMsg msg) {
        push(userId, gson.toJsonTree(msg).getAsJsonObject());
    }

    public synchronized void push(String userId, JsonObject msg) {
        Deque<JsonObject> queue = queues.get(userId);
        if (queue == null) {
            queue = new ArrayDeque<>();
            queues.put(userId, queue);
        }
        queue.add(msg);
        SocketAddress address = pingAddresses.get(userId);
        if (address != null) {
            notify(address);
        }
    }

    /** Takes the oldest queued message of the user, or null when there is none. */
    public synchronized JsonObject poll(String userId) {
        Deque<JsonObject> queue = queues.get(userId);
        return queue == null ? null : queue.poll();
    }

    private synchronized void onPing(String userId, String sessionId, SocketAddress from) {
        boolean current = sessionId.equals(sessions.get(userId));
        if (current) {
            pingAddresses.put(userId, from);
        }
        Deque<JsonObject> queue = queues.get(userId);
        // A replaced session is told to pull too: the pull answers it with ForceLogoutMsg.
        if (!current || (queue != null && !queue.isEmpty())) {
            notify(from);
        }
    }

    private void notify(SocketAddress address) {
        try {
            udp.send(new DatagramPacket(new byte[]{0x01}, 1, address));
        } catch (IOException e) {
            System.err.println("notify " + address + " failed: " + e.getMessage());
        }
    }

    private void receivePings() {
        DatagramSocket socket = udp;
        byte[] buf = new byte[128];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                continue;
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            int comma = text.indexOf(',');
            if (comma > 0) {
                onPing(text.substring(0, comma), text.substring(comma + 1), packet.getSocketAddress());
            }
        }
    }

    /** Bytes served by GET at that path (set up before start, e.g. the update download). */
    public synchronized void addDownload(String path, byte[] data) {
        downloads.put(path, data);
    }

    // ---- images ----

    public synchronized byte[] image(String imageId) {
        return images.get(imageId);
    }

    /** Stores new image bytes and returns their imageId. */
    public synchronized String addImage(byte[] data) {
        String imageId = "img" + (++imageCount);
        images.put(imageId, data);
        return imageId;
    }

    // ---- HTTP ----

    private void onMessage(HttpExchange exchange) throws IOException {
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            int msgType = request.get("msgType").getAsInt();
            Object reply = null;
            Handler<JsonObject> handler;
            synchronized (this) {
                handler = handlers.get(msgType);
                if (handler != null) {
                    reply = handler.handle(request);
                }
            }
            if (handler == null) {
                System.err.println("PmsServer: no handler for " + body);
                send(exchange, 404, "no handler for msgType " + msgType, "text/plain;charset=utf-8");
                return;
            }
            String json = gson.toJson(reply);
            System.out.println("PmsServer: " + body + " -> " + json);
            send(exchange, 200, json, "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), "text/plain;charset=utf-8");
        }
    }

    private void onImage(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] data = image(query.get("imageId"));
        if (data == null) {
            send(exchange, 404, "unknown imageId", "text/plain;charset=utf-8");
            return;
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        send(exchange, 200, data, type != null ? type : "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int code, String text, String type) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange exchange, int code, byte[] data, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

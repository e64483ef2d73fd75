// Stand-in of the store's backend for runs and tests. HTTPS on 127.0.0.1:443 for the api., box. and cdn.
// hosts (one server: the API answers POSTs, the QR poll and the files answer GETs) and on 127.0.0.1:4043
// for the tools. (push) host. The JVM reaches it through the hosts file stubs/server/hosts
// (-Djdk.net.hosts.file) and trusts its certificate, made by stubs/server/certs.sh at build time, through
// -Djavax.net.ssl.trustStore. All state lives in Store; the methods below are what tests may reach.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    private static BackendServer instance;
    private final Store store;

    /** Starts the backend once per JVM (later calls return the same one). */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException("the backend stand-in did not start", e);
            }
        }
        return instance;
    }

    /** Runs the backend alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on 127.0.0.1:443 and :4043");
        Thread.currentThread().join();
    }

    private BackendServer() throws Exception {
        File base = new File(System.getProperty("user.dir"));
        byte[] catalogue = java.nio.file.Files.readAllBytes(new File(base, "stubs/server/catalogue.json").toPath());
        store = new Store(new JSONObject(new String(catalogue, StandardCharsets.UTF_8)));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(base, System.getProperty("backend.keystore", "target/backend/server.p12")))) {
            keys.load(in, "backend".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "backend".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Another JVM's backend may hold the ports for a while (test runs side by side): wait for them.
        long until = System.currentTimeMillis() + 180000;
        HttpsServer api = null;
        while (api == null) {
            try {
                api = server(443, ssl, this::main);
                server(4043, ssl, this::tools).start();
            } catch (BindException e) {
                if (api != null) api.stop(0);
                api = null;
                if (System.currentTimeMillis() > until) throw e;
                Thread.sleep(1000);
            }
        }
        api.start();
    }

    private static HttpsServer server(int port, SSLContext ssl, HttpHandler handler) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getByName("api.bookstore.example"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    private void main(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET")) {
                if (path.equals("/scanner/poll")) {
                    send(ex, 200, store.poll(query(ex, "qr_id")).toString());
                    return;
                }
                byte[] file = store.file(path, query(ex, "t"));
                if (file == null) send(ex, 404, "not found");
                else sendFile(ex, file, path);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = store.api(path, body.isBlank() ? new JSONObject() : new JSONObject(body));
            send(ex, reply == null ? 404 : 200, reply == null ? "unknown method" : reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The push host: POST /<app>/fcm with a JSON body, raw JSON replies. */
    private void tools(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!ex.getRequestURI().getPath().endsWith("/fcm")) send(ex, 404, "not found");
            else send(ex, 200, store.push(body.isBlank() ? new JSONObject() : new JSONObject(body)).toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A whole file (200) or, for "Range: bytes=a-[b]", its part (206, Content-Range); Content-Length always. */
    private static void sendFile(HttpExchange ex, byte[] data, String path) throws IOException {
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".epub") ? "application/epub+zip" : path.endsWith(".pdf")
                ? "application/pdf" : path.endsWith(".wav") ? "audio/wav" : "application/vnd.android.package-archive";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0, to = data.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", 2);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data, from, to - from + 1);
        }
    }

    // ---- for tests: each stands for something outside the app ----

    /** Every session ends, as after a long absence: the next call answers "session expired". */
    public void expireSessions() {
        store.expireSessions();
    }

    /** The password changes elsewhere: calls of that account's sessions answer "invalid username or password". */
    public boolean changePassword(String email, String password) {
        return store.changePassword(email, password);
    }

    /** A paid order: the account owns the book from now on. */
    public boolean grantBook(String email, String bookId) {
        return unchecked(() -> store.grantBook(email, bookId));
    }

    /** The user wishes for the book on another device: it joins the account's favourites. */
    public boolean favourite(String email, String bookId) {
        return store.favourite(email, bookId);
    }

    /** The phone scans the newest QR code on screen; returns its id, or null when none waits. */
    public String scanLatestQr() {
        return store.scanLatestQr();
    }

    /** A new app version is out: app/start offers it to older versions. */
    public void publishRelease(int versionCode, String version, String type) {
        unchecked(() -> store.publishRelease(versionCode, version, type));
    }

    /** From now on app/start hands the app a message whose button opens a book. */
    public void announce(String message, String bookId) {
        unchecked(() -> store.announce(message, bookId));
    }

    /** The account behind a session id or an e-mail (basket, favourites, library, stats, ...), or null. */
    public JSONObject account(String sessionOrEmail) {
        return unchecked(() -> store.account(sessionOrEmail));
    }

    /** The title of the showcase's first shelf of books (what the store's home screen shows first). */
    public String showcaseTitle() {
        return unchecked(store::showcaseTitle);
    }

    /** The comments and replies of a book. */
    public JSONArray comments(String bookId) {
        return unchecked(() -> store.comments(bookId));
    }

    /** What the backend recorded: calls, error_reports, book_requests, purchases, reading_log, push. */
    public JSONArray recorded(String kind) {
        return unchecked(() -> store.recorded(kind));
    }

    private interface Read<T> {
        T run() throws JSONException;
    }

    private static <T> T unchecked(Read<T> read) {
        try {
            return read.run();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stands in for the app's backend (HttpManager's Host and WebHost) and for the WeChat OAuth API
 * (WeixinHttpManager's host): one small HTTP server on the loopback address, in memory, seeded
 * from the class-path resource server/seed.json (stubs/server/data/seed.json). It also serves the
 * uploaded files (/files/...) and generates its placeholder media (/media/NAME.png a solid-colour
 * picture, .wav a short tone, .apk a tiny package file).
 *
 * Start it in-process with StubServer.start() (answers its base address), or from the command line
 * with a port argument: java -cp ... stubs.server.StubServer 8090
 */
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StubServer implements HttpHandler {

    private static String started;

    private final Store store;
    private final Map<String, byte[]> media = new HashMap<>();

    private StubServer(Store store) {
        this.store = store;
    }

    /** Starts the server once on a free loopback port and answers "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (started == null) {
            try {
                final HttpServer server = create(0);
                // started from a daemon thread, so the server's own thread is a daemon too and
                // does not keep the JVM alive
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        server.start();
                    }
                });
                t.setDaemon(true);
                t.start();
                t.join();
                started = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        return started;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        create(port).start();
        System.out.println("server stand-in at http://127.0.0.1:" + port + "/");
    }

    private static HttpServer create(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/data/seed.json")); // run from the repo root
        Store store;
        try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            store = Store.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StubServer(store));
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "server-stand-in");
                t.setDaemon(true);
                return t;
            }
        }));
        return server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // raw, so that a doubled slash ("//v3/...") is not read as a host name
            String path = ex.getRequestURI().getRawSchemeSpecificPart().split("\\?")[0].replaceAll("/+", "/");
            String p = path.toLowerCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));

            // parameters: the query, a form body or a JSON object body; names are matched ignoring case
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, "UTF-8"), q);
            if (type.contains("json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, "UTF-8"));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) q.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().getAsString());
                    }
                }
            }

            synchronized (store) {
                if (p.startsWith("/files/")) {
                    byte[] file = store.files.get(path.substring("/files/".length()));
                    if (file != null) send(ex, 200, contentType(p), file);
                    else send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else if (p.startsWith("/media/")) {
                    byte[] file = media(p.substring("/media/".length()));
                    if (file != null) send(ex, 200, contentType(p), file);
                    else send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else if (p.startsWith("/v3/api/file/upload/")) {
                    Map.Entry<String, byte[]> file = multipartFile(type, body);
                    json(ex, file == null ? store.upload(null, null) : store.upload(file.getKey(), file.getValue()));
                } else {
                    JsonElement reply = store.api(p, q, base);
                    String page = reply == null ? Pages.page(store, p, q, base) : null;
                    if (reply != null) json(ex, reply);
                    else if (page != null) send(ex, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
                    else send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    // ---- requests and replies

    private static void form(String raw, Map<String, String> q) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(key.toLowerCase(Locale.ROOT), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The part named "file" of a multipart body: its file name and bytes, or null. */
    private static Map.Entry<String, byte[]> multipartFile(String type, byte[] body) throws IOException {
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes("UTF-8");
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, start, headEnd - start, "UTF-8");
            if (head.contains("name=\"file\"")) {
                int fn = head.indexOf("filename=\"");
                String name = fn < 0 ? "file" : head.substring(fn + 10, head.indexOf('"', fn + 10));
                // the part's bytes end with the CRLF before the next boundary
                return new AbstractMap.SimpleEntry<>(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = from; k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) if (hay[k + j] != needle[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static void json(HttpExchange ex, JsonElement reply) throws IOException {
        String text = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(reply);
        send(ex, 200, "application/json; charset=utf-8", text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String p) {
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---- placeholder media, made on first request

    private byte[] media(String name) throws IOException {
        if (!name.matches("[a-z0-9._-]+")) return null;
        byte[] data = media.get(name);
        if (data != null) return data;
        int hash = name.hashCode() & 0x7fffffff;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((hash % 360) / 360f, 0.45f, 0.85f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            ImageIO.write(img, "png", out);
        } else if (name.endsWith(".wav")) {
            int rate = 8000, samples = rate * 2; // two seconds, 8-bit mono
            double freq = 220 + hash % 440;
            out.write("RIFF".getBytes("US-ASCII"));
            le(out, 36 + samples, 4);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            le(out, 16, 4);
            le(out, 1, 2); // PCM
            le(out, 1, 2); // mono
            le(out, rate, 4);
            le(out, rate, 4);
            le(out, 1, 2);
            le(out, 8, 2);
            out.write("data".getBytes("US-ASCII"));
            le(out, samples, 4);
            for (int k = 0; k < samples; k++) out.write((int) (128 + 40 * Math.sin(2 * Math.PI * freq * k / rate)));
        } else if (name.endsWith(".apk")) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("placeholder package served by the server stand-in\n".getBytes("UTF-8"));
                zip.closeEntry();
            }
        } else {
            return null;
        }
        data = out.toByteArray();
        media.put(name, data);
        return data;
    }

    private static void le(OutputStream out, int value, int bytes) throws IOException {
        for (int k = 0; k < bytes; k++) out.write(value >> (8 * k));
    }
}

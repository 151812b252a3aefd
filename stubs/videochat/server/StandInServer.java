/** Stand-in for the app's backend server: the signed JSON API (:8500), the file server (:9001) and the game and shop pages (:8600), in memory. */
package videochat.server;

import app.videochat.utils.DigitUtils;
import app.videochat.utils.HashUtil;
import app.videochat.utils.TripleDesCipher;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    public static final int API_PORT = 8500, FILE_PORT = 9001, GAME_PORT = 8600;

    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final byte[] MP3 = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};

    private static HttpServer api, files, game;
    private static ExecutorService pool;
    private static Backend backend;
    private static String fileBase;
    private static final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private static final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    private static final Map<String, Integer> chunkCounts = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFile = new AtomicInteger(1);
    private static final Gson gson = new Gson();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on " + host() + ": api " + API_PORT + ", files " + FILE_PORT + ", game " + GAME_PORT);
        Thread.currentThread().join();
    }

    /** Starts the three ports with fresh data; does nothing when already running. */
    public static synchronized void start() throws IOException {
        if (api != null) return;
        String host = host();
        fileBase = "http://" + host + ":" + FILE_PORT + "/";
        JsonObject data = loadData();
        stored.clear();
        uploads.clear();
        nextFile.set(1);
        chunkCounts.clear();
        addPlaceholders(data);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("staticFiles").entrySet()) stored.put(e.getKey(), gson.toJson(e.getValue()).getBytes("UTF-8"));
        backend = new Backend(data, fileBase);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        try {
            api = listen(host, API_PORT, new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    api(ex);
                }
            });
            files = listen(host, FILE_PORT, new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    files(ex);
                }
            });
            game = listen(host, GAME_PORT, new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    boolean shop = "/shop".equals(ex.getRequestURI().getPath());
                    String page = shop ? "Shop" : "Games";
                    send(ex, 200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head>"
                            + "<body><h1>" + page + "</h1><p>No " + (shop ? "goods" : "games") + " are on offer here yet.</p></body></html>").getBytes("UTF-8"));
                }
            });
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : new HttpServer[]{api, files, game}) if (s != null) s.stop(0);
        if (pool != null) pool.shutdownNow();
        api = files = game = null;
        pool = null;
        backend = null;
    }

    static String host() {
        return System.getProperty("videochat.host", "127.0.0.1");
    }

    private static HttpServer listen(String host, int port, HttpHandler handler) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.createContext("/", handler);
        s.setExecutor(pool);
        s.start();
        return s;
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream(new File("stubs/videochat/server/data.json"));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JsonParser().parse(new String(out.toByteArray(), "UTF-8").replace("{host}", host())).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** Every relative media path named in data.json gets a tiny placeholder file. */
    private static void addPlaceholders(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) addPlaceholders(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) addPlaceholders(x);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (!s.startsWith("http") && s.matches("[\\w/.-]+\\.(jpg|png|mp4|mp3)")) storeWithCover(s, placeholder(s));
        }
    }

    private static byte[] placeholder(String name) {
        return name.endsWith(".mp4") ? MP4 : name.endsWith(".mp3") ? MP3 : PNG;
    }

    /** Stores a file; a video also gets its cover (same name, .jpg), which posts name as preurl. */
    private static String storeWithCover(String path, byte[] bytes) {
        stored.put(path, bytes);
        if (path.endsWith(".mp4") && !stored.containsKey(path.replace(".mp4", ".jpg"))) stored.put(path.replace(".mp4", ".jpg"), PNG);
        return fileBase + path;
    }

    // ---------------------------------------------------------------- API port

    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^[/\\s]+", "").trim();
        Backend b = backend;
        if (path.equals("wmpath")) {
            // The download link of a stored video, as plain text.
            String p = query(ex).get("p");
            if (p != null && stored.containsKey(p)) send(ex, 200, "text/plain;charset=UTF-8", (fileBase + p).getBytes("UTF-8"));
            else send(ex, 404, "text/plain;charset=UTF-8", new byte[0]);
            return;
        }
        Object reply;
        try {
            reply = path.equals("seqara") ? b.originalSound(query(ex)) : path.startsWith("data/") ? girls(b, path) : b.handle(path, request(ex));
        } catch (RuntimeException e) {
            reply = Backend.fail(500, String.valueOf(e), null);
        }
        String plain;
        synchronized (b) {
            plain = gson.toJson(reply);
        }
        String body;
        try {
            body = "\"" + TripleDesCipher.encrypt(plain, DigitUtils.generateKey(true), DigitUtils.generateMiddleKey(true)).replaceAll("\\s", "") + "\"";
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(ex, 200, "application/json;charset=UTF-8", body.getBytes("UTF-8"));
    }

    /** The plaintext of a signed request body, or a refusal when it does not decrypt or match its key. */
    private static JsonObject request(HttpExchange ex) {
        try {
            JsonObject envelope = new JsonParser().parse(new String(read(ex), "UTF-8")).getAsJsonObject();
            String sign = envelope.get("sign").getAsString().replaceAll("\\s", "");
            String json = TripleDesCipher.decrypt(sign, DigitUtils.generateKey(false), DigitUtils.generateMiddleKey(false));
            JsonElement parsed = new JsonParser().parse(json);
            // key is the hash of the plaintext: a request that does not match it is refused.
            if (HashUtil.hash(json).equals(envelope.get("key").getAsString()) && parsed.isJsonObject()) return parsed.getAsJsonObject();
        } catch (Exception e) {
            // refused below
        }
        return null;
    }

    /** GET data/福利/{size}/{page}. */
    private static Object girls(Backend b, String path) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[2].matches("\\d+") || !parts[3].matches("\\d+")) return Backend.fail(404, "unknown path " + path, null);
        return b.girls(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    // ---------------------------------------------------------------- file port

    private static void files(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String method = ex.getRequestMethod();
        if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] bytes = stored.get(path);
            if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, type(path, bytes), bytes);
            return;
        }
        byte[] body = read(ex);
        if (path.equals("music")) {
            // An audio clip of leg seconds: stored with a cover; answers {"url","icon"}.
            int n = nextFile.getAndIncrement();
            Map<String, String> q = query(ex);
            String url = storeWithCover("music/" + n + ".mp3", body);
            String icon = storeWithCover("music/" + n + ".jpg", PNG);
            int leg = q.containsKey("leg") && q.get("leg").matches("\\d+") ? Integer.parseInt(q.get("leg")) : 20;
            synchronized (backend) {
                backend.clipDurations.put(url, String.format("%02d:%02d", leg / 60, leg % 60));
            }
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("url", url);
            answer.put("icon", icon);
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes("UTF-8"));
            return;
        }
        String url;
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.equals("files") && contentType != null && contentType.startsWith("multipart/form-data")) {
            String[] part = filePart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            if (part == null) {
                send(ex, 400, "text/plain", "no file part".getBytes("UTF-8"));
                return;
            }
            url = storeWithCover("files/" + nextFile.getAndIncrement() + "_" + part[0], part[1].getBytes("ISO-8859-1"));
        } else if (path.equals("files")) {
            String name = query(ex).get("name");
            if (name == null) name = contentType != null && contentType.startsWith("video/") ? "video.mp4" : "file.bin";
            url = storeWithCover("files/" + nextFile.getAndIncrement() + "_" + safe(name), body);
        } else if (path.equals("upload")) {
            // One chunk of a cut upload (uploadId, index, total, name): chunks arrive in order; the last one answers the URL.
            Map<String, String> q = query(ex);
            String id = q.get("uploadId");
            int index = q.containsKey("index") && q.get("index").matches("\\d+") ? Integer.parseInt(q.get("index")) : -1;
            int total = q.containsKey("total") && q.get("total").matches("\\d+") ? Integer.parseInt(q.get("total")) : -1;
            if (id != null && index == 0) {
                uploads.put(id, new ByteArrayOutputStream());
                chunkCounts.put(id, 0);
            }
            ByteArrayOutputStream chunks = id == null ? null : uploads.get(id);
            if (chunks == null || index >= total || index != uploadedChunks(id)) {
                send(ex, 400, "text/plain", "chunk out of order".getBytes("UTF-8"));
                return;
            }
            chunks.write(body);
            chunkCounts.put(id, index + 1);
            if (index < total - 1) {
                send(ex, 200, "text/plain;charset=UTF-8", ((index + 1) + "/" + total).getBytes("UTF-8"));
                return;
            }
            uploads.remove(id);
            chunkCounts.remove(id);
            String name = q.get("name");
            url = storeWithCover("files/" + nextFile.getAndIncrement() + "_" + safe(name == null ? "video.mp4" : name), chunks.toByteArray());
        } else if (!path.isEmpty() && !path.contains("..")) {
            // A raw upload to a named place; where a file is already there, the upload gets a new file.
            url = storeWithCover(stored.containsKey(path) ? "files/" + nextFile.getAndIncrement() + "_" + safe(new File(path).getName()) : path, body);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Location", url);
        send(ex, 200, "text/plain;charset=UTF-8", url.getBytes("UTF-8"));
    }

    private static int uploadedChunks(String id) {
        Integer n = chunkCounts.get(id);
        return n == null ? 0 : n;
    }

    /** {file name, content as ISO-8859-1 text} of the multipart part named "file". */
    private static String[] filePart(byte[] body, String boundary) throws IOException {
        String all = new String(body, "ISO-8859-1");
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            if (!head.matches("(?is).*content-disposition:[^\r\n]*name=\"file\".*")) continue;
            String name = head.matches("(?is).*filename=\"([^\"]*)\".*") ? head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : "file.bin";
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new String[]{safe(new File(name).getName()), content};
        }
        return null;
    }

    private static String safe(String name) {
        String s = name.replaceAll("[^\\w.-]", "_");
        return s.isEmpty() ? "file.bin" : s;
    }

    private static String type(String path, byte[] bytes) {
        if (bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P') return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".json")) return "application/json;charset=UTF-8";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- plumbing

    /** Query values as sent (the client does not encode them); %-escapes are undone where valid. */
    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                // left as sent
            }
            q.put(k, v);
        }
        return q;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        if (!head && body.length > 0) out.write(body);
        out.close();
    }
}

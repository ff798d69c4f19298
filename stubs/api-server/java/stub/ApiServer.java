// Stand-in for the app's own servers (v1-v4 API, account, upload, appeal and collection hosts) on loopback.
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer {
    public interface H { Object h(Req r) throws Exception; }

    public static class Fail extends RuntimeException {
        final int code; final String type;
        Fail(int code, String type, String msg) { super(msg); this.code = code; this.type = type; }
    }

    public static class Upload {
        public final String name, type; public final byte[] bytes;
        Upload(String name, String type, byte[] bytes) { this.name = name; this.type = type; this.bytes = bytes; }
    }

    public static class Req {
        public String method, path, key, base;
        public final Map<String, List<String>> q = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public Headers headers; public byte[] body = new byte[0]; public JsonElement json;

        public String p(String k) {
            List<String> v = q.containsKey(k) ? q.get(k) : form.get(k);
            if ((v == null || v.isEmpty()) && json != null && json.isJsonObject() && json.getAsJsonObject().has(k)) {
                JsonElement e = json.getAsJsonObject().get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }
        public String p(String k, String def) { String v = p(k); return v == null || v.isEmpty() ? def : v; }
        public int i(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (Exception e) { return def; } }
        public List<String> all(String k) {
            List<String> out = new ArrayList<>();
            for (String n : new String[]{k, k + "[]"}) {
                for (Map<String, List<String>> m : List.of(q, form)) if (m.containsKey(n)) out.addAll(m.get(n));
            }
            List<String> split = new ArrayList<>();
            for (String s : out) for (String t : s.split(",")) if (!t.isEmpty()) split.add(t);
            return split;
        }
        public List<String> tokens() {
            List<String> out = new ArrayList<>();
            for (Map<String, List<String>> m : List.of(q, form)) if (m.containsKey("token")) out.addAll(m.get("token"));
            String t = token();
            if (t != null && !out.contains(t)) out.add(t);
            return out;
        }
        public String token() {
            String t = p("token");
            if (t == null || t.isEmpty()) t = headers.getFirst("token");
            if (t == null || t.isEmpty()) t = headers.getFirst("X-Token");
            if (t == null || t.isEmpty()) {
                String a = headers.getFirst("Authorization");
                if (a != null) t = a.replaceFirst("(?i)^bearer\\s+", "");
            }
            if (t == null || t.isEmpty()) {
                String c = headers.getFirst("Cookie");
                if (c != null) for (String kv : c.split(";\\s*")) if (kv.startsWith("token=")) t = kv.substring(6);
            }
            return t;
        }
        public String url(String s) { return s == null || !s.startsWith("/") ? s : base + s; }
    }

    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "api-stub"); t.setDaemon(true); return t; });
    public final Store store;
    final Map<String, H> routes = new HashMap<>();
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    public final Map<String, List<String>> collected = new ConcurrentHashMap<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    ApiServer(int port, Path data) throws IOException {
        store = new Store(data == null ? null : new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        new Browse(this).register();
        new Member(this).register();
        new Chat(this);
        new OldAccount(this);
        new Older(this).register();
        new Extra(this).register();
        for (String k : new String[]{"collect", "generic", "genericbulk", "behavioral_push", "pushdatacollection", "r/collect", "batch"})
            on(k, r -> { collected.computeIfAbsent(r.key, x -> new CopyOnWriteArrayList<>()).add(new String(r.body, StandardCharsets.UTF_8) + (r.q.isEmpty() ? "" : " " + r.q)); return J.ok(J.o("received", collected.get(r.key).size())); });
        on("_stub/counts", r -> { JsonObject o = J.o("hits", new Gson().toJsonTree(hits)); JsonObject c = new JsonObject(); collected.forEach((k, v) -> c.addProperty(k, v.size())); o.add("collected", c); return o; });
        on("upload", this::upload);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ApiServer start(int port, Path data) throws IOException { return new ApiServer(port, data); }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public String lastCode() { return store.lastCode; }
    public String codeFor(String phone) { return store.codes.get(phone); }
    /** The code on the latest picture code the token asked for (what the member reads off it). */
    public String captchaFor(String token) { String[] c = store.captchas.get(token); return c == null ? null : c[1]; }
    public int count(String key) { return collected.getOrDefault(key, List.of()).size(); }
    public List<JsonObject> records(String kind) { return kind.equals("cars") ? store.cars : store.rec(kind); }

    void on(String key, H h) { routes.put(key.toLowerCase(Locale.ROOT), h); }

    static String normalize(String path) {
        String k = path.toLowerCase(Locale.ROOT).replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (k.startsWith("api/")) k = k.substring(4);
        return k.replaceFirst("^v\\d+/", "").replaceAll("/$", "");
    }

    public Object upload(Req r) {
        List<String> urls = new ArrayList<>();
        for (Upload u : r.files.values()) urls.add(store(u));
        if (urls.isEmpty() && r.body.length > 0 && r.form.isEmpty()) urls.add(store(new Upload("blob", r.headers.getFirst("Content-Type"), r.body)));
        if (urls.isEmpty()) throw new Fail(400, "RequestException", "沒有上傳檔案");
        String path = urls.get(0);
        JsonObject d = J.o("path", r.url(path), "url", r.url(path), "save_path", path, "access_path", r.url(path), "full_size", r.url(path),
                "id", path.substring(path.lastIndexOf('/') + 1), "urls", J.arr(urls.stream().map(r::url).toArray()));
        return J.ok(d);
    }

    public String store(Upload u) {
        String ext = u.name != null && u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')) : ".jpg";
        String id = "up" + (uploads.size() + 1) + ext.toLowerCase(Locale.ROOT);
        uploads.put(id, u);
        return "/files/" + id;
    }

    void serve(HttpExchange ex) throws IOException {
        byte[] out; String type = "application/json; charset=utf-8"; int status = 200;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            String host = r.headers.getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            String raw = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            int amp = raw.indexOf('&');
            if (amp >= 0) { query = raw.substring(amp + 1) + (query == null ? "" : "&" + query); raw = raw.substring(0, amp); }
            r.path = URLDecoder.decode(raw, StandardCharsets.UTF_8);
            r.key = normalize(r.path);
            parseQuery(query, r.q);
            r.body = ex.getRequestBody().readAllBytes();
            parseBody(r, r.headers.getFirst("Content-Type"));
            hits.merge(r.key, 1, Integer::sum);
            if (r.key.startsWith("files/")) {
                String id = r.key.substring(6);
                Upload u = uploads.get(r.path.substring(r.path.lastIndexOf('/') + 1));
                if (u != null) { out = u.bytes; type = u.type == null ? "application/octet-stream" : u.type; }
                else { out = Store.picture(id); type = "image/png"; }
            } else {
                H h = routes.get(r.key);
                if (h == null) for (Map.Entry<String, H> e : routes.entrySet()) if (r.key.endsWith("/" + e.getKey())) { h = e.getValue(); break; }
                if (h == null && r.key.contains("/")) h = routes.get(r.key.substring(0, r.key.lastIndexOf('/')) + "/*");
                Object res;
                if (h == null) { status = 404; res = J.err(404, "RequestException", "no such endpoint: " + r.path); }
                else {
                    try { res = h.h(r); }
                    catch (Fail f) { res = J.err(f.code, f.type, f.getMessage()); }
                }
                if (res instanceof byte[]) { out = (byte[]) res; type = "image/png"; }
                else out = (res instanceof String ? (String) res : res.toString()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500; out = J.err(500, "RequestException", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if ("PUT".equals(r.method)) ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(r.body)) + "\"");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    static void parseQuery(String s, Map<String, List<String>> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String dec(String s) { try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (Exception e) { return s; } }

    static void parseBody(Req r, String ct) {
        if (r.body.length == 0 || ct == null) return;
        String lc = ct.toLowerCase(Locale.ROOT);
        if (lc.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form);
        else if (lc.contains("json") || (lc.startsWith("text/") && r.body[0] == '{')) {
            try { r.json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        } else if (lc.startsWith("multipart/")) {
            String b = ct.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] sep = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(r.body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < r.body.length && r.body[start] == '-' && r.body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(r.body, sep, start);
                if (next < 0) break;
                int hEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(r.body, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(r.body, hEnd + 4, Math.max(hEnd + 4, next - 2));
                String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                String file = head.matches("(?is).*filename=\"[^\"]*\".*") ? head.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1") : null;
                String ptype = head.matches("(?is).*content-type:.*") ? head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : null;
                if (file != null || (ptype != null && !ptype.startsWith("text/plain"))) r.files.put(name + "#" + r.files.size(), new Upload(file == null ? name : file, ptype, content));
                else r.form.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8891;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api-server/data.json");
        ApiServer s = start(port, Files.exists(data) ? data : null);
        System.out.println("api stand-in on http://127.0.0.1:" + s.port());
    }
}

/*
 * Stand-in for the app's API server (the real one cannot be had): a small HTTP server on a free
 * loopback port that answers the app's /mobile/… paths and its two upload paths with the
 * {code, msg, data} envelope, computed from the seeded in-memory state of Store. This file holds
 * start/stop, request parsing (query, form, multipart), routing, login checks and the envelope.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One API path: its handler and whether it needs a logged-in user. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** A 1x1 PNG, served for every seeded picture path (/img/…). */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    final Store store = new Store();

    /** Starts on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.store.seed(s.base());
        ShopApi.register(s);
        GrassApi.register(s);
        UserApi.register(s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    /** API root the app's RequestConfig.host is set to. */
    public String url() {
        return base() + "mobile/";
    }

    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Puts the seeded state back, as a freshly started server has it (tests start each from it). */
    public void reset() throws ReflectiveOperationException {
        Store fresh = new Store();
        fresh.seed(base());
        synchronized (store) {
            for (Field f : Store.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(store, f.get(fresh));
                }
            }
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void on(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    void onLogin(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    // ---------------------------------------------------------------- envelope and JSON helpers

    static JSONObject ok(Object data) {
        return o("code", 1, "msg", "success", "data", data);
    }

    static JSONObject fail(String msg) {
        // data is never null: the app compares it with "NeedLogin".
        return o("code", 0, "msg", msg, "data", "");
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            j.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return j;
    }

    static JSONArray a(Object... items) {
        JSONArray arr = new JSONArray();
        for (Object item : items) {
            arr.add(item);
        }
        return arr;
    }

    /** One page (1-based) of a list. */
    static <T> JSONArray page(List<T> all, int page, int limit) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * limit);
        for (int i = from; i < all.size() && i < from + limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- request

    /** The parsed request: path below /mobile/, parameters from query, form or multipart. */
    static final class Req {
        String path;
        String method;
        final Map<String, String> p = new TreeMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String token;
        JSONObject user;
        /** The app's version code (header Api-AppVersion). */
        int appVersion;

        String s(String key) {
            return s(key, "");
        }

        String s(String key, String def) {
            String v = p.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key, double def) {
            try {
                return Double.parseDouble(s(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i("page", i("pageIndex", 1)));
        }

        int limit(int def) {
            return Math.max(1, i("limit", i("pageSize", i("pagesize", def))));
        }

        int uid() {
            return user == null ? 0 : user.getIntValue("id");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = raw.replaceAll("/+", "/");
            if (path.startsWith("/img/") || path.startsWith("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = path.startsWith("/img/") ? PIXEL : store.uploads.get(path.substring(7));
                }
                send(ex, file == null ? 404 : 200, guessType(path), file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("/auth/")) {
                serveAuth(ex, path);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path.startsWith("/mobile/") ? path.substring(8) : path.substring(1);
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
            }
            JSONObject answer;
            synchronized (store) {
                r.token = ex.getRequestHeaders().getFirst("Api-User-Token");
                try {
                    r.appVersion = Integer.parseInt(ex.getRequestHeaders().getFirst("Api-AppVersion"));
                } catch (NumberFormatException e) {
                    r.appVersion = 0;
                }
                r.user = store.userByToken(r.token);
                answer = dispatch(r);
            }
            String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            String json = JSON.toJSONString(fail("服务器错误：" + e));
            send(ex, 500, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject dispatch(Req r) throws Exception {
        Route route = routes.get(r.path);
        if (route == null) {
            return fail("接口不存在：" + r.path);
        }
        if (route.login && r.user == null) {
            return o("code", 0, "msg", "请先登录", "data", "NeedLogin");
        }
        Object out = route.handler.handle(r);
        return out instanceof JSONObject && ((JSONObject) out).containsKey("code") ? (JSONObject) out : ok(out);
    }

    /** Taobao authorization code the page reports when the user declines. */
    static final int AUTH_DECLINED = 1001;

    /**
     * The Taobao authorization service (RequestConfig.oauthHost): auth/oauth?state=ID redirects to the
     * authorization page of that user; its 同意授权 link (auth/grant) records the relation id, and both
     * pages report the outcome to the app's web screen through xcJsBridge.authResult(code).
     */
    private void serveAuth(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = new TreeMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), q);
        String state = q.getOrDefault("state", "");
        String html;
        synchronized (store) {
            JSONObject user = state.matches("\\d+") ? store.user(Integer.parseInt(state)) : null;
            if (user == null) {
                send(ex, 404, "text/html; charset=utf-8", "<p>用户不存在</p>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            switch (path) {
                case "/auth/oauth":
                    ex.getResponseHeaders().set("Location", base() + "auth/page?state=" + state);
                    send(ex, 302, "text/html; charset=utf-8", new byte[0]);
                    return;
                case "/auth/page":
                    html = "<h3>淘宝授权</h3><p>" + user.getString("nickname") + "，授权后可推广淘宝商品并获得佣金</p>"
                            + "<a href=\"grant?state=" + state + "\">同意授权</a> "
                            + "<a href=\"javascript:xcJsBridge.authResult(" + AUTH_DECLINED + ")\">取消</a>";
                    break;
                case "/auth/grant":
                    user.put("tbk_relation", "rel_" + state);
                    html = "<p>授权成功</p><script>xcJsBridge.authResult(9999)</script>";
                    break;
                default:
                    send(ex, 404, "text/html; charset=utf-8", new byte[0]);
                    return;
            }
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        return "application/octet-stream";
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

    /** k=v&k2=v2 (the app's GET builder leaves a trailing &). */
    private static void parseQuery(String q, Map<String, String> into) throws UnsupportedEncodingException {
        if (q == null) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts go to p, file parts (those with a filename) to files. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) {
            marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length + 2;
            int end = marks.get(m + 1) - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) continue;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] value = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, value, 0, value.length);
            if (name == null) continue;
            if (fileName != null) {
                r.files.put(name, value);
                r.fileNames.put(name, fileName);
            } else {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0 || (i > 0 && Character.isLetter(head.charAt(i - 1)))) {
            i = head.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            i += 2;
        }
        int from = i + key.length() + 2;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

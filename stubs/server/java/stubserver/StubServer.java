// Backend replacement for the app's server (the real one can't be had): the JDK's HTTP server with the
// endpoints the app calls, state in memory seeded from seed.json. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend in one process. The API lives under /api/ (the app's Url.url_api), the H5 pages at the root
 * and under /api/ (Url.url_api_dlete_api), images under /files/. Every answer is HTTP 200 with the envelope
 * {code, message, data}; code 200 is success, the others are those of vo/Code.java.
 *
 * In tests: {@code StubServer s = new StubServer(0); s.start(); ... s.port() ... s.stop();} and the store through
 * {@link #store()} and the helpers below. From the command line: {@link #main(String[])}.
 */
public final class StubServer {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_INVALID_REQUEST = 4000;
    public static final int CODE_NOT_LOGIN = 4001;
    public static final int CODE_ERROR = 500;

    /** A handler answers one endpoint: it returns the envelope's data, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A page's answer that sends the browser on to another address (HTTP 302). */
    public static final class Redirect {
        final String location;

        public Redirect(String location) {
            this.location = location;
        }
    }

    /** A failure code and the message the app shows. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public static Fail invalid(String message) {
            return new Fail(CODE_INVALID_REQUEST, message);
        }
    }

    /** Endpoint table: paths relative to /api/, segments in braces are path parameters. */
    public static final class Routes {
        private final Map<String, Handler> exact = new LinkedHashMap<>();
        private final List<Object[]> patterns = new ArrayList<>();

        private final Map<String, Handler> pages = new LinkedHashMap<>();

        /** An H5 page the app opens in a WebView, at this path from the host root (no /api/): its handler returns
         *  the HTML text, or a {@link Redirect}. */
        public void page(String path, Handler h) {
            pages.put("/" + path.replaceAll("^/+", ""), h);
        }

        public void on(String path, Handler h) {
            String p = "/api/" + path.replaceAll("^/+", "");
            patterns.removeIf(pt -> String.join("/", (String[]) pt[0]).equals(p));   // a later handler replaces an earlier one
            if (p.contains("{")) patterns.add(new Object[]{p.split("/"), h});
            else exact.put(p, h);
        }

        Handler find(String path, JSONObject pathParams) {
            Handler h = exact.get(path);
            if (h != null) return h;
            String[] segs = path.split("/");
            for (Object[] pt : patterns) {
                String[] ps = (String[]) pt[0];
                if (ps.length != segs.length) continue;
                JSONObject vars = new JSONObject();
                boolean ok = true;
                for (int i = 0; i < ps.length && ok; i++) {
                    if (ps[i].startsWith("{")) vars.put(ps[i].substring(1, ps[i].length() - 1), segs[i]);
                    else ok = ps[i].equals(segs[i]);
                }
                if (ok) {
                    pathParams.putAll(vars);
                    return (Handler) pt[1];
                }
            }
            return null;
        }
    }

    private final int requestedPort;
    private final Store store;
    private final Routes routes = new Routes();
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(int port) {
        this.requestedPort = port;
        this.store = Store.fromSeed();
        UserApi.register(routes);
        ConsultApi.register(routes);
        ProductApi.register(routes);
        MallApi.register(routes);
        CartApi.register(routes);
        CouponApi.register(routes);
        CellsApi.register(routes);
        FileApi.register(routes);
        MessageApi.register(routes);
        AgreementApi.register(routes);
        ProblemApi.register(routes);
        ExpertApi.register(routes);
        AddressApi.register(routes);
        OrderApi.register(routes);
        PayApi.register(routes);
        FddApi.register(routes);
        OrderListApi.register(routes);
        AfterSaleApi.register(routes);
        InvoiceRecordApi.register(routes);
        EvaluationApi.register(routes);
        ContentApi.register(routes);
        SearchApi.register(routes);
        ServiceApi.register(routes);
    }

    public StubServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + requestedPort, e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    /** Base of the API as the app's setting URL_url_api wants it, e.g. http://127.0.0.1:8080/api/ */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Root of the pages as the setting URL_url_api_dlete_api wants it. */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- the store, for tests ----

    public Store store() {
        return store;
    }

    /** The last SMS code sent to this mobile (any purpose), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSmsCode(mobile);
        }
    }

    /** Logs the user of this mobile in (creating the account if new), as loginByCode does; returns the token. */
    public String loginAs(String mobile) {
        synchronized (store) {
            return store.issueToken(store.userOrCreate(mobile).getIntValue("userId"));
        }
    }

    /** The account of this mobile, or null. */
    public JSONObject user(String mobile) {
        synchronized (store) {
            return store.userByMobile(mobile);
        }
    }

    /** The user id a token stands for, or null. */
    public Integer userIdOf(String token) {
        synchronized (store) {
            return store.userIdOf(token);
        }
    }

    /** Puts an unread message in the inbox of this mobile's user; returns its id. */
    public int pushMessage(String mobile, String title, String body) {
        synchronized (store) {
            return store.addMessage(store.userOrCreate(mobile).getIntValue("userId"), title, body);
        }
    }

    /** Sets the newest app version of a type (1 = Android) that the update check reports. */
    public void setAppVersion(int type, int version, String downloadUrl) {
        synchronized (store) {
            JSONObject v = store.find("appVersions", "type", type);
            if (v == null) store.table("appVersions").add(v = new JSONObject());
            v.put("type", type);
            v.put("version", version);
            v.put("androidDownloadUrl", downloadUrl);
        }
    }

    /** Marks a checkout (parentNo) paid, as the payment provider's notice would; for tests only. */
    public void markPaid(String parentNo) {
        synchronized (store) {
            OrderApi.markPaid(store, parentNo);
        }
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
            int q = path.indexOf('?');   // a query glued into the path and encoded on the way
            if (q >= 0) {
                rawQuery = (rawQuery == null ? "" : rawQuery + "&") + path.substring(q + 1);
                path = path.substring(0, q);
            }
            path = path.replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);

            byte[] bodyBytes = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Req r = new Req(store, ex.getRequestMethod(), path, rawQuery, ex.getRequestHeaders(), bodyBytes, base);

            if (path.startsWith("/files/")) {
                send(ex, 200, "image/png", Pages.png(path));
            } else if (routes.pages.containsKey(path)) {
                Object page;
                synchronized (store) {
                    page = routes.pages.get(path).handle(r);
                }
                if (page instanceof Redirect) {
                    ex.getResponseHeaders().set("Location", ((Redirect) page).location);
                    send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
                } else {
                    send(ex, 200, "text/html; charset=utf-8", String.valueOf(page).getBytes(StandardCharsets.UTF_8));
                }
            } else if (Pages.isPage(path)) {
                synchronized (store) {
                    send(ex, 200, "text/html; charset=utf-8", Pages.page(r).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/api/") || path.equals("/api")) {
                sendJson(ex, base, api(r));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, "", envelope(CODE_ERROR, "服务器异常", null));
        } finally {
            ex.close();
        }
    }

    private JSONObject api(Req r) {
        Handler h = routes.find(r.path, r.pathParams);
        if (h == null) {
            System.out.println("[stub-server] no endpoint " + r.method + " " + r.path);
            return envelope(CODE_INVALID_REQUEST, "接口不存在", null);
        }
        r.mergePathParams();
        try {
            synchronized (store) {
                return envelope(CODE_SUCCESS, "操作成功", h.handle(r));
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(CODE_ERROR, "服务器异常", null);
        }
    }

    static JSONObject envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private static void sendJson(HttpExchange ex, String base, JSONObject body) throws IOException {
        String s = JSON.toJSONString(absolute(body, base), SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** Stored server paths (/files/..., /api/...) leave as absolute URLs on the host the request came to. */
    private static Object absolute(Object v, String base) {
        if (v instanceof String && (((String) v).startsWith("/files/") || ((String) v).startsWith("/api/"))) return base + v;
        if (v instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.put(String.valueOf(e.getKey()), absolute(e.getValue(), base));
            return o;
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object x : (List<?>) v) a.add(absolute(x, base));
            return a;
        }
        return v;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts on -Dserver.port, else the environment's SERVER_PORT, else 8080, and serves until killed. */
    public static void main(String[] args) {
        String p = System.getProperty("server.port", System.getenv().getOrDefault("SERVER_PORT", "8080"));
        StubServer s = new StubServer(Integer.parseInt(p.trim())).start();
        System.out.println("[stub-server] listening on " + s.apiUrl());
    }
}

/*
 * Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
 * HTTP server, with only the endpoints that URLAPI names. State lives in memory, seeded from
 * stub-data.json; every answer is the envelope {"status", "msg", "result"} (1 success, -100 log
 * in again, anything else a failure with its msg).
 */
package com.briterel.chaos.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** The base address the app is pointed at (the same system property URLAPI reads). */
    public static final String BASE = System.getProperty("chaos.server", "http://127.0.0.1:8080/");

    public static final int OK = 1;
    public static final int LOGIN = -100;
    public static final int FAIL = 0;

    private static StubServer running;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The seeded state; tests and the switches below may change it. */
    public volatile Data data = Data.load();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer http;

    /** An endpoint: returns the envelope's result, or throws Fail. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A web page: returns its HTML, or null when there is none. */
    public interface Page {
        String html(Req req) throws Exception;
    }

    /** A refusal that reaches the app as {"status": status, "msg": msg}. */
    public static class Fail extends Exception {
        final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        public Fail(String msg) {
            this(FAIL, msg);
        }
    }

    /** An answer whose msg the app shows. */
    public static class Msg {
        final String msg;
        final Object result;

        public Msg(String msg, Object result) {
            this.msg = msg;
            this.result = result;
        }
    }

    /** A request: query and form fields together, plus uploaded files. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The address the app used to reach this server, ending in "/". */
        public final String base;

        Req(String base) {
            this.base = base;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Makes a path the data holds (such as "img/ad.png") an address the app can load. */
        public String url(String path) {
            return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
        }
    }

    public StubServer() {
        StartApi.register(this);
        LoginApi.register(this);
        WalletApi.register(this);
        GoodsApi.register(this);
        AddressApi.register(this);
        OrderApi.register(this);
        MineApi.register(this);
        HomeApi.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public void page(String name, Page page) {
        pages.put(name, page);
    }

    /** Starts the server in this JVM on the port of BASE, once; later calls return it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer s = new StubServer();
            s.listen(URI.create(BASE).getPort());
            running = s;
        }
        return running;
    }

    /** Puts the seeded state back. */
    public void reset() {
        data = Data.load();
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String host = ex.getRequestHeaders().getFirst("Host");
        Req req = new Req("http://" + (host != null ? host : "127.0.0.1") + "/");
        try {
            parse(ex, req);
            if (path.startsWith("api/")) {
                Route route = routes.get(path.substring(4));
                if (route == null) {
                    send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    Object result;
                    synchronized (this) {
                        result = route.handle(req);
                    }
                    env.put("status", OK);
                    if (result instanceof Msg) {
                        env.put("msg", ((Msg) result).msg);
                        env.put("result", ((Msg) result).result);
                    } else {
                        env.put("msg", "成功");
                        env.put("result", result);
                    }
                } catch (Fail f) {
                    env.put("status", f.status);
                    env.put("msg", f.getMessage());
                    env.put("result", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("h5/")) {
                Page page = pages.get(path.substring(3));
                String html;
                synchronized (this) {
                    html = page == null ? null : page.html(req);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", StartApi.image(data, path.substring(4, path.length() - 4)));
            } else if (path.startsWith("upload/") && data.uploads.containsKey(path.substring(7))) {
                send(ex, 200, "application/octet-stream", data.uploads.get(path.substring(7)));
            } else if (path.startsWith("download/")) {
                send(ex, 200, "application/vnd.android.package-archive", StartApi.updateFile());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(HttpExchange ex, Req req) throws IOException {
        form(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req.params, req.files);
        } else {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user of the request's token; a missing or old token asks the app to log in again. */
    public Data.User auth(Req req) throws Fail {
        String token = req.get("token");
        for (Data.User u : data.users) {
            if (!token.isEmpty() && token.equals(u.token)) {
                return u;
            }
        }
        throw new Fail(LOGIN, "请先登录");
    }

    /** Logs the account in as the app's login does and returns the user as the app reads it. */
    public synchronized Map<String, Object> login(String mobile) {
        return LoginApi.session(data.user(mobile));
    }

    /** One page of a list under name, with the page numbers the app compares (size rows a page). */
    static Map<String, Object> paged(String name, List<?> rows, int total, int size, Req req) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalPages", Math.max(1, (total + size - 1) / size));
        page.put("nowPage", Math.max(1, req.getInt("p", 1)));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(name, rows);
        r.put("page", page);
        return r;
    }

    /** Prints what stands in for the SMS gateway and the like. */
    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /**
     * Applies the switches given as system properties: -Dstub.newest=VERSION offers that version
     * as an update (-Dstub.forced=1 makes it forced); -Dstub.ad=false takes the start-up ad away.
     */
    public void applySwitches() {
        if (System.getProperty("stub.newest") != null) {
            data.version.newest = System.getProperty("stub.newest");
            data.version.is_update = System.getProperty("stub.forced", "0");
        }
        if ("false".equals(System.getProperty("stub.ad"))) {
            data.ads.removeIf(ad -> ad.position == 2);
        }
    }

    /** Starts the server by itself, on the port of -Dchaos.server (default 8080), with the switches. */
    public static void main(String[] args) throws Exception {
        start().applySwitches();
        log("listening on " + BASE);
    }
}

// Replacement for the app's server (tests and the start only): JDK HttpServer on loopback, data in memory from /seed.json,
// pictures under /img/ (made-up art: /placeholder.png; uploaded avatars: their own bytes).
package com.tms.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Every answer is the envelope {"code","msg","data"} computed from {@link #db} and the request.
 * Areas add endpoints in their own class: {@code s.on("/path", q -> ok(data))}, or
 * {@code s.onUser("/path", (q, u) -> ...)} for endpoints that need a logged-in user ("unlogin" otherwise).
 */
public class ApiServer {
    public static final int PAGE_SIZE = 10;

    /** One request: form / multipart fields, uploaded files and the token header. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public String token;

        Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        JSONObject handle(Req q) throws Exception;
    }

    public interface UserHandler {
        JSONObject handle(Req q, JSONObject user) throws Exception;
    }

    private static ApiServer instance;

    /** The data: seed tables by name (see seed.json), plus tables areas add at run time. */
    public final JSONObject db;
    /** token -> user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** orderId -> order {orderId, userId, courseType, courseId, amount, orderStatus} */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** phone -> the SMS code /SMS/getRegYzm issued (nothing is sent) */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** every request received, latest last (tests look at headers/uploads through it) */
    public final List<Req> log = new ArrayList<>();
    /** picture path (/img/...) -> uploaded bytes; any other /img/ path serves {@link #placeholder} */
    public final Map<String, byte[]> images = new HashMap<>();
    private final byte[] placeholder;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    /** Starts the server once (later calls give the same one). */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the seed names its pictures at http://127.0.0.1/img/...: here they are at this server's address
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("http://127.0.0.1/img/", img("")));
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/placeholder.png")) {
            placeholder = in.readAllBytes();
        }
        HomeApi.register(this);
        CourseApi.register(this);
        LiveApi.register(this);
        DianboApi.register(this);
        UserApi.register(this);
        PayApi.register(this);
        ReportApi.register(this);
        http.createContext("/", this::serve);
        http.createContext("/img/", this::image);
        http.start();
    }

    /** e.g. http://127.0.0.1:41234 — the value for System property tms.api.host */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The address of a picture this server serves, e.g. img("share/zhibo_zb1.jpg"). */
    public String img(String path) {
        return url() + "/img/" + path;
    }

    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    public void onUser(String path, UserHandler h) {
        on(path, q -> {
            JSONObject u = user(q);
            return u == null ? envelope("unlogin", "请先登录", null) : h.handle(q, u);
        });
    }

    // ---- envelope ----

    public static JSONObject envelope(String code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    public static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    public static JSONObject ok(Object data, String msg) {
        return envelope("1", msg, data == null ? new JSONObject() : data);
    }

    public static JSONObject fail(String msg) {
        return envelope("0", msg, null);
    }

    // ---- data helpers ----

    /** The table of that name (created empty when absent). */
    public synchronized JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** Records of a table that match, as JSONObjects (the stored ones: changing them changes the data). */
    public List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            if (p.test((JSONObject) o)) out.add((JSONObject) o);
        }
        return out;
    }

    /** Records whose field equals value (compared as strings). */
    public List<JSONObject> where(String table, String field, Object value) {
        return where(table, r -> String.valueOf(value).equals(r.getString(field)));
    }

    /** The first record whose field equals value, or null. */
    public JSONObject find(String table, String field, Object value) {
        List<JSONObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A copy of the record without the given fields (for answers). */
    public static JSONObject copy(JSONObject r, String... without) {
        JSONObject c = new JSONObject(true);
        c.putAll(r);
        for (String k : without) c.remove(k);
        return c;
    }

    /** Page pageNo (from 1) of pageSize records. */
    public static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /** Server time in seconds (the app's serverSecondTime). */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** "yyyy-MM-dd HH:mm:ss" (seed kssj/jssj) in seconds, e.g. for kssjSecond. */
    public static long seconds(String dateTime) {
        return java.time.LocalDateTime.parse(dateTime.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    // ---- users, tokens, orders ----

    /** The user the request's token belongs to, or null. */
    public synchronized JSONObject user(Req q) {
        String id = q.token == null ? null : tokens.get(q.token);
        return id == null ? null : find("users", "id", id);
    }

    /** Issues a token for the user. */
    public synchronized String login(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("id"));
        return token;
    }

    /** A new unpaid order. */
    public synchronized JSONObject createOrder(JSONObject user, String courseType, String courseId, double amount) {
        JSONObject o = new JSONObject(true);
        o.put("orderId", newId());
        o.put("userId", user.getString("id"));
        o.put("courseType", courseType);
        o.put("courseId", courseId);
        o.put("amount", amount);
        o.put("orderStatus", "unpaid");
        orders.put(o.getString("orderId"), o);
        return o;
    }

    /** Test-only: marks an order paid (nothing else pays an order). */
    public static synchronized void payOrder(String orderId) {
        instance.orders.get(orderId).put("orderStatus", "success");
    }

    /** Whether the user holds a paid order for that course/series/category. */
    public synchronized boolean hasPaid(JSONObject user, String courseType, String courseId) {
        for (JSONObject o : orders.values()) {
            if (user != null && user.getString("id").equals(o.getString("userId")) && courseType.equals(o.getString("courseType"))
                    && courseId.equals(o.getString("courseId")) && "success".equals(o.getString("orderStatus"))) return true;
        }
        return false;
    }

    /** Whether the user holds a paid order for the live/on-demand course (type "zhibo"/"dianbo"), its series or category. */
    public synchronized boolean owns(JSONObject user, String type, JSONObject course) {
        JSONObject kcxl = find("kcxl", "kcxlId", course.getString("kcxlId"));
        return hasPaid(user, type, course.getString("id"))
                || kcxl != null && (hasPaid(user, "kcxl", kcxl.getString("kcxlId")) || hasPaid(user, "kcdl", kcxl.getString("kcdlId")));
    }

    /** A paid course the user does not own. */
    public boolean needPay(JSONObject user, String type, JSONObject course) {
        return "1".equals(course.getString("needPay")) && !owns(user, type, course);
    }

    /** The latest request received for that path, or null. */
    public synchronized Req last(String path) {
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).path.equals(path)) return log.get(i);
        }
        return null;
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            Req q = parse(ex);
            JSONObject answer;
            synchronized (this) {
                log.add(q);
                Handler h = routes.get(q.path);
                answer = h == null ? null : h.handle(q);
            }
            if (answer == null) {
                status = 404;
                out = ("no endpoint " + q.path).getBytes(StandardCharsets.UTF_8);
            } else {
                out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, out);
    }

    private void image(HttpExchange ex) throws IOException {
        byte[] out;
        synchronized (this) {
            out = images.getOrDefault(ex.getRequestURI().getPath(), placeholder);
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
        ex.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
        send(ex, 200, out);
    }

    private static void send(HttpExchange ex, int status, byte[] out) throws IOException {
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req(ex.getRequestURI().getPath());
        q.token = ex.getRequestHeaders().getFirst("token");
        decodeForm(ex.getRequestURI().getRawQuery(), q.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), q);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), q.params);
        }
        return q;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                q.files.put(name, new Upload(filename, content));
            } else if (name != null) {
                q.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

/*
 * Stands in for the app's backend, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver at 127.0.0.1 and a free port. It answers the paths that net/Api.HEAD,
 * Api.SJDL (api/Trader/) and Api.SJDL_daili (api/Agent/) lead to, with {code, msg, data} replies
 * computed from the request and the state in BackendStore (code 1 for success, the codes of
 * Http/ConstantCode otherwise, 4009 for no further page), serves the placeholder images and pages its replies point at, and,
 * when used as an HTTP proxy, the news service's path. The card recharge is always refused.
 */
package com.prinetra.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinetra.backend.BackendStore.Agent;
import com.prinetra.backend.BackendStore.Coupon;
import com.prinetra.backend.BackendStore.Good;
import com.prinetra.backend.BackendStore.Trader;
import com.prinetra.backend.BackendStore.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    static final int PARAMSMISS = 501, USEROVERDUE = 503, USERUNABLE = 505, ABNORMAL_OPERATION = 507,
            DATA_ANOMALY = 508, ABNORMAL_PARAMS = 509, NO_MORE = 4009;

    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final BackendStore store = new BackendStore();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new HashMap<>();
    private String base;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts a stand-in on 127.0.0.1 at a free port. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.server.start();
        s.executor.execute(s::accept);
        s.base = "http://127.0.0.1:" + s.port() + "/";
        return s;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The address to put into Api.HEAD, ending with a slash. */
    public String baseUrl() {
        return base;
    }

    public BackendStore store() {
        return store;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start();
        System.out.println("Backend stand-in at " + s.baseUrl());
    }

    // ---- plumbing ----

    /** A request: its lower-case path without the leading slash, its query and form parameters, its files. */
    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String param(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        boolean missing(String... keys) {
            for (String k : keys) {
                if (param(k).isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        int intParam(String k, int def) {
            try {
                return Integer.parseInt(param(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply that is not JSON. */
    static class Raw {
        final String type;
        final byte[] body;
        final int status;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * The clients under the test host write non-ASCII query text as raw UTF-8 bytes, which the JDK
     * server refuses (400). So the public port relays each connection to it with those bytes of the
     * request line percent-encoded, one request per connection.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            OutputStream out = back.getOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
                out.write(b >= 0x80 ? String.format("%%%02X", b).getBytes(StandardCharsets.US_ASCII) : new byte[]{(byte) b});
            }
            out.write("\nConnection: close\r\n".getBytes(StandardCharsets.US_ASCII));
            executor.execute(() -> pump(in, out));
            pump(back.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    static void pump(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = parse(ex);
            synchronized (store) {
                reply = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(502, "服务器异常");
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getRawPath();
        r.path = path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), r.params);
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a=b&c=d; %XX escapes and raw bytes are read as UTF-8, as the app's clients send them. */
    static void form(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into text fields and files. */
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = Math.max(headEnd + 4, next - 2);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                String name = attr(head, "name");
                if (name != null) {
                    if (attr(head, "filename") != null) {
                        r.files.put(name, content);
                    } else {
                        r.params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = mapOf("code", 1, "msg", msg);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    static Map<String, Object> fail(int code, String msg) {
        return mapOf("code", code, "msg", msg);
    }

    static Map<String, Object> missing() {
        return fail(PARAMSMISS, "参数缺失");
    }

    String url(String relative) {
        return relative.startsWith("http") ? relative : base + relative;
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routing: one handler per path group ----

    private Object route(Req r) throws IOException {
        String[] seg = r.path.split("/");
        String group = seg.length > 1 ? seg[0] + "/" + seg[1] : seg[0];
        String name = seg[seg.length - 1];
        switch (seg[0]) {
            case "img":
            case "upload":
                return image(r.path);
            case "page":
            case "public":
                return page(r);
            case "media":
            case "download":
                return files(r);
            case "toutiao":
                return news(r);
            default:
                break;
        }
        switch (group) {
            case "api/user":
            case "api2/user":
            case "api/fx":
            case "api/msg":
            case "api/youzan":
                return user(name, r);
            case "api/more":
            case "api2/more":
            case "api/ad":
            case "api2/ad":
            case "api/app":
                return more(name, r);
            case "api/datk":
            case "api2/datk":
                return datk(name, r);
            case "api/jdk":
            case "api/pinduoduo":
                return jdPdd(name, r, "api/jdk".equals(group) ? "jd" : "pdd");
            case "api2/activity":
            case "api2/home":
                return activity(name, r);
            case "api/pay":
            case "api/voip":
            case "api/union":
                return account(name, r);
            case "api/trader":
                return trader(name, r);
            case "api/agent":
                return agent(name, r);
            default:
                return notFound(r);
        }
    }

    static Raw notFound(Req r) {
        return new Raw(404, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
    }

    /** The user the request's phone names, or null (then the caller replies with needUser). */
    private User who(Req r) {
        return store.user(r.param("phone"));
    }

    private Map<String, Object> needUser(Req r) {
        return r.missing("phone") ? missing() : fail(USERUNABLE, "用户不存在，请先登录");
    }

    // ---- users, SMS, shop login ----

    private Object user(String name, Req r) {
        User u = who(r);
        long now = System.currentTimeMillis();
        switch (name) {
            case "sendmsg":
                if (r.missing("phone")) {
                    return missing();
                }
                if (!r.param("phone").matches("1\\d{10}")) {
                    return fail(ABNORMAL_PARAMS, "手机号码格式不正确");
                }
                store.newSmsCode(r.param("phone"), r.intParam("time", 1800));
                return ok("验证码已发送", null);
            case "userreg":
                if (r.missing("phone", "pwd", "vcode")) {
                    return missing();
                }
                if (u != null) {
                    return fail(ABNORMAL_OPERATION, "该手机号已注册");
                }
                if (!store.useSmsCode(r.param("phone"), r.param("vcode"))) {
                    return fail(ABNORMAL_PARAMS, "验证码错误或已过期");
                }
                u = store.register(r.param("phone"), r.param("pwd"), r.param("agent_id"));
                return ok("注册成功", mapOf("uid", u.uid, "phone", u.phone, "is_activated", u.isActivated));
            case "userlogin":
                if (r.missing("phone") || r.missing("pwd") && r.missing("vcode")) {
                    return missing();
                }
                if (u == null) {
                    return fail(USERUNABLE, "该手机号未注册");
                }
                if (!r.missing("pwd") ? !u.pwd.equals(r.param("pwd")) : !store.useSmsCode(u.phone, r.param("vcode"))) {
                    return fail(ABNORMAL_PARAMS, r.missing("pwd") ? "验证码错误或已过期" : "密码错误");
                }
                return ok("登录成功", mapOf("uid", u.uid, "phone", u.phone, "is_activated", u.isActivated,
                        "is_overdue", u.isOverdue));
            case "repwd":
                if (r.missing("phone", "pwd", "vcode")) {
                    return missing();
                }
                if (u == null) {
                    return fail(USERUNABLE, "该手机号未注册");
                }
                if (!store.useSmsCode(u.phone, r.param("vcode"))) {
                    return fail(ABNORMAL_PARAMS, "验证码错误或已过期");
                }
                u.pwd = r.param("pwd");
                return ok("密码修改成功", null);
            case "login":
                u = u != null ? u : store.user(r.param("openId"));
                if (u == null) {
                    return needUser(r);
                }
                return ok("", mapOf("access_token", md5("token" + u.phone + store.started),
                        "cookie_key", "open_cookie_" + u.uid, "cookie_value", md5("cookie" + u.phone)));
            case "hottrader":
            case "listtrader":
            case "gettrader": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Trader t : store.traders.values()) {
                    if (name.equals("gettrader") ? !t.trader_id.equals(r.param("id"))
                            : !r.missing("cat_name") && !r.param("cat_name").equals(t.cat_name)) {
                        continue;
                    }
                    Object def = t.couponSet.get("title");
                    double km = distance(t.lat, t.lnt, parse(r.param("lat")), parse(r.param("lnt")));
                    list.add(mapOf("id", t.trader_id, "nick_name", t.nick_name, "logo", url("img/trader/" + t.trader_id + ".png"),
                            "hot", String.valueOf(t.coupons.size()), "distance", km < 0 ? "" : String.format(Locale.US, "%.1fkm", km),
                            "description", t.nick_name, "openingTime", "09:00-22:00",
                            "coupon_id", def == null ? "" : String.valueOf(t.couponSet.get("id")),
                            "coupon_title", def == null ? "" : def,
                            "pic", new String[]{url("img/trader/" + t.trader_id + "_1.png")}));
                }
                if (name.equals("gettrader")) {
                    return list.isEmpty() ? fail(DATA_ANOMALY, "商家不存在") : ok("", list.get(0));
                }
                return ok("", page(list, r.intParam("p", 1), r.intParam("pageSize", 10) > 0 ? r.intParam("pageSize", 10) : 10));
            }
            default:
                break;
        }
        if (u == null) {
            return needUser(r);
        }
        switch (r.path) {
            case "api/user/getuser":
                return ok("", mapOf("phone", u.phone, "gold", u.gold, "points", u.points, "nickname", u.nickname));
            case "api2/user/getuserinfo": {
                long at = store.now();
                long[] nw = store.newUserWindow(u, at);
                long[][] week = store.weekSlots();
                JsonObject nu = store.data.getAsJsonObject("new_user");
                boolean balance = Double.parseDouble(u.gold) > 0;
                return ok("", mapOf("is_activated", u.isActivated, "is_overdue", u.isOverdue,
                        "isPayAgentStatus", 1, "isBalanceStatus", balance ? 1 : 0, "isExchangeStatus", balance ? 1 : 0,
                        "isSignedStatus", today(now).equals(u.lastSignDay) ? 0 : 1,
                        "xinUserActivityStatus", at <= nw[1] ? 1 : 0, "weekActivityStatus", at <= week[3][1] ? 1 : 0,
                        "slogan1", nu.get("slogan1").getAsString(), "slogan2", nu.get("slogan2").getAsString(),
                        "slogan3", nu.get("slogan3").getAsString(), "startdt", nw[0], "enddt", nw[1]));
            }
            case "api/fx/getuser": {
                Map<String, Object> reply = ok("", mapOf("nickname", u.nickname, "icon", u.icon.isEmpty() ? url("img/avatar/" + u.uid + ".png") : u.icon,
                        "valid_date", time(u.validUntil, "yyyy-MM-dd"), "create_time", time(u.regTime, "yyyy-MM-dd HH:mm:ss"),
                        "level", u.isActivated, "level_name", u.isActivated == 1 ? "会员" : "未激活用户",
                        "qrcode_url", url("img/qrcode/" + u.uid + ".png"), "z_cash", 0, "w_cash", 0, "d_cash", 0, "y_cash", 0,
                        "up3get", 0, "up2get", 0));
                reply.put("vipEnabled", u.isActivated);
                reply.put("validityDate", u.validUntil);
                return reply;
            }
            case "api/fx/uploaduserinfo":
                if (r.missing("nickname") && !r.files.containsKey("usericon")) {
                    return missing();
                }
                if (!r.missing("nickname")) {
                    u.nickname = r.param("nickname");
                }
                if (r.files.containsKey("usericon")) {
                    String path = "upload/icon_" + u.uid + "_" + store.nextId() + ".png";
                    store.uploads.put(path, r.files.get("usericon"));
                    u.icon = url(path);
                }
                return ok("修改成功", mapOf("nickname", u.nickname, "icon", u.icon));
            case "api/user/lottery":
                return ok("", mapOf("url", url("page/lottery?phone=" + u.phone), "phone", u.phone, "balance", u.points,
                        "agent_id", r.param("agent_id").isEmpty() ? "1" : r.param("agent_id")));
            default:
                return notFound(r);
        }
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Kilometres between two points, or -1 when the request gave no position. */
    static double distance(double lat1, double lnt1, double lat2, double lnt2) {
        if (lat2 == 0 && lnt2 == 0) {
            return -1;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLnt = Math.toRadians(lnt2 - lnt1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLnt / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String today(long now) {
        return time(now, "yyyy-MM-dd");
    }

    // ---- texts, ads, messages, versions, sign-in, feedback, hot tags ----

    private Object more(String name, Req r) {
        JsonObject d = store.data;
        long now = System.currentTimeMillis();
        switch (name) {
            case "help": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("help")) {
                    list.add(mapOf("title", e.getAsJsonObject().get("title").getAsString(),
                            "content", e.getAsJsonObject().get("content").getAsString()));
                }
                return ok("", list);
            }
            case "aboutus":
                return ok("", mapOf("content", d.get("about").getAsString(), "hotline", d.get("hotline").getAsString()));
            case "updateapp1":
                return ok("", compareVersion(r.param("v"), version("latest")) > 0 ? 1 : 0);
            case "updateapp": {
                String v = r.param("v");
                Map<String, Object> data = mapOf("version", version("latest"), "path", url(version("path")));
                if (compareVersion(v, version("force_below")) < 0) {
                    return mapOf("code", 2, "msg", "当前版本过低，请更新到 " + version("latest"), "data", data);
                }
                if (compareVersion(v, version("latest")) < 0) {
                    return mapOf("code", 1, "msg", "发现新版本 " + version("latest"), "data", data);
                }
                return mapOf("code", 0, "msg", "已是最新版本");
            }
            case "getad": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("ads").entrySet()) {
                    List<String> pics = new ArrayList<>();
                    List<Object> links = new ArrayList<>();
                    for (JsonElement a : e.getValue().getAsJsonArray()) {
                        JsonObject o = a.getAsJsonObject();
                        pics.add(url(o.get("pic").getAsString()));
                        String link = o.get("url").getAsString();
                        links.add(mapOf("type", o.get("type").getAsInt(), "url", link.isEmpty() ? "" : url(link),
                                "appName", "", "downloadUrl", ""));
                    }
                    data.put(e.getKey(), pics);
                    data.put(e.getKey() + "_url", links);
                }
                data.put("hotline", new String[]{d.get("hotline").getAsString()});
                return ok("", data);
            }
            case "getnews": {
                String[] last = null;
                for (String[] msg : store.messages) {
                    if (Long.parseLong(msg[2]) <= now && (last == null || Long.parseLong(msg[2]) >= Long.parseLong(last[2]))) {
                        last = msg;
                    }
                }
                return last == null ? ok("", mapOf("title", "", "content", "", "ctime", "0"))
                        : ok("", mapOf("title", last[0], "content", last[1], "ctime", time(Long.parseLong(last[2]), "yyyy-MM-dd HH:mm:ss")));
            }
            case "hottaglist": {
                List<String> tags = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("hot_tags")) {
                    tags.add(e.getAsString());
                }
                for (String s : store.searches.keySet()) {
                    if (!tags.contains(s)) {
                        tags.add(s);
                    }
                }
                List<String> sorted = new ArrayList<>(tags);
                sorted.sort(Comparator.comparing((String t) -> -store.searches.getOrDefault(t, 0)));
                List<Object> list = new ArrayList<>();
                for (String t : sorted.subList(0, Math.min(10, sorted.size()))) {
                    list.add(mapOf("id", String.valueOf(tags.indexOf(t) + 1), "hottag_name", t));
                }
                return ok("", list);
            }
            case "navlist": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("nav")) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(mapOf("id", o.get("id").getAsString(), "nav_name", o.get("nav_name").getAsString(),
                            "nav_icon", url(o.get("nav_icon").getAsString()), "nav_link", o.get("type").getAsString()));
                }
                return ok("", list);
            }
            default:
                break;
        }
        User u = who(r);
        if (u == null) {
            return needUser(r);
        }
        switch (name) {
            case "jfsignin":
                if (today(now).equals(u.lastSignDay)) {
                    return fail(ABNORMAL_OPERATION, "今天已经签到过了，明天再来吧");
                }
                u.signDays = today(now - BackendStore.DAY).equals(u.lastSignDay) ? u.signDays + 1 : 1;
                u.lastSignDay = today(now);
                u.points += 10;
                u.gold = BackendStore.money(Double.parseDouble(u.gold) + 0.1);
                return ok("签到成功", mapOf("remark", "签到成功，获得10积分和0.10元余额，已连续签到" + u.signDays + "天",
                        "points", u.points, "days", u.signDays));
            case "feedback":
                if (r.missing("contents")) {
                    return missing();
                }
                u.feedback.add(r.param("contents"));
                return ok("感谢您的反馈，我们会尽快处理", null);
            default:
                return notFound(r);
        }
    }

    private String version(String key) {
        return store.data.getAsJsonObject("version").get(key).getAsString();
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int num(String s) {
        String d = s.replaceAll("\\D.*$", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---- goods ----

    /** The goods of these platforms, filtered by keyword and category, sorted by the app's order values. */
    private List<Good> goods(List<String> platforms, String keyword, String cate, String order) {
        List<Good> list = new ArrayList<>();
        String kw = keyword.toLowerCase(Locale.ROOT);
        if (!kw.isEmpty()) {
            store.searches.merge(keyword, 1, Integer::sum);
        }
        for (Good g : store.goods) {
            if (!platforms.contains(g.p) || !cate.isEmpty() && !cate.equals(g.cate)) {
                continue;
            }
            String text = (g.title + " " + g.d_title + " " + cateName(g)).toLowerCase(Locale.ROOT);
            if (!kw.isEmpty() && java.util.Arrays.stream(kw.trim().split("\\s+")).noneMatch(text::contains)) {
                continue; // several words: a goods matching any of them
            }
            list.add(g);
        }
        Comparator<Good> c;
        switch (order) {
            case "popular":
                c = Comparator.comparingInt((Good g) -> -g.pop);
                break;
            case "sales":
            case "twohour":
                c = Comparator.comparingInt((Good g) -> -g.sales);
                break;
            case "price1":
                c = Comparator.comparingDouble(Good::price);
                break;
            case "price2":
                c = Comparator.comparingDouble((Good g) -> -g.price());
                break;
            case "offer":
                c = Comparator.comparingDouble((Good g) -> Double.parseDouble(g.quan));
                break;
            case "offer2":
            case "today":
                c = Comparator.comparingDouble((Good g) -> -Double.parseDouble(g.quan));
                break;
            default:
                c = null;
        }
        if (c != null) {
            list.sort(c.thenComparing(g -> g.id));
        }
        return list;
    }

    private String cateName(Good g) {
        String key = "jd".equals(g.p) ? "jd_cates" : "pdd".equals(g.p) ? "pdd_cates" : "cates";
        for (JsonElement e : store.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(g.cate)) {
                return e.getAsJsonObject().get("cate_name").getAsString();
            }
        }
        return "";
    }

    static List<String> tb(String type) {
        List<String> p = new ArrayList<>();
        if (!"tm".equals(type)) {
            p.add("tb");
        }
        if (!"tb".equals(type)) {
            p.add("tm");
        }
        return p;
    }

    private String pic(Good g, int n) {
        return url("img/goods/" + g.id + (n > 0 ? "_" + n : "") + ".png");
    }

    /** A Taobao/Tmall goods row as CommodyList, CommodyListTj and CommodyList2 read it. */
    private Map<String, Object> tbItem(Good g) {
        return mapOf("ID", g.id, "Title", g.title, "D_title", g.d_title, "Pic", pic(g, 0), "IsTmall", "tm".equals(g.p) ? "1" : "0",
                "Org_Price", g.org, "Price", g.priceStr(), "Quan_price", g.quan, "Sales_num", String.valueOf(g.sales),
                "Dsr", g.dsr, "Recommed", String.valueOf(g.rec), "yedh", "1", "yedh_price", exchangePrice(g),
                "dh_sm", "使用余额兑换此券", "Yongjin_type", "余额贡献");
    }

    static String exchangePrice(Good g) {
        return BackendStore.money(Double.parseDouble(g.quan) / 10);
    }

    /** A JD/PDD goods row as JinDMeuaGoodsBean reads it. */
    private Map<String, Object> jdItem(Good g) {
        return mapOf("skuId", g.id, "skuName", g.title, "picUrl", pic(g, 0), "wlPrice", g.org, "wlPrice_after", g.priceStr(),
                "discount", g.quan, "sales", String.valueOf(g.sales));
    }

    private Object datk(String name, Req r) {
        long now = System.currentTimeMillis();
        int size = r.intParam("page_size", 10) > 0 ? r.intParam("page_size", 10) : 10;
        boolean home = r.intParam("isHome", 0) == 1 || r.intParam("ishome", 0) == 1;
        switch (name) {
            case "getcate": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : store.data.getAsJsonArray("cates")) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(mapOf("id", o.get("id").getAsString(), "cate_name", o.get("cate_name").getAsString(),
                            "cate_icon", url(o.get("cate_icon").getAsString())));
                }
                return ok("", list);
            }
            case "getgoods":
            case "getcategoods": {
                if ("getcategoods".equals(name) && r.missing("cate_id")) {
                    return missing();
                }
                List<Object> list = new ArrayList<>();
                for (Good g : goods(tb(r.param("type")), r.param("search"), r.param("cate_id"), r.param("order"))) {
                    if (!home || g.rec == 1) {
                        list.add(tbItem(g));
                    }
                }
                List<Object> rows = page(list, r.intParam("page", 1), size);
                // A page past the end is 4009 where the caller ends its list on that code: the category
                // lists, the home grid and the older client (which names no model); the app's other
                // getGoods screens end on an empty page, as HttpManager fails any code but 1.
                if (rows.isEmpty() && r.intParam("page", 1) > 1 && ("getcategoods".equals(name) || home || r.missing("model"))) {
                    return fail(NO_MORE, "没有更多数据了");
                }
                return ok("", rows);
            }
            case "getzycategoods": {
                int flag = r.intParam("cate_id", 0);
                com.google.gson.JsonArray zy = store.data.getAsJsonArray("zy");
                if (flag < 1 || flag > zy.size()) {
                    return fail(ABNORMAL_PARAMS, "自营分类不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Good g : goods(tb(""), "", "", "sales")) {
                    if (contains(zy.get(flag - 1).getAsJsonArray(), g.id)) {
                        list.add(tbItem(g));
                    }
                }
                return ok("", page(list, r.intParam("page", 1), size));
            }
            case "tuijgoods": {
                List<Object> list = new ArrayList<>();
                for (Good g : page(goods(tb(""), "", "", "popular"), 1, home ? 6 : 10)) {
                    list.add(tbItem(g));
                }
                return ok("", list);
            }
            case "getgoodsdetail": {
                if (r.missing("gid")) {
                    return missing();
                }
                Good g = store.good(r.param("gid"));
                if (g == null || !tb("").contains(g.p)) {
                    return fail(DATA_ANOMALY, "商品不存在或已下架");
                }
                Map<String, Object> d = tbItem(g);
                d.put("GoodsID", g.id);
                d.put("Quan_time", today(now + 7 * BackendStore.DAY));
                d.put("Introduce", g.title + "，领券立减" + g.quan + "元，券后仅" + g.priceStr() + "元。");
                d.put("Detail", url("page/goods/" + g.id));
                d.put("yedh", 1);
                d.put("dh_sm", "使用余额兑换此券");
                d.put("dh_ts", "兑换将扣除余额" + exchangePrice(g) + "元，确定兑换吗？");
                return ok("", d);
            }
            case "getquanlink":
                return quanLink(r, tb(""));
            case "getcoupons": {
                User u = who(r);
                if (u == null) {
                    return needUser(r);
                }
                List<Map<String, Object>> list = new ArrayList<>(u.coupons);
                java.util.Collections.reverse(list);
                return ok("", page(list, r.intParam("page", 1), size));
            }
            case "getallgoods": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (Good g : goods(tb(""), r.param("search"), "", "sales")) {
                    String from = "tb".equals(g.p) ? "淘宝" : "天猫";
                    data.put(String.valueOf(data.size()), mapOf("goodsid", Long.parseLong(g.id), "id", Long.parseLong(g.id),
                            "d_title", g.d_title, "pic", pic(g, 0), "quan_jine", g.quan, "renqi", g.pop, "jiage", Double.valueOf(g.priceStr()),
                            "yuanjia", g.org, "istmall", "tm".equals(g.p) ? "1" : "0", "updatetime", today(now), "from", from,
                            "xiaoliang", g.sales, "quan_url", quanUrl(g), "dh_sm", "使用余额兑换此券",
                            "dh_ts", "兑换将扣除余额" + exchangePrice(g) + "元", "yedh", 1, "yedh_price", (int) Double.parseDouble(g.quan)));
                }
                return ok("", data);
            }
            case "getddqgoods": {
                List<Object> list = new ArrayList<>();
                long h = now - now % BackendStore.HOUR;
                for (Good g : goods(tb(""), "", "", "sales")) {
                    if (g.sk > 0) {
                        list.add(mapOf("id", g.id, "title", g.title, "d_title", g.d_title, "pic", pic(g, 0), "jiage", g.priceStr(),
                                "yuanjia", g.org, "quan_jine", g.quan, "xiaoliang", String.valueOf(g.sales),
                                "quan_num", String.valueOf(1000 - g.sales % 1000), "quan_time", today(now + BackendStore.DAY),
                                "quan_url", quanUrl(g), "detail", url("page/goods/" + g.id),
                                "miaoshu", g.title, "paiqi", time(h + (g.sk - 2) * 2 * BackendStore.HOUR, "HH:mm"),
                                "new_words", g.d_title, "tubiao", "", "huodong_type", String.valueOf(g.sk), "yedh", 1,
                                "yedh_price", exchangePrice(g), "dh_sm", "使用余额兑换此券", "dh_ts", "兑换将扣除余额" + exchangePrice(g) + "元"));
                    }
                }
                return ok("", list);
            }
            case "getseckillgoodslist":
            case "getseckilltopgoods": {
                boolean top = "getseckilltopgoods".equals(name);
                List<Object> list = new ArrayList<>();
                for (Good g : goods(tb(""), "", "", "sales")) {
                    if (top ? g.sk > 0 : g.sk == r.intParam("type", 1)) {
                        list.add(tbItem(g));
                    }
                }
                if (top || home) {
                    list = page(list, 1, top ? 3 : 6);
                }
                int pageSize = top || home ? Math.max(list.size(), 1) : 10;
                return ok("", pageInfo(list, top || home ? 1 : r.intParam("page", 1), pageSize));
            }
            case "getrecommendgoodslist": {
                List<Object> list = new ArrayList<>();
                int i = 0;
                for (Good g : goods(tb(""), "", "", "popular")) {
                    i++;
                    list.add(mapOf("recommend_info", mapOf("icon", url("img/avatar/editor.png"), "nick", "省钱小编",
                            "dt_ago", i + "小时前", "recommend_desc", g.title + "，券后仅" + g.priceStr() + "元"),
                            "goods_list", new Object[]{mapOf("ID", g.id, "Pic", pic(g, 0), "Quan_price", g.quan)}));
                }
                return ok("", pageInfo(list, r.intParam("page", 1), size));
            }
            default:
                return notFound(r);
        }
    }

    /** data of CommodyList2 and RecommendListBean: the paging counters and one page as datalist. */
    static Map<String, Object> pageInfo(List<Object> all, int page, int size) {
        return mapOf("pagenum", Math.max(page, 1), "pagetotal", (all.size() + size - 1) / size, "pagesize", size,
                "totalsize", all.size(), "datalist", page(all, page, size));
    }

    /** A coupon's page; its path names the platform the way MyCouponActivity.startToGoods tells them apart. */
    private String quanUrl(Good g) {
        return url("page/quan/" + ("jd".equals(g.p) ? "jd.com" : "pdd".equals(g.p) ? "toutiaonanren.com" : "taobao") + "/" + g.id);
    }

    /** Hands out the coupon of gid to the user and keeps it in the user's coupons. */
    private Object quanLink(Req r, List<String> platforms) {
        if (r.missing("gid")) {
            return missing();
        }
        User u = who(r);
        if (u == null) {
            return needUser(r);
        }
        if (u.isOverdue == 1) {
            return fail(USEROVERDUE, "账户已过期，请续费后再领券");
        }
        if (u.isActivated == 0) {
            return fail(USERUNABLE, "账户未激活，请激活后再领券");
        }
        Good g = store.good(r.param("gid"));
        if (g == null || !platforms.contains(g.p)) {
            return fail(DATA_ANOMALY, "商品不存在或已下架");
        }
        String link = quanUrl(g) + "?phone=" + u.phone;
        boolean had = false;
        for (Map<String, Object> c : u.coupons) {
            had |= g.id.equals(c.get("gid"));
        }
        if (!had) {
            // A user with a balance confirmed the exchange (isExchangeStatus 1): a new coupon is charged to it.
            double gold = Double.parseDouble(u.gold), price = Double.parseDouble(exchangePrice(g));
            if (gold > 0 && gold < price) {
                return fail(ABNORMAL_OPERATION, "余额不足，兑换此券需" + exchangePrice(g) + "元");
            }
            u.gold = gold > 0 ? BackendStore.money(gold - price) : u.gold;
            u.coupons.add(mapOf("gid", g.id, "gname", g.title, "gquanprice", g.priceStr(), "gprice", g.org, "gicon", pic(g, 0),
                    "quanprice", g.quan, "yedh", exchangePrice(g), "ye", gold > 0 ? exchangePrice(g) : "0.00",
                    "create_time", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "quan_url", link));
        }
        return ok("领券成功", mapOf("url", link));
    }

    private Object jdPdd(String name, Req r, String platform) {
        List<String> p = new ArrayList<>();
        p.add(platform);
        switch (name) {
            case "getcate": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : store.data.getAsJsonArray(platform + "_cates")) {
                    list.add(mapOf("id", e.getAsJsonObject().get("id").getAsString(),
                            "cate_name", e.getAsJsonObject().get("cate_name").getAsString()));
                }
                return ok("", list);
            }
            case "getcategoods":
            case "getgoods": {
                List<Object> list = new ArrayList<>();
                String cate = "getcategoods".equals(name) ? r.param("cate_id") : "";
                for (Good g : goods(p, r.param("search"), cate, r.param("order"))) {
                    list.add(jdItem(g));
                }
                return ok("", page(list, r.intParam("page", 1), r.intParam("page_size", 10) > 0 ? r.intParam("page_size", 10) : 10));
            }
            case "getgoodsdetail": {
                if (r.missing("gid")) {
                    return missing();
                }
                Good g = store.good(r.param("gid"));
                if (g == null || !platform.equals(g.p)) {
                    return fail(DATA_ANOMALY, "商品不存在或已下架");
                }
                Map<String, Object> d = jdItem(g);
                long end = System.currentTimeMillis() + 7 * BackendStore.DAY;
                d.put("skuDesc", g.title + "，领券立减" + g.quan + "元");
                d.put("materiaUrl", url("page/" + ("jd".equals(platform) ? "jd.com" : platform) + "/" + g.id));
                d.put("endTime", String.valueOf(end / 1000));
                d.put("detail", "jd".equals(platform) ? url("page/goods/" + g.id) : url("api/pinduoduo/piclist?gid=" + g.id));
                d.put("dh_sm", "使用余额兑换此券");
                d.put("dh_ts", "兑换将扣除余额" + exchangePrice(g) + "元，确定兑换吗？");
                return ok("", d);
            }
            case "getquanlink":
                return quanLink(r, p);
            case "piclist": {
                Good g = store.good(r.param("gid"));
                if (g == null) {
                    return fail(DATA_ANOMALY, "商品不存在或已下架");
                }
                List<String> pics = new ArrayList<>();
                for (int i = 1; i <= 6; i++) {
                    pics.add(pic(g, i));
                }
                return ok("", mapOf("picUrls", pics));
            }
            default:
                return notFound(r);
        }
    }

    // ---- new-user and weekend activities ----

    /** An activity goods row as WeekListBean and NewUserListBean read it. */
    private Map<String, Object> actItem(Good g, String activityId, int level) {
        return mapOf("id", g.id, "activityId", activityId, "title", g.title, "d_title", g.d_title, "pic", pic(g, 0),
                "org_Price", g.org, "price", g.priceStr(), "quan_price", g.quan, "sales_num", g.sales, "dsr", g.dsr,
                "isTmall", "0", "recommend_level", level);
    }

    private Object activity(String name, Req r) {
        long now = store.now();
        User u = who(r);
        JsonObject nu = store.data.getAsJsonObject("new_user");
        String newId = nu.get("id").getAsString();
        long[] nw = store.newUserWindow(u, now);
        long[][] slots = store.weekSlots();
        switch (name) {
            case "gethomedata":
                return ok("", mapOf("servicedt", now,
                        "xinUserData", mapOf("startdt", nw[0], "enddt", nw[1], "activity_status", BackendStore.status(nw[0], nw[1], now),
                                "home_video", url("media/newuser.mp4"), "home_video_pic", url("img/act/newuser.png")),
                        "week_data", mapOf("startdt", slots[0][0], "enddt", slots[3][1],
                                "activity_status", BackendStore.status(slots[0][0], slots[3][1], now),
                                "home_banner_path", url("img/act/week.png"))));
            case "getweekdata": {
                List<Object> list = new ArrayList<>();
                int light = 0;
                for (int i = 0; i < 4; i++) {
                    if (BackendStore.status(slots[i][0], slots[i][1], now) == 0) {
                        light = i;
                    }
                }
                for (int i = 0; i < 4; i++) {
                    List<Object> goods = new ArrayList<>();
                    int level = 0;
                    for (JsonElement id : store.data.getAsJsonObject("week").getAsJsonArray("goods").get(i).getAsJsonArray()) {
                        goods.add(actItem(store.good(id.getAsString()), weekId(i), ++level));
                    }
                    list.add(mapOf("child_activity_status", BackendStore.status(slots[i][0], slots[i][1], now),
                            "is_light", i == light ? 1 : 0, "startdt", slots[i][0], "enddt", slots[i][1],
                            "activity_slogan", store.data.getAsJsonObject("week").getAsJsonArray("slogan").get(i).getAsString(),
                            "goods_list", goods));
                }
                return ok("", mapOf("servicedt", now, "activity_status", BackendStore.status(slots[0][0], slots[3][1], now),
                        "nac_begin_time", time(slots[0][0], "MM月dd日 HH:mm") + "-" + time(slots[3][1], "MM月dd日 HH:mm"),
                        "activity_list", list));
            }
            default:
                break;
        }
        if (u == null) {
            return needUser(r);
        }
        int newStatus = BackendStore.status(nw[0], nw[1], now);
        switch (name) {
            case "getnewuserdata": {
                List<Object> list = new ArrayList<>();
                int level = 0;
                for (JsonElement id : nu.getAsJsonArray("goods")) {
                    Good g = store.good(id.getAsString());
                    Map<String, Object> item = actItem(g, newId, ++level);
                    if (contains(nu.getAsJsonArray("presale"), g.id)) {
                        item.put("sales_num", 0); // on pre-sale: nothing sold yet, the coupon books it
                    }
                    Long claimed = u.claimed.get(newId + ":" + g.id);
                    item.put("isGetCoupon", claimed != null ? 1 : 0);
                    item.put("isCanCoupon", claimed == null && newStatus == 0 ? 1 : 0);
                    item.put("isCouponTimeOut", claimed != null && now <= nw[1] + BackendStore.DAY ? 1 : 0);
                    list.add(item);
                }
                return ok("", mapOf("activity_id", newId, "activity_status", newStatus, "servicedt", now, "startdt", nw[0],
                        "enddt", nw[1], "home_video", url("media/newuser.mp4"), "home_video_pic", url("img/act/newuser.png"),
                        "slogan1", nu.get("slogan1").getAsString(), "slogan2", nu.get("slogan2").getAsString(),
                        "slogan3", nu.get("slogan3").getAsString(), "goods_list", list));
            }
            case "getncoupon": {
                if (r.missing("goodsId")) {
                    return missing();
                }
                if (u.isOverdue == 1) {
                    return fail(USEROVERDUE, "账户已过期");
                }
                if (!contains(nu.getAsJsonArray("goods"), r.param("goodsId"))) {
                    return fail(DATA_ANOMALY, "该商品不在新人活动中");
                }
                if (newStatus != 0) {
                    return fail(ABNORMAL_OPERATION, newStatus == 1 ? "活动已结束" : "活动未开始");
                }
                if (u.claimed.containsKey(newId + ":" + r.param("goodsId"))) {
                    return fail(ABNORMAL_OPERATION, "您已领取过该商品的新人券");
                }
                u.claimed.put(newId + ":" + r.param("goodsId"), now);
                return ok("领取成功", null);
            }
            case "getngoodsinfobygid": {
                if (r.missing("goodsId", "activity_id")) {
                    return missing();
                }
                String act = r.param("activity_id");
                long[] w = null;
                JsonElement ids = null;
                if (act.equals(newId)) {
                    w = nw;
                    ids = nu.getAsJsonArray("goods");
                }
                for (int i = 0; i < 4; i++) {
                    if (act.equals(weekId(i))) {
                        w = slots[i];
                        ids = store.data.getAsJsonObject("week").getAsJsonArray("goods").get(i);
                    }
                }
                Good g = store.good(r.param("goodsId"));
                if (w == null || g == null || !contains(ids.getAsJsonArray(), g.id)) {
                    return fail(DATA_ANOMALY, "活动商品不存在");
                }
                Long claimed = u.claimed.get(act + ":" + g.id);
                List<Object> top = new ArrayList<>();
                top.add(mapOf("file_type", 1, "file_pic", pic(g, 1), "file_url", url("media/" + g.id + ".mp4")));
                for (int i = 2; i <= 4; i++) {
                    top.add(mapOf("file_type", 3, "file_pic", pic(g, i), "file_url", pic(g, i)));
                }
                List<Object> under = new ArrayList<>();
                under.add(mapOf("file_type", 1, "file_pic", pic(g, 5), "file_url", url("media/" + g.id + "_intro.mp4"),
                        "file_name", g.d_title + " 介绍", "file_text", ""));
                under.add(mapOf("file_type", 2, "file_pic", "", "file_url", "", "file_name", "商品详情",
                        "file_text", "<h3>" + g.title + "</h3><img src=\"" + pic(g, 6) + "\" width=\"100%\"/>"));
                return ok("", mapOf("activity_status", BackendStore.status(w[0], w[1], now), "servicedt", now,
                        "startdt", w[0], "enddt", w[1],
                        "goods", mapOf("title", g.title, "org_Price", g.org, "price", g.priceStr(), "quan_price", g.quan,
                                "sales_num", act.equals(newId) && contains(nu.getAsJsonArray("presale"), g.id) ? 0 : g.sales,
                                "isGetCoupon", claimed != null ? 1 : 0,
                                "isCouponTimeOut", claimed != null && now <= w[1] + BackendStore.DAY ? 1 : 0,
                                "third_url", url("page/shop/" + g.id), "jd_goods_id", g.id),
                        "topGoodsFiles", top, "underGoodsFiles", under));
            }
            default:
                return notFound(r);
        }
    }

    static String weekId(int i) {
        return String.valueOf(201 + i);
    }

    static boolean contains(com.google.gson.JsonArray a, String id) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- pay (always refused), call-back, withdrawal account ----

    private Object account(String name, Req r) {
        User u = who(r);
        if (u == null) {
            return needUser(r);
        }
        JsonObject dep = store.data.getAsJsonObject("deposit");
        switch (name) {
            case "recharge": {
                if (r.missing("cardnum", "cardpwd")) {
                    return missing();
                }
                String card = r.param("cardnum");
                u.payLog.add(mapOf("phone", r.param("to").isEmpty() ? u.phone : r.param("to"),
                        "time", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                        "typename", "充值卡" + card + " 未付款，充值失败"));
                return fail(ABNORMAL_PARAMS, "充值卡未付款或无效，激活失败");
            }
            case "paylog": {
                List<Object> list = new ArrayList<>(u.payLog);
                java.util.Collections.reverse(list);
                return ok("", mapOf("data", page(list, r.intParam("page", 1), r.intParam("page_size", 10) > 0 ? r.intParam("page_size", 10) : 10)));
            }
            case "callbacknum":
                return ok("", mapOf("num", store.data.get("hotline").getAsString(), "phone", u.phone));
            case "call": {
                String called = r.param("called").replaceAll("[\\s-]", "");
                if (called.isEmpty()) {
                    return missing();
                }
                if (!called.matches("\\d{7,12}")) {
                    return fail(ABNORMAL_PARAMS, "被叫号码格式不正确");
                }
                if (u.isActivated == 0) {
                    return fail(USERUNABLE, "账户未激活，请激活后再回拨");
                }
                return ok("回拨成功，请注意接听来电", mapOf("caller", u.phone, "called", called));
            }
            case "getuserinfo": {
                double k = Double.parseDouble(u.kInterest), y = Double.parseDouble(u.yInterest);
                return ok("", mapOf("deposit", u.deposit, "all_interest", BackendStore.money(k + y), "k_interest", u.kInterest,
                        "y_interest", u.yInterest, "z_interest", "0.00", "a_account", u.account, "a_user", u.accUser,
                        "a_type", u.accType, "account", u.account.isEmpty() ? 0 : 1));
            }
            case "getlixilog": {
                double rate = dep.get("interest_rates").getAsDouble() / 100 / 365;
                List<Object> list = new ArrayList<>();
                for (long day = System.currentTimeMillis(); day > u.regTime - BackendStore.DAY && list.size() < 30; day -= BackendStore.DAY) {
                    list.add(mapOf("interest", BackendStore.money(Double.parseDouble(u.deposit) * rate), "date", today(day)));
                }
                return ok("", page(list, r.intParam("page", 1), r.intParam("page_size", 20) > 0 ? r.intParam("page_size", 20) : 20));
            }
            case "getsystem":
                return ok("", mapOf("is_open", dep.get("is_open").getAsString(), "s_fx", dep.get("s_fx").getAsString(),
                        "fx_bl", dep.get("fx_bl").getAsString(), "interest_rates", dep.get("interest_rates").getAsString(),
                        "tx_set", dep.get("tx_set").getAsString()));
            case "setaccount":
                if (r.missing("type", "account", "user")) {
                    return missing();
                }
                u.accType = r.param("type");
                u.account = r.param("account");
                u.accUser = r.param("user");
                return ok("提现账户设置成功", null);
            case "applytx": {
                if (r.missing("price")) {
                    return missing();
                }
                double price;
                try {
                    price = Double.parseDouble(r.param("price").replace("元", ""));
                } catch (NumberFormatException e) {
                    return fail(ABNORMAL_PARAMS, "提现金额不正确");
                }
                if (!"1".equals(dep.get("is_open").getAsString())) {
                    return fail(ABNORMAL_OPERATION, "提现系统已关闭");
                }
                if (u.account.isEmpty()) {
                    return fail(ABNORMAL_OPERATION, "未设置提现账户");
                }
                if (price < dep.get("tx_set").getAsDouble()) {
                    return fail(ABNORMAL_PARAMS, "单次提现不能低于" + dep.get("tx_set").getAsString() + "元");
                }
                if (price > Double.parseDouble(u.kInterest)) {
                    return fail(ABNORMAL_PARAMS, "可用余额不足");
                }
                u.kInterest = BackendStore.money(Double.parseDouble(u.kInterest) - price);
                u.yInterest = BackendStore.money(Double.parseDouble(u.yInterest) + price);
                return ok("提现申请已提交，金额" + BackendStore.money(price) + "元", null);
            }
            default:
                return notFound(r);
        }
    }

    // ---- merchants (api/Trader/) and agents (api/Agent/) ----

    private Object trader(String name, Req r) {
        if ("getcate".equals(name)) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : store.data.getAsJsonArray("trader_cates")) {
                list.add(mapOf("name", e.getAsJsonObject().get("name").getAsString(),
                        "icon", url(e.getAsJsonObject().get("icon").getAsString())));
            }
            return ok("", list);
        }
        if (r.missing("login_name")) {
            return missing();
        }
        Trader t = store.traders.get(r.param("login_name"));
        if ("traderlogin".equals(name)) {
            if (r.missing("pwd")) {
                return missing();
            }
            if (t == null || !t.pwd.equals(r.param("pwd"))) {
                return fail(ABNORMAL_PARAMS, "账号或密码错误");
            }
            return ok("登录成功", mapOf("trader_id", t.trader_id, "nick_name", t.nick_name, "commission", t.commission,
                    "login_name", t.login_name, "pwd", t.pwd));
        }
        if (t == null) {
            return fail(USERUNABLE, "商家不存在");
        }
        int used = 0;
        double usedPrice = 0;
        for (Coupon c : t.coupons) {
            used += c.consume;
            usedPrice += c.consume == 1 ? Double.parseDouble(c.price) : 0;
        }
        switch (name) {
            case "couponstatus":
                return ok("", mapOf("total0", String.valueOf(t.coupons.size()), "total1", String.valueOf(used)));
            case "couponcancelprice":
                return ok("", mapOf("total", BackendStore.money(usedPrice)));
            case "couponlist": {
                List<Object> list = new ArrayList<>();
                for (Coupon c : t.coupons) {
                    if (c.consume == r.intParam("consume", 0)) {
                        list.add(mapOf("number", c.number, "title", c.title, "price", c.price, "phone", c.phone,
                                "create_time", time(c.time, "yyyy-MM-dd HH:mm")));
                    }
                }
                return ok("", page(list, r.intParam("p", 1), r.intParam("pageSize", 10) > 0 ? r.intParam("pageSize", 10) : 10));
            }
            case "couponcancel":
                if (r.missing("number")) {
                    return missing();
                }
                for (Coupon c : t.coupons) {
                    if (c.number.equalsIgnoreCase(r.param("number"))) {
                        if (c.consume == 1) {
                            return fail(ABNORMAL_OPERATION, "该券已核销，不能重复使用");
                        }
                        c.consume = 1;
                        c.time = System.currentTimeMillis();
                        return ok("核销成功：" + c.title + "，抵扣" + c.price + "元", null);
                    }
                }
                return fail(DATA_ANOMALY, "券码不存在");
            case "gettraderad":
                return ok("", ads("trader:" + t.login_name));
            case "couponinfo":
                return ok("", t.couponSet.isEmpty() ? null : t.couponSet);
            case "couponset":
                if (r.missing("title", "price", "total")) {
                    return missing();
                }
                if (!r.param("price").matches("\\d+(\\.\\d+)?") || !r.param("total").matches("\\d+")) {
                    return fail(ABNORMAL_PARAMS, "面值或数量不正确");
                }
                t.couponSet.put("id", t.couponSet.containsKey("id") ? t.couponSet.get("id") : String.valueOf(store.nextId()));
                for (String k : new String[]{"title", "starttime", "endtime", "price", "total"}) {
                    t.couponSet.put(k, r.param(k));
                }
                t.couponSet.put("status", r.intParam("status", 0));
                return ok("优惠券设置已保存", null);
            default:
                return party(name, "trader:" + t.login_name, t, r);
        }
    }

    /** The calls merchants and agents share: ads, commission and settlement. */
    private Object party(String name, String owner, BackendStore.Party a, Req r) {
        switch (name) {
            case "uploadad":
                return uploadAd(owner, r);
            case "getcommission":
                return ok("", mapOf("total", a.total, "effective", a.effective, "settlement", a.settlement, "auditing", a.auditing,
                        "commission", a.commission));
            case "getsettleinfo":
                return ok("", a.settle.isEmpty() ? null : a.settle);
            case "setsettleinfo":
                if (r.missing("type", "account", "realname")) {
                    return missing();
                }
                for (String k : new String[]{"type", "account", "realname", "bank"}) {
                    a.settle.put(k, r.param(k));
                }
                return ok("结算账户已保存", null);
            case "submitsettle": {
                if (r.missing("bill")) {
                    return missing();
                }
                if (a.settle.isEmpty()) {
                    return fail(ABNORMAL_OPERATION, "未设置结算账户");
                }
                double bill;
                try {
                    bill = Double.parseDouble(r.param("bill"));
                } catch (NumberFormatException e) {
                    return fail(ABNORMAL_PARAMS, "结算金额不正确");
                }
                if (bill <= 0 || bill > Double.parseDouble(a.effective)) {
                    return fail(ABNORMAL_PARAMS, "可结算金额不足，当前可结算" + a.effective + "元");
                }
                a.effective = BackendStore.money(Double.parseDouble(a.effective) - bill);
                a.auditing = BackendStore.money(Double.parseDouble(a.auditing) + bill);
                return ok("结算申请已提交，金额" + BackendStore.money(bill) + "元，等待审核", null);
            }
            default:
                return notFound(r);
        }
    }

    private Object agent(String name, Req r) {
        if (r.missing("login_name")) {
            return missing();
        }
        Agent a = store.agents.get(r.param("login_name"));
        if ("agentlogin".equals(name)) {
            if (r.missing("pwd")) {
                return missing();
            }
            if (a == null || !a.pwd.equals(r.param("pwd"))) {
                return fail(ABNORMAL_PARAMS, "账号或密码错误");
            }
            return ok("登录成功", mapOf("agent_id", a.agent_id, "p_agent_id", a.p_agent_id, "login_name", a.login_name,
                    "pwd", a.pwd, "commission", a.commission));
        }
        if (a == null) {
            return fail(USERUNABLE, "代理不存在");
        }
        switch (name) {
            case "getagentad":
                return ok("", ads("agent:" + a.login_name));
            case "getuser": {
                List<Object> list = new ArrayList<>();
                for (User u : store.users.values()) {
                    if (a.agent_id.equals(u.agentId)) {
                        list.add(mapOf("long_name", u.phone, "balance", u.gold, "valid_date", time(u.validUntil, "yyyy-MM-dd"),
                                "price", u.kInterest, "trader_id", u.traderId));
                    }
                }
                return ok("", page(list, r.intParam("p", 1), r.intParam("pageSize", 10) > 0 ? r.intParam("pageSize", 10) : 10));
            }
            default:
                return party(name, "agent:" + a.login_name, a, r);
        }
    }

    private List<Map<String, String>> ads(String owner) {
        return store.ads.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** Saves a slogan (txt1), a hotline or an ad picture (picN with its link picN_url) as a new ad or into ad id. */
    private Object uploadAd(String owner, Req r) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : r.params.keySet()) {
            if (k.matches("txt1|hotline|pic\\d_url")) {
                fields.put(k, r.param(k));
            }
        }
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (f.getKey().matches("pic\\d")) {
                String path = "upload/ad_" + store.nextId() + ".png";
                store.uploads.put(path, f.getValue());
                fields.put(f.getKey(), url(path));
            }
        }
        if (fields.isEmpty() || fields.containsKey("txt1") && fields.get("txt1").isEmpty()
                || fields.containsKey("hotline") && fields.get("hotline").isEmpty()) {
            return missing();
        }
        Map<String, String> ad = null;
        for (Map<String, String> a : ads(owner)) {
            if (a.get("id").equals(r.param("id"))) {
                ad = a;
            }
        }
        if (ad == null) {
            ad = new LinkedHashMap<>();
            ad.put("id", String.valueOf(store.nextId()));
            ads(owner).add(ad);
        }
        ad.putAll(fields);
        return ok("保存成功", mapOf("id", ad.get("id")));
    }

    // ---- images, pages, files, news ----

    /** A solid-colour PNG per path (its colour from the path), or a picture the app uploaded. */
    private Raw image(String path) throws IOException {
        byte[] up = store.uploads.get(path);
        if (up != null) {
            return new Raw(200, "image/png", up);
        }
        byte[] png = images.get(path);
        if (png == null) {
            int h = path.hashCode();
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D gr = img.createGraphics();
            gr.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f));
            gr.fillRect(0, 0, 120, 120);
            gr.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return new Raw(200, "image/png", png);
    }

    /** Simple HTML pages: goods details, coupon, shop and ad pages that the replies link to, the register agreement. */
    private Raw page(Req r) {
        String[] seg = r.path.split("/");
        Good g = seg.length > 2 ? store.good(seg[seg.length - 1]) : null;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/><title>");
        String title;
        String body;
        if (g != null && "quan".equals(seg[1])) {
            title = g.quan + "元优惠券";
            body = "<p>" + g.title + "</p><p>券后价 ¥" + g.priceStr() + "（原价 ¥" + g.org + "）</p>"
                    + (r.missing("phone") ? "" : "<p>已为 " + r.param("phone") + " 领取</p>");
        } else if (r.path.startsWith("public/admin/reg_protocol/")) {
            title = "用户注册协议";
            body = "<p>" + store.data.get("agreement").getAsString() + "</p>";
        } else if (seg[0].equals("public")) {
            return new Raw(404, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
        } else if (g != null) {
            title = g.title;
            body = "<p>¥" + g.priceStr() + "</p>" + "<img src=\"" + pic(g, 1) + "\" width=\"100%\"/><img src=\"" + pic(g, 2)
                    + "\" width=\"100%\"/>";
        } else {
            title = r.path.substring(5);
            body = "<img src=\"" + url("img/" + r.path + ".png") + "\" width=\"100%\"/>";
        }
        html.append(title).append("</title></head><body><h3>").append(title).append("</h3>").append(body).append("</body></html>");
        return new Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The update package is a placeholder; videos are not served. */
    private Raw files(Req r) {
        if (r.path.startsWith("download/")) {
            return new Raw(200, "application/vnd.android.package-archive",
                    ("stand-in package " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(404, "text/plain", "no media in the stand-in".getBytes(StandardCharsets.UTF_8));
    }

    /** The news service's path (reached when the client uses this server as its HTTP proxy). */
    private Object news(Req r) {
        List<String> types = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("news_types")) {
            types.add(e.getAsString());
        }
        String type = r.param("type").isEmpty() ? "top" : r.param("type");
        if (!types.contains(type)) {
            return mapOf("reason", "请求的类型不存在", "result", null, "error_code", 10012);
        }
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 6; i++) {
            String key = type + i;
            Map<String, Object> item = mapOf("uniquekey", md5(key), "title", "【" + type + "】第" + i + "条新闻",
                    "date", time(now - i * BackendStore.HOUR, "yyyy-MM-dd HH:mm"), "category", type,
                    "author_name", "新闻" + i + "号", "url", url("page/news/" + key), "thumbnail_pic_s", url("img/news/" + key + ".png"));
            if (i % 3 == 0) {
                item.put("thumbnail_pic_s02", url("img/news/" + key + "_2.png"));
                item.put("thumbnail_pic_s03", url("img/news/" + key + "_3.png"));
            }
            list.add(item);
        }
        return mapOf("reason", "成功的返回", "result", mapOf("stat", "1", "data", list), "error_code", 0);
    }
}

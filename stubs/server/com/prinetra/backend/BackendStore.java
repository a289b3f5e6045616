/*
 * Stands in for the app's backend: the state of the stand-in server. The data (categories,
 * goods, ads, texts, seeded users, merchants, agents) comes from data.json beside this class; the
 * rest (users, SMS codes, sign-ins, coupons, feedback, merchant state) lives in memory. Nothing here
 * activates or pays an account: only a test may call markActivated.
 */
package com.prinetra.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BackendStore {
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    static final String DATA = "stubs/server/com/prinetra/backend/data.json";

    static class Good {
        String id, p, cate, title, d_title, org, quan, dsr;
        int sales, pop, rec, sk;

        double price() {
            return Double.parseDouble(org) - Double.parseDouble(quan);
        }

        String priceStr() {
            return money(price());
        }
    }

    public static class User {
        public final String uid, phone;
        String pwd, nickname = "", icon = "", gold = "0.00", kInterest = "0.00", yInterest = "0.00", agentId = "", deposit = "0.00", traderId = "0";
        String accType = "", account = "", accUser = "", lastSignDay = "";
        long regTime, validUntil;
        int isActivated, isOverdue, points, signDays;
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> payLog = new ArrayList<>();
        final Map<String, Long> claimed = new HashMap<>();
        final List<String> feedback = new ArrayList<>();

        User(String uid, String phone, String pwd, long regTime) {
            this.uid = uid;
            this.phone = phone;
            this.pwd = pwd;
            this.regTime = regTime;
        }

        public int isActivated() {
            return isActivated;
        }

        public int isOverdue() {
            return isOverdue;
        }

        public String password() {
            return pwd;
        }

        public List<String> feedback() {
            return feedback;
        }
    }

    static class Coupon {
        String number, title, price, phone;
        int consume;
        long time;
    }

    /** What merchants and agents share: login, commission money, settlement account. */
    static class Party {
        String login_name, pwd, commission;
        String total = "0.00", effective = "0.00", settlement = "0.00", auditing = "0.00";
        final Map<String, String> settle = new HashMap<>();
    }

    static class Trader extends Party {
        String trader_id, nick_name, cat_name;
        double lat, lnt;
        List<Coupon> coupons = new ArrayList<>();
        final Map<String, Object> couponSet = new LinkedHashMap<>();
    }

    static class Agent extends Party {
        String agent_id, p_agent_id;
    }

    final JsonObject data;
    final List<Good> goods;
    final long started = System.currentTimeMillis();
    private long clockOffset;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    final Map<String, List<Map<String, String>>> ads = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String[]> messages = new ArrayList<>();
    final Map<String, Trader> traders = new LinkedHashMap<>();
    final Map<String, Agent> agents = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUid = 10001, nextId = 1;

    BackendStore() {
        Gson gson = new Gson();
        data = gson.fromJson(readData(), JsonObject.class);
        goods = gson.fromJson(data.get("goods"), new TypeToken<List<Good>>() { }.getType());
        for (com.google.gson.JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(String.valueOf(nextUid++), o.get("phone").getAsString(), o.get("pwd").getAsString(),
                    started + o.get("days").getAsLong() * DAY);
            u.nickname = o.get("nickname").getAsString();
            u.gold = o.get("gold").getAsString();
            u.kInterest = o.get("k_interest").getAsString();
            u.deposit = o.get("deposit").getAsString();
            u.validUntil = started + o.get("valid_days").getAsLong() * DAY;
            u.isOverdue = o.get("is_overdue").getAsInt();
            u.agentId = o.get("agent_id").getAsString();
            u.traderId = o.get("trader_id").getAsString();
            users.put(u.phone, u);
        }
        for (com.google.gson.JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            messages.add(new String[]{o.get("title").getAsString(), o.get("content").getAsString(),
                    String.valueOf(started + o.get("min").getAsLong() * 60000L)});
        }
        for (Trader t : gson.<List<Trader>>fromJson(data.get("traders"), new TypeToken<List<Trader>>() { }.getType())) {
            for (Coupon c : t.coupons) {
                c.time = started - DAY;
            }
            traders.put(t.login_name, t);
        }
        for (Agent a : gson.<List<Agent>>fromJson(data.get("agents"), new TypeToken<List<Agent>>() { }.getType())) {
            agents.put(a.login_name, a);
        }
    }

    /** data.json from the class path (when the folder is a test resource), else from the project root. */
    private static String readData() {
        try (InputStream in = BackendStore.class.getResourceAsStream("data.json")) {
            if (in != null) {
                Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                for (int n; (n = r.read(buf)) > 0; ) {
                    sb.append(buf, 0, n);
                }
                return sb.toString();
            }
            File f = new File(System.getProperty("backend.data", DATA)).getAbsoluteFile();
            for (File dir = new File("").getAbsoluteFile(); !f.exists() && dir != null; dir = dir.getParentFile()) {
                f = new File(dir, DATA);
            }
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot read " + DATA, e);
        }
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    Good good(String id) {
        for (Good g : goods) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    // ---- users ----

    /** The user with this phone, or null. */
    public synchronized User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    User userByUid(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** The last SMS code that /api/Msg/sendMsg made for this phone (also printed to the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /**
     * For tests only: marks the account as activated, as a bought activation card would. No request
     * of the stand-in reaches this; an overdue account stays overdue.
     */
    public synchronized void markActivated(String phone) {
        User u = users.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        u.isActivated = 1;
        if (u.validUntil < System.currentTimeMillis() && u.isOverdue == 0) {
            u.validUntil = System.currentTimeMillis() + 365 * DAY;
        }
    }

    /** For tests only: moves the clock of the activity windows (now()) on by ms, or back if negative. */
    public synchronized void moveClock(long ms) {
        clockOffset += ms;
    }

    /** The time the activity windows are judged by: the real time, moved by moveClock. */
    synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Publishes a message that /api/Ad/getNews hands out from now on, as the operator would. */
    public synchronized void addMessage(String title, String content) {
        messages.add(new String[]{title, content, String.valueOf(System.currentTimeMillis())});
    }

    String newSmsCode(String phone, long validSeconds) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + validSeconds * 1000)});
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when vcode is the unexpired code sent to phone; a matching code is used up. */
    boolean useSmsCode(String phone, String vcode) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(vcode) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    User register(String phone, String pwd, String agentId) {
        User u = new User(String.valueOf(nextUid++), phone, pwd, System.currentTimeMillis());
        u.validUntil = u.regTime;
        u.agentId = agentId;
        users.put(phone, u);
        return u;
    }

    int nextId() {
        return nextId++;
    }

    // ---- activities ----

    /** {start, end} of the new-user activity of this user: three days from the registration. */
    long[] newUserWindow(User u, long now) {
        long start = u == null ? now : u.regTime;
        return new long[]{start, start + data.getAsJsonObject("new_user").get("days").getAsLong() * DAY};
    }

    /** The four weekend slots around the start: ended, running, starting within hours, starting in two days. */
    long[][] weekSlots() {
        long h = started - started % HOUR;
        return new long[][]{{h - 6 * HOUR, h - 2 * HOUR}, {h - 2 * HOUR, h + 2 * HOUR},
                {h + 2 * HOUR, h + 6 * HOUR}, {h + 2 * DAY, h + 2 * DAY + 4 * HOUR}};
    }

    /** 0 running, 1 ended, 2 upcoming. */
    static int status(long start, long end, long now) {
        return now < start ? 2 : now > end ? 1 : 0;
    }
}

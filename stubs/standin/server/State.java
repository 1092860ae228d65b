/*
 * Stand-in for the app's HTTP back end: the state the handlers share (accounts, sessions, issued
 * codes, uploaded files, the catalogue read from stubs/standin/server/data) and the reply envelopes
 * the app's API classes read: {errorcode, msg, data} or {code, msg, data}.
 */
package standin.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class State {
    /** Files and pictures the server hands out live under this prefix (a host in the hosts file). */
    public static final String FILES = "http://home.example/upload/";
    public static final String PICS = "http://home.example/static/";

    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Codes "sent" by SMS or mail: target (phone or email) to code. Tests read them here. */
    public final Map<String, String> outbox = new LinkedHashMap<>();
    /** Friends: uid to the uids of its friends; remarks: "uid>fid" to remark. */
    public final Map<String, java.util.Set<String>> friends = new LinkedHashMap<>();
    public final Map<String, String> remarks = new LinkedHashMap<>();
    /** Redeem codes used: code to the uid that redeemed it. */
    public final Map<String, String> redeemed = new LinkedHashMap<>();
    /** Points history, newest first. */
    public final List<Map<String, Object>> pointsLog = new ArrayList<>();
    public final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Object> data = new LinkedHashMap<>();
    private final File dataDir;

    State() {
        dataDir = new File(System.getProperty("standin.data", "stubs/standin/server/data"));
    }

    /** Accounts of the catalogue's designers (type 2) and shop guides (type 3); they have no password. */
    synchronized void seed() {
        for (Map<String, Object> d : list("designers")) {
            seedUser((String) d.get("uid"), (String) d.get("nickname"), pic(d.get("face")), 2, (String) d.get("phone"));
        }
        for (Map<String, Object> s : list("stores")) {
            seedUser((String) s.get("uid"), s.get("name") + " guide", pic(s.get("logo")), 3, "");
        }
    }

    private void seedUser(String uid, String nickname, String avatar, int type, String phone) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", uid);
        u.put("username", "user" + uid);
        u.put("nickname", nickname);
        u.put("password", "");
        u.put("token", guid());
        u.put("im_sid", "");
        u.put("sid", "");
        u.put("is_reg", 1);
        u.put("phone", phone);
        u.put("email", "");
        u.put("avatar", avatar);
        u.put("sex", "0");
        u.put("address", "");
        u.put("signature", "");
        u.put("points", 0);
        u.put("type", type);
        users.put(uid, u);
        tokens.put((String) u.get("token"), uid);
    }

    /** A list from data/NAME.json, read once; the handlers may change the list in place. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> list(String name) {
        Object v = data.get(name);
        if (v == null) {
            v = load(name);
            if (!(v instanceof List)) {
                v = new ArrayList<>();
            }
            data.put(name, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** An object from data/NAME.json, read once. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String name) {
        Object v = data.get(name);
        if (v == null) {
            v = load(name);
            if (!(v instanceof Map)) {
                v = new LinkedHashMap<>();
            }
            data.put(name, v);
        }
        return (Map<String, Object>) v;
    }

    private Object load(String name) {
        File f = new File(dataDir, name + ".json");
        try {
            return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public String guid() {
        return Long.toHexString(System.nanoTime()) + Integer.toHexString(random.nextInt(0xfffff)) + ids.incrementAndGet();
    }

    /** A six-digit code, as the server would send by SMS or mail. */
    public String code() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The user of the session the request carries (sid/PHPSESSID), else of its "token"; or null. */
    public synchronized Map<String, Object> user(Request r) {
        String sid = r.sid();
        String uid = sid == null ? null : sessions.get(sid);
        if (uid == null && r.has("token")) {
            uid = tokens.get(r.str("token"));
        }
        return uid == null ? null : users.get(uid);
    }

    public synchronized Map<String, Object> findUser(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : users.values()) {
            if (value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    /** A user by uid, user name, phone or email. */
    public synchronized Map<String, Object> findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (users.containsKey(name)) {
            return users.get(name);
        }
        for (String k : new String[] {"username", "phone", "email"}) {
            Map<String, Object> u = findUser(k, name);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** Stores an uploaded file and gives the URL it is served back under. */
    public synchronized String store(byte[] bytes, String ext) {
        String name = guid() + "." + ext;
        uploads.put(name, bytes);
        return FILES + name;
    }

    /** The picture URL for a catalogue image name (the server draws it on request). */
    public static String pic(Object name) {
        String s = String.valueOf(name);
        return s.startsWith("http") ? s : PICS + s + ".png";
    }

    /** The points rule (data/score_rules.json) of an action key or id, or null. */
    public Map<String, Object> rule(String keyOrId) {
        for (Map<String, Object> r : list("score_rules")) {
            if (keyOrId.equals(r.get("key")) || keyOrId.equals(r.get("action_id"))) {
                return r;
            }
        }
        return null;
    }

    /** True if the user had the points of a rule already (today, for a daily rule). */
    public synchronized boolean done(Map<String, Object> u, Map<String, Object> rule) {
        long today = now() / 86400;
        for (Map<String, Object> e : pointsLog) {
            if (e.get("uid").equals(u.get("uid")) && rule.get("action_id").equals(e.get("action_id"))
                    && (!Boolean.TRUE.equals(rule.get("daily")) || ((Number) e.get("time")).longValue() / 86400 == today)) {
                return true;
            }
        }
        return false;
    }

    /** Credits the points of the rule of an action, once (once a day for a daily rule); gives the points credited. */
    public synchronized int award(Map<String, Object> u, String action) {
        Map<String, Object> rule = rule(action);
        if (rule == null || done(u, rule)) {
            return 0;
        }
        int points = ((Number) rule.get("points")).intValue();
        u.put("points", ((Number) u.getOrDefault("points", 0)).intValue() + points);
        pointsLog.add(0, Json.obj("uid", u.get("uid"), "action_id", rule.get("action_id"), "action_name", rule.get("action_name"),
                "action_desc", rule.get("action_desc"), "type_name", rule.get("type_name"), "points", String.valueOf(points),
                "time", now(), "add_time", MiscHandler.time(now()), "status", 1));
        return points;
    }

    /** Points given for something outside the rules (an invitation). */
    public synchronized void credit(Map<String, Object> u, String what, int points) {
        u.put("points", ((Number) u.getOrDefault("points", 0)).intValue() + points);
        pointsLog.add(0, Json.obj("uid", u.get("uid"), "action_id", "", "action_name", what, "action_desc", what,
                "type_name", "其他", "points", String.valueOf(points), "time", now(), "add_time", MiscHandler.time(now()), "status", 1));
    }

    /** A user's favourites of a kind (goods, inspiration, share, huxing, store): guids, newest first. */
    @SuppressWarnings("unchecked")
    public synchronized List<String> favourites(Map<String, Object> u, String kind) {
        Map<String, List<String>> all = (Map<String, List<String>>) u.computeIfAbsent("favourites", k -> new LinkedHashMap<>());
        return all.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public boolean areFriends(String a, String b) {
        return friends.getOrDefault(a, java.util.Collections.emptySet()).contains(b);
    }

    /** A user's public card with the keys bean.User reads, as the viewer (or null) sees it. */
    public Map<String, Object> profile(Map<String, Object> u, Map<String, Object> viewer) {
        String uid = (String) u.get("uid");
        String vid = viewer == null ? "" : (String) viewer.get("uid");
        boolean friend = areFriends(vid, uid);
        return Json.obj("uid", uid, "user", u.get("username"), "username", u.get("username"),
                "nickname", u.get("nickname"), "avatar", u.get("avatar"), "avatar_url", u.get("avatar"),
                "phone1", u.get("phone"), "phone2", "", "email", u.get("email"), "area", u.getOrDefault("area", ""),
                "address", u.get("address"), "sex", u.get("sex"), "job", u.getOrDefault("job", ""),
                "homepage", u.getOrDefault("homepage", ""), "signature", u.get("signature"),
                "resideprovince", u.getOrDefault("resideprovince", ""), "residecity", u.getOrDefault("residecity", ""),
                "is_friend", friend ? 1 : 0, "friend", u.getOrDefault("friend", 0), "remark", remarks.getOrDefault(vid + ">" + uid, ""),
                "is_reg", u.get("is_reg"), "type", u.getOrDefault("type", 2), "points", u.get("points"));
    }

    // ---- envelopes ----

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = Json.obj("errorcode", 0, "msg", "ok");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    public static Map<String, Object> err(int code, String msg) {
        return Json.obj("errorcode", code, "msg", msg);
    }

    /** The "code" envelope of the requirement and store hosts (1 = done). */
    public static Map<String, Object> code(int code, String msg, Object data) {
        Map<String, Object> m = Json.obj("code", code, "msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /**
     * No valid session: HTTP 401, on which HttpClientBase has the app log in again with its token
     * (StateListener.onStart) and retries.
     */
    public static final BackEnd.Reply NOT_LOGGED_IN = new BackEnd.Reply(401, "application/json; charset=utf-8",
            Json.write(err(1000, "not logged in")).getBytes(java.nio.charset.StandardCharsets.UTF_8));

    /** One page of a list (page counts from 1): {list, data (the same page), totalNum, total_num, count, total, total_page}. */
    public static Map<String, Object> page(Collection<? extends Object> all, int page, int size) {
        List<Object> l = new ArrayList<>(all);
        if (size <= 0) {
            size = 20;
        }
        if (page <= 0) {
            page = 1;
        }
        int from = Math.min(l.size(), (page - 1) * size);
        int to = Math.min(l.size(), from + size);
        List<Object> items = new ArrayList<>(l.subList(from, to));
        return Json.obj("list", items, "data", items, "totalNum", l.size(), "total_num", l.size(),
                "count", l.size(), "total", l.size(), "total_page", (l.size() + size - 1) / size);
    }

    public static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
        if (value == null) {
            return null;
        }
        String v = String.valueOf(value);
        for (Map<String, Object> m : l) {
            if (v.equals(String.valueOf(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> castList(Object o) {
        return (List<Map<String, Object>>) o;
    }

    public static Map<String, Object> copy(Map<String, Object> m) {
        return m == null ? null : new LinkedHashMap<>(m);
    }
}

/*
 * Stand-in for the app's other servers: version check and home configuration, uploaded files
 * and pictures served back (catalogue pictures are drawn on request), operation notices, push
 * messages, mobile activities, invitations, open logs, and the furniture wishes of the
 * requirement host ("code" envelope) with the shops' replies. Keys are those of
 * api.UpdateChecker, ConfigService, OperationApi, PushMessageApi, HomeDataApi, InviteApi and
 * RequirementApi.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiscHandler {
    /** Wish states: ongoing, ended. */
    /** A wish's status as ShopResponseFragment reads it: 0 open (its replies load), 2 ended. */
    static final int ONGOING = 0, ENDED = 2;

    private final State st;
    final List<Map<String, Object>> wishes = new ArrayList<>();
    final List<Map<String, Object>> invites = new ArrayList<>();
    final List<Map<String, Object>> openLogs = new ArrayList<>();
    /** Read notices and messages: "uid:guid". */
    private final Set<String> read = new LinkedHashSet<>();
    /** Notices and messages a user deleted from the message centre: "uid:guid". */
    private final Set<String> deleted = new LinkedHashSet<>();

    MiscHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("getLastVersion", this::version);
        b.on("getConfig", r -> State.ok(st.object("config").get("share")));
        b.on("/upload/", this::file);
        b.on("/static/", this::picture);
        b.on("/share/", this::picture);
        b.on("/res/", this::picture);
        b.on("/banner/", this::picture);
        b.on("mobileadvertisement.getlist", r -> State.ok(notices(r, false)));
        b.on("mobileadvertisement.getright", r -> {
            List<Map<String, Object>> l = notices(r, true);
            return State.ok(l.isEmpty() ? Json.obj() : l.get(0));
        });
        b.on("mobileadvertisement.operatingaction", this::noticeRead);
        b.on("mobileadvertisement.afterClick", this::noticeRead);
        b.on("mobileadvertisement.index", this::noticePage);
        b.on("pushMessage.getMobileList", this::messages);
        b.on("pushMessage.getMobileInfo", this::message);
        b.on("pushMessage.operatingAction", this::messageRead);
        b.on("mobileact.getMobileList", this::activities);
        b.on("mobileact.getMobileInfo", this::activityPage);
        b.on("invite.index", this::invite);
        b.on("invite.check", this::inviteCheck);
        b.on("invite.valid", this::inviteValid);
        b.on("openlog.pushOpenData", r -> {
            openLogs.add(new LinkedHashMap<>(r.body));
            return State.ok(null);
        });
        b.on("analytics.upload", this::behaviours);
        b.on("lginfo", r -> page(r, "inspirations", "guid"));
        b.on("shareinfo", r -> page(r, null, "guid"));
        b.on("resource.mview", r -> page(r, "goods", "guid"));
        b.on("resource.store", r -> page(r, "stores", "id"));
        b.on("pc_quickmark.goodsview", r -> page(r, "goods", "guid"));
        b.on("resource.contactInfo", this::contactPage);
        // Pages the web screens open (zxing.CaptureActivity, web.SingleRoomWebActivity).
        b.on("roominfo", r -> page(r, "inspirations", "guid"));
        b.on("newdanjian", r -> page(r, null, "guid"));
        b.on("requirements.publish", this::publish);
        b.on("requirements.ongoing_publish_list", r -> wishList(r, ONGOING));
        b.on("requirements.terminated_publish_list", r -> wishList(r, ENDED));
        b.on("requirements.terminate", this::terminate);
        b.on("requirements.reply_list", this::replies);
        b.on("requirements.reply_detail", this::replyRead);
        b.on("requirements.reply_detail2", this::wishState);
        b.on("userprofiles.get_profile", this::shopProfile);
    }

    // ---- version and files ----

    /** The release record, at the top level (UpdateChecker and HomeApplication read it there). */
    Object version(Request r) {
        Map<String, Object> rel = State.copy(State.castMap(st.object("config").get("release")));
        Map<String, Object> m = State.ok(State.copy(rel));
        m.putAll(rel);
        return m;
    }

    /** A test hook: publishes a new release for the version check. */
    public void release(int versionCode, String versionName, int forceBelow) {
        Map<String, Object> rel = State.castMap(st.object("config").get("release"));
        rel.put("version_code", versionCode);
        rel.put("version_name", versionName);
        rel.put("force_update_version_code", forceBelow);
    }

    Object file(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] bytes = st.uploads.get(name);
        if (bytes == null && !r.host.equals("home.example")) {
            // Pictures the code names on the image hosts (e.g. p0.img.example/upload/softshare/...).
            return picture(r);
        }
        if (bytes == null) {
            return new BackEnd.Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return new BackEnd.Reply(200, type(name), bytes);
    }

    static String type(String name) {
        return name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".htm") || name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /** Pictures of the catalogue, drawn in a colour of their name; pages and scene files as plain text. */
    Object picture(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")) {
            int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
            return new BackEnd.Reply(200, "image/png", Png.solid(rgb, 64, 64));
        }
        if (name.endsWith(".home")) {
            String guid = name.substring(0, name.length() - 5);
            return new BackEnd.Reply(200, "text/plain; charset=utf-8",
                    Json.write(Json.obj("guid", guid, "rooms", List.of())).getBytes(StandardCharsets.UTF_8));
        }
        if (name.endsWith(".apk")) {
            return new BackEnd.Reply(404, "text/plain", new byte[0]);
        }
        String body = "<html><body><h1>" + name + "</h1></body></html>";
        return new BackEnd.Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Behaviour records uploaded by analytics (BehaviorUploader): kept with the device data. */
    final List<Map<String, Object>> behaviours = new ArrayList<>();

    Object behaviours(Request r) {
        Object list = r.get("list");
        if (!(list instanceof List)) {
            return State.err(30520, "no records");
        }
        for (Map<String, Object> b : State.castList(list)) {
            Map<String, Object> m = new LinkedHashMap<>(b);
            m.put("mac", r.str("mac"));
            m.put("city", r.str("city"));
            behaviours.add(m);
        }
        return State.ok(Json.obj("count", State.castList(list).size()));
    }

    /** The share page of a design, goods, store or scheme (opened in a web view or a browser). */
    Object page(Request r, String list, String key) {
        String id = r.query.containsKey("guid") ? r.query.get("guid") : r.query.getOrDefault("id", "");
        Map<String, Object> item = list == null ? null : State.find(st.list(list), key, id);
        String title = item == null ? id : String.valueOf(item.containsKey("title") ? item.get("title") : item.get("name"));
        String body = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new BackEnd.Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A user's contact card page, the target of the QR card (MyQRcodeActivity). */
    Object contactPage(Request r) {
        Map<String, Object> u = st.users.get(r.query.getOrDefault("uid", ""));
        String body = "<html><body><h1>" + (u == null ? "no such user" : u.get("nickname")) + "</h1></body></html>";
        return new BackEnd.Reply(u == null ? 404 : 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- notices, messages, activities ----

    String reader(Request r) {
        Map<String, Object> me = st.user(r);
        return me != null ? (String) me.get("uid") : r.has("u_id") ? r.str("u_id") : r.str("");
    }

    List<Map<String, Object>> notices(Request r, boolean rightOnly) {
        String uid = reader(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : st.list("notices")) {
            if (deleted.contains(uid + ":" + n.get("guid"))) {
                continue;
            }
            if (rightOnly && (((Number) n.get("right")).intValue() != 1 || read.contains(uid + ":" + n.get("guid")))) {
                continue;
            }
            Map<String, Object> m = State.copy(n);
            m.put("is_read", read.contains(uid + ":" + n.get("guid")) ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    /** The state a user gives a notice: 2 read, 3 deleted (OperationApi.reportAction, reportClick). */
    Object noticeRead(Request r) {
        if (State.find(st.list("notices"), "guid", r.str("guid")) == null) {
            return State.err(30500, "no such notice");
        }
        (r.num("state", 2) == 3 ? deleted : read).add(reader(r) + ":" + r.str("guid"));
        return State.ok(null);
    }

    Object noticePage(Request r) {
        Map<String, Object> n = State.find(st.list("notices"), "guid", r.query.get("guid"));
        String body = n == null ? "<html><body>no such notice</body></html>"
                : "<html><body><h1>" + n.get("title") + "</h1><p>" + n.get("introduction") + "</p></body></html>";
        return new BackEnd.Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> messageJson(Map<String, Object> m, String uid) {
        Map<String, Object> o = State.copy(m);
        o.put("img", State.pic(m.get("img")));
        o.put("is_read", read.contains(uid + ":" + m.get("id")) ? 1 : 0);
        return o;
    }

    Object messages(Request r) {
        String uid = reader(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.list("messages")) {
            if (!deleted.contains(uid + ":" + m.get("id"))) {
                out.add(messageJson(m, uid));
            }
        }
        return State.ok(out);
    }

    Object message(Request r) {
        String id = r.has("id") ? r.str("id") : r.str("");
        Map<String, Object> m = State.find(st.list("messages"), "id", id);
        return m == null ? State.err(30501, "no such message") : State.ok(messageJson(m, reader(r)));
    }

    /** The state a user gives a message: 2 read, 3 deleted (PushMessageApi.updateMessageState). */
    Object messageRead(Request r) {
        String id = r.has("id") ? r.str("id") : r.str("");
        if (State.find(st.list("messages"), "id", id) == null) {
            return State.err(30501, "no such message");
        }
        (r.num("state", 2) == 3 ? deleted : read).add(reader(r) + ":" + id);
        return State.ok(null);
    }

    /** A test hook: the operators push a message. */
    public String push(String title, String content, String jumpId) {
        // numeric: the push module hands the message id up as a long (PushJNI.OnpushMsg); the
        // message centre shows its time as sent, a day as the other messages carry it
        String id = st.newId();
        st.list("messages").add(0, Json.obj("id", id, "title", title, "desc", content, "content", content, "img", "msg",
                "time", java.time.LocalDate.now().toString(), "jump_id", jumpId, "is_expire", 0));
        return id;
    }

    Object activities(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.list("activities")) {
            Map<String, Object> m = State.copy(a);
            m.put("pic", State.pic(a.get("pic")));
            out.add(m);
        }
        return State.ok(out);
    }

    Object activityPage(Request r) {
        Map<String, Object> a = State.find(st.list("activities"), "guid", r.query.get("id"));
        String body = "<html><body><h1>" + (a == null ? "no such activity" : a.get("title")) + "</h1></body></html>";
        return new BackEnd.Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- invitations ----

    Object invite(Request r) {
        if (!r.has("invite") && !r.has("invited")) {
            return State.err(30510, "no invitation");
        }
        invites.add(Json.obj("invite", r.str("invite"), "invited", r.str("invited"), "imei", r.str("imei"),
                "time", State.now(), "valid", 0));
        return State.ok(null);
    }

    Map<String, Object> findInvite(String invited) {
        for (Map<String, Object> i : invites) {
            if (i.get("invited").equals(invited) || i.get("invite").equals(invited)) {
                return i;
            }
        }
        return null;
    }

    Object inviteCheck(Request r) {
        return findInvite(r.str("invited")) == null ? State.err(30511, "no such invitation") : State.ok(null);
    }

    /** The invited device installs the app: the invitation counts once a device. */
    Object inviteValid(Request r) {
        Map<String, Object> i = findInvite(r.str("invited"));
        if (i == null) {
            return State.err(30511, "no such invitation");
        }
        for (Map<String, Object> o : invites) {
            if (o != i && Integer.valueOf(1).equals(o.get("valid")) && r.str("imei").equals(o.get("device"))) {
                return State.err(30512, "this device was invited already");
            }
        }
        i.put("valid", 1);
        i.put("device", r.str("imei"));
        Map<String, Object> inviter = st.users.get(String.valueOf(i.get("invite")));
        if (inviter != null) {
            st.credit(inviter, "invite", 10);
        }
        return State.ok(null);
    }

    // ---- furniture wishes (requirement host, "code" envelope, 0 = done) ----

    Object publish(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        if (r.str("furniture_type").isEmpty() || r.str("description").isEmpty()) {
            return State.code(1, "请输入家具的描述", null);
        }
        List<String> imgs = new ArrayList<>();
        for (byte[] img : r.files.values()) {
            imgs.add(st.store(img, "jpg"));
        }
        String id = st.newId();
        long now = State.now();
        long min = (long) r.dbl("price_min", 0);
        long max = (long) r.dbl("price_max", 0);
        if (max > 0 && max < min) {
            return State.code(1, "期望价格的最大金额不能小于最小金额", null);
        }
        // Record (SellBaseSerializable) reads these as numbers in text.
        Map<String, Object> w = Json.obj("id", id, "uid", me.get("uid"), "furniture_type", r.str("furniture_type"),
                "description", r.str("description"), "price_min", String.valueOf(min), "price_max", String.valueOf(max),
                "longitude", String.valueOf(r.dbl("longitude", 0)), "latitude", String.valueOf(r.dbl("latitude", 0)),
                "images", imgs, "status", String.valueOf(ONGOING),
                "publish_time", time(now), "expire_time", time(now + 7 * 86400), "expires", now + 7 * 86400,
                "replies", new ArrayList<Map<String, Object>>());
        wishes.add(0, w);
        return State.code(0, "ok", wishJson(w));
    }

    /** A time (seconds) as Record's readers parse it (CommonUtil.secondsUntil): yyyy-MM-dd HH:mm:ss, local time. */
    static String time(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }

    Map<String, Object> wishJson(Map<String, Object> w) {
        Map<String, Object> m = new LinkedHashMap<>(w);
        List<Map<String, Object>> replies = State.castList(w.get("replies"));
        int unread = 0;
        for (Map<String, Object> x : replies) {
            unread += Integer.valueOf(0).equals(x.get("read")) ? 1 : 0;
        }
        m.remove("replies");
        m.remove("expires");
        m.put("reply_count", String.valueOf(replies.size()));
        m.put("unread", String.valueOf(unread));
        return m;
    }

    Map<String, Object> myWish(Request r, Map<String, Object> me) {
        Map<String, Object> w = State.find(wishes, "id", r.has("") ? r.str("") : r.str("id"));
        return w != null && w.get("uid").equals(me.get("uid")) ? w : null;
    }

    Object wishList(Request r, int status) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : wishes) {
            if (w.get("uid").equals(me.get("uid"))) {
                if (Integer.parseInt(String.valueOf(w.get("status"))) == ONGOING && (Long) w.get("expires") < State.now()) {
                    w.put("status", String.valueOf(ENDED));
                }
                if (Integer.parseInt(String.valueOf(w.get("status"))) == status) {
                    out.add(wishJson(w));
                }
            }
        }
        Map<String, Object> page = State.page(out, r.num("page_no", 1), r.num("page_size", 20));
        return State.code(0, "ok", Json.obj("total", out.size(), "data", page.get("list")));
    }

    Object terminate(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> w = myWish(r, me);
        if (w == null) {
            return State.code(1, "该需求不存在", null);
        }
        if (Integer.parseInt(String.valueOf(w.get("status"))) == ENDED) {
            return State.code(2, "该需求已结束", null);
        }
        w.put("status", String.valueOf(ENDED));
        return State.code(0, "ok", null);
    }

    /**
     * Replies of shops in the tab of the responses screen that asks (order_type, ResponseActivity):
     * 0 all, 1 those whose guide the user keeps as a favourite (InforActivity's switch, read back
     * from the friend list), 2 the others.
     */
    Object replies(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> w = myWish(r, me);
        if (w == null) {
            return State.code(1, "该需求不存在", null);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        double lng = r.dbl("longitude", 0);
        double lat = r.dbl("latitude", 0);
        int tab = r.num("order_type", 0);
        Set<String> favourites = st.friends.getOrDefault(me.get("uid"), Set.of());
        for (Map<String, Object> x : State.castList(w.get("replies"))) {
            if (tab != 0 && favourites.contains(String.valueOf(x.get("cuid"))) != (tab == 1)) {
                continue;
            }
            Map<String, Object> m = State.copy(x);
            // Status 1 is a new reply (ShopAdapter marks it; opening it reads it and lowers the wish's unread count).
            m.put("status", String.valueOf(1 - ((Number) x.get("read")).intValue()));
            Map<String, Object> s = State.find(st.list("stores"), "uid", x.get("cuid"));
            if (s != null) {
                m.put("shop_name", s.get("name"));
                m.put("address", s.get("address"));
                m.put("tel", s.get("phone"));
                m.put("distance", Math.round(Math.hypot(lng - ((Number) s.get("longitude")).doubleValue(),
                        lat - ((Number) s.get("latitude")).doubleValue()) * 111000));
            }
            out.add(m);
        }
        Map<String, Object> page = State.page(out, r.num("page_no", 1), r.num("page_size", 20));
        int code = Integer.parseInt(String.valueOf(w.get("status"))) == ENDED ? 2 : 0;
        return State.code(code, code == 2 ? "the wish has ended" : "ok", Json.obj("total", out.size(), "data", page.get("list")));
    }

    Object replyRead(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> w = myWish(r, me);
        if (w == null) {
            return State.code(1, "no such wish", null);
        }
        Map<String, Object> x = State.find(State.castList(w.get("replies")), "cuid", r.str("cuid"));
        if (x == null) {
            return State.code(1, "no such reply", null);
        }
        if ("1".equals(r.str("read_flag")) || r.str("read_flag").isEmpty()) {
            x.put("read", 1);
        }
        return State.code(0, "ok", State.copy(x));
    }

    Object wishState(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> w = myWish(r, me);
        if (w == null) {
            return State.code(1, "no such wish", null);
        }
        // The wish a pushed reply names (FetchResponsesResultRunnable: the screens of that record reload).
        return State.code(0, "ok", Json.obj("", String.valueOf(w.get("id"))));
    }

    /** A test hook: the shop of a store answers a wish. */
    public void reply(String wishId, String storeId, String text) {
        Map<String, Object> w = State.find(wishes, "id", wishId);
        Map<String, Object> s = State.find(st.list("stores"), "id", storeId);
        if (w != null && s != null) {
            // ShopDetail (SellBaseSerializable) reads the numbers as text; ShopAdapter shows reply_time as it comes.
            // rid: the wish (its reply_detail and the refresh broadcast name it so).
            State.castList(w.get("replies")).add(Json.obj("rid", wishId, "cuid", s.get("uid"), "uid", s.get("uid"),
                    "content", text, "description", text, "reply_time", time(State.now()), "read", 0,
                    "longitude", String.valueOf(s.get("longitude")), "latitude", String.valueOf(s.get("latitude")),
                    "price_min", w.get("price_min"), "price_max", w.get("price_max"), "images", new ArrayList<String>()));
        }
    }

    Object shopProfile(Request r) {
        Map<String, Object> s = State.find(st.list("stores"), "uid", r.str("uid"));
        if (s == null) {
            return State.code(1, "no such shop", null);
        }
        return State.code(0, "ok", Json.obj("uid", s.get("uid"), "shop_name", s.get("name"), "address", s.get("address"),
                "tel", s.get("phone")));
    }
}

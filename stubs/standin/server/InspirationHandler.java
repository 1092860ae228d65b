/*
 * Stand-in for the app's inspiration and design-request server: inspirations from
 * data/inspirations.json with likes, favourites and comments, their designers
 * (data/designers.json), topic lists, and design requests (submit, edit, list, search, accept or
 * reject a delivered design). Keys are those of api.InspirationApi, HomeApi, HomeDataApi and
 * com.InspirationCom.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InspirationHandler {
    /**
     * Design request states under the codes RequireSchemeBean reads from rd_status: submitted (to be
     * checked), being designed, design delivered (to be confirmed), accepted (done), rejected (the
     * designer revises it).
     */
    static final int SUBMITTED = 19, DESIGNING = 39, DELIVERED = 59, ACCEPTED = 69, REJECTED = 61;
    /**
     * A request option's names are the words of the form's own lists (R.array.direction,
     * decorate_type, house_uses, styleArr, the education values): HomeApi maps a picked word to its key.
     */
    static final Map<String, Object> KEY_NAMES = Json.obj(
            "hx_type", Json.obj("1", "one bedroom", "2", "two bedrooms", "3", "three bedrooms", "4", "four bedrooms"),
            "hx_direction", Json.obj("1", "东", "2", "南", "3", "西", "4", "北", "5", "东南", "6", "东北", "7", "西南", "8", "西北"),
            "room_likestyle", Json.obj("1", "现代简约", "2", "中式", "3", "欧式", "4", "美式", "5", "田园", "6", "地中海", "7", "日式", "8", "混搭"),
            "room_zxfs", Json.obj("1", "简装", "2", "精装", "3", "豪华装修"),
            "room_function", Json.obj("1", "自住", "2", "出租", "3", "投资", "4", "婚房"),
            "edu_bg", Json.obj("1", "初中及以下", "2", "高中", "3", "大专", "4", "本科", "5", "硕士", "6", "博士"));

    private final State st;
    private final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    final List<Map<String, Object>> requests = new ArrayList<>();
    /** The users' schemes (SchemeHandler's): a request's reference schemes are read from them. */
    private final List<Map<String, Object>> schemes;

    InspirationHandler(State st, List<Map<String, Object>> schemes) {
        this.st = st;
        this.schemes = schemes;
    }

    void routes(BackEnd b) {
        b.on("getLingganHome", this::home);
        // the names AppConfig gives these actions
        b.on("addRequire", this::submitRequest);
        b.on("mobileact.getWorksList", this::topic);
        b.on("mobileact.getPoints", this::sharePoints);
        b.on("getLingganList", this::search);
        b.on("getLgInfo", this::detail);
        b.on("getCommentList", this::comments);
        b.on("commentLg", this::comment);
        b.on("diggLg", this::digg);
        b.on("getLingganFilters", this::filters);
        b.on("getLgDesignerInfo", this::designer);
        b.on("getDesignerLgList", this::designerWorks);
        b.on("getTopicList", this::topic);
        b.on("getSharePoints", this::sharePoints);
        b.on("getKeyNames", r -> State.ok(KEY_NAMES.getOrDefault(r.str("key"), Json.obj())));
        b.on("getRequireList", this::requestList);
        b.on("submitRequire", this::submitRequest);
        b.on("editRequire", this::editRequest);
        b.on("searchRequire", this::searchRequests);
        b.on("updateRequireStatus", this::updateRequest);
    }

    static Map<String, Object> designerJson(State st, Object uid) {
        Map<String, Object> d = State.find(st.list("designers"), "uid", uid);
        if (d == null) {
            return Json.obj("uid", uid);
        }
        Map<String, Object> m = new LinkedHashMap<>(d);
        m.put("face", State.pic(d.get("face")));
        m.put("avatar", m.get("face"));
        m.put("tel", d.get("phone"));
        m.put("name", d.get("nickname"));
        return m;
    }

    /** An inspiration with every key InspirationBean reads, as the viewer sees it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> json(State st, Map<String, Object> i, Map<String, Object> me) {
        Map<String, Object> m = new LinkedHashMap<>(i);
        Map<String, Object> d = designerJson(st, i.get("uid"));
        String img = State.pic(i.get("img"));
        String guid = (String) i.get("guid");
        List<String> diggers = (List<String>) i.computeIfAbsent("diggers", k -> new ArrayList<String>());
        boolean dug = me != null && diggers.contains(me.get("uid"));
        boolean fav = me != null && st.favourites(me, "inspiration").contains(guid);
        m.remove("diggers");
        m.put("id", guid);
        m.put("cover", img);
        m.put("img", img);
        m.put("imgInfo", List.of(Json.obj("img", img, "desc", i.get("desc")), Json.obj("img", State.pic(i.get("img") + "b"), "desc", i.get("title"))));
        m.put("home", "http://home.example/static/" + guid + ".home");
        m.put("fitment_guid", guid);
        m.put("is_3d", 1);
        m.put("is_digg", dug ? 1 : 0);
        m.put("is_digged", dug ? 1 : 0);
        m.put("is_fav", fav ? 1 : 0);
        m.put("goodsNum", ((List<?>) i.get("goods")).size());
        Map<String, Object> house = State.find(st.list("houses"), "guid", i.get("house"));
        if (house != null) { // its floor plan's rooms, the 户型 the detail shows before the area
            m.put("bedrooms", house.get("room") + "室" + house.get("hall") + "厅" + house.get("toilet") + "卫");
        }
        m.put("comments", ((Number) i.getOrDefault("comments", 0)).intValue());
        m.put("face", d.get("face"));
        m.put("sex", d.get("sex"));
        m.put("fname", i.get("title"));
        m.put("rname", i.get("room"));
        m.put("designerInfo", d);
        m.put("from", 0);
        m.put("share_url", "http://share.example/index.php?a=inspirationWebInfo&guid=" + guid);
        m.put("view_url", "http://share.example/linggan/view/" + guid);
        return m;
    }

    Map<String, Object> find(String guid) {
        return State.find(st.list("inspirations"), "guid", guid);
    }

    List<Map<String, Object>> all(Request r) {
        Map<String, Object> me = st.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : st.list("inspirations")) {
            String style = r.str("style");
            String room = r.str("room");
            if ((style.isEmpty() || "0".equals(style) || style.equals(i.get("style")))
                    && (room.isEmpty() || "0".equals(room) || room.equals(i.get("room")))) {
                out.add(json(st, i, me));
            }
        }
        return out;
    }

    /** Featured (theme) and newest designs. */
    Object home(Request r) {
        List<Map<String, Object>> themes = new ArrayList<>();
        List<Map<String, Object>> newest = new ArrayList<>();
        for (Map<String, Object> i : all(r)) {
            (Integer.valueOf(1).equals(((Number) i.get("theme")).intValue()) ? themes : newest).add(i);
        }
        return State.ok(Json.obj("themeList", themes, "newList", newest));
    }

    Object search(Request r) {
        List<Map<String, Object>> l = all(r);
        Map<String, Object> page = State.page(l, r.num("page", 1), r.num("size", 10));
        Map<String, Object> m = State.ok(page);
        m.put("totalNum", l.size());
        return m;
    }

    Object detail(Request r) {
        Map<String, Object> i = find(r.has("guid") ? r.str("guid") : r.str("work_guid"));
        if (i == null) {
            return State.err(30200, "no such design");
        }
        i.put("views", ((Number) i.getOrDefault("views", 0)).intValue() + 1);
        return State.ok(json(st, i, st.user(r)));
    }

    Object comments(Request r) {
        if (find(r.str("guid")) == null) {
            return State.err(30200, "no such design");
        }
        List<Map<String, Object>> l = comments.getOrDefault(r.str("guid"), List.of());
        return State.ok(State.page(l, r.num("page", 1), r.num("size", 20)));
    }

    Object comment(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> i = find(r.str("indexguid"));
        if (i == null) {
            return State.err(30200, "no such design");
        }
        String text = r.str("content").trim();
        if (text.isEmpty()) {
            return State.err(30201, "write a comment first");
        }
        comments.computeIfAbsent((String) i.get("guid"), k -> new ArrayList<>()).add(0, Json.obj("id", st.newId(),
                "uid", Long.parseLong((String) me.get("uid")), "nickname", me.get("nickname"), "face", me.get("avatar"),
                "content", text, "time", MiscHandler.time(State.now())));
        i.put("comments", ((Number) i.getOrDefault("comments", 0)).intValue() + 1);
        return State.ok(Json.obj("get_points", st.award(me, "comment")));
    }

    /** Likes a design; type -1 takes the like back. */
    @SuppressWarnings("unchecked")
    Object digg(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> i = find(r.str("indexguid"));
        if (i == null) {
            return State.err(30200, "no such design");
        }
        List<String> diggers = (List<String>) i.computeIfAbsent("diggers", k -> new ArrayList<String>());
        String uid = (String) me.get("uid");
        if (r.num("type", 1) == -1) {
            if (!diggers.remove(uid)) {
                return State.err(30203, "not liked");
            }
            i.put("digg", ((Number) i.get("digg")).intValue() - 1);
            return State.ok(Json.obj("digg", i.get("digg"), "get_points", 0));
        }
        if (diggers.contains(uid)) {
            return State.err(30202, "liked already");
        }
        diggers.add(uid);
        i.put("digg", ((Number) i.get("digg")).intValue() + 1);
        return State.ok(Json.obj("digg", i.get("digg"), "get_points", st.award(me, "praise")));
    }

    Object filters(Request r) {
        Map<String, Object> style = new LinkedHashMap<>();
        Map<String, Object> room = new LinkedHashMap<>();
        // JsonParser.getInspirationFilter reads each style as key (sent back as style) and name (shown)
        Map<?, ?> names = (Map<?, ?>) st.object("filters").get("styleNames");
        for (Map<String, Object> i : st.list("inspirations")) {
            style.put((String) i.get("style"), names.get(i.get("style")));
            room.put((String) i.get("room"), i.get("room"));
        }
        return State.ok(Json.obj("styleFilter", style, "roomFilter", room));
    }

    Object designer(Request r) {
        Map<String, Object> d = State.find(st.list("designers"), "uid", r.str("uid"));
        return d == null ? State.err(30210, "no such designer") : State.ok(designerJson(st, d.get("uid")));
    }

    Object designerWorks(Request r) {
        Map<String, Object> me = st.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : st.list("inspirations")) {
            if (r.str("uid").equals(i.get("uid"))) {
                out.add(json(st, i, me));
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 10)));
    }

    /** A topic (works set): the designs of a style or room, or all of them; 50001 past the last page. */
    Object topic(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> me = st.user(r);
        for (Map<String, Object> i : st.list("inspirations")) {
            String set = r.str("worksset_guid");
            if (set.isEmpty() || set.equals(i.get("style")) || set.equals(i.get("room")) || "all".equals(set)) {
                out.add(json(st, i, me));
            }
        }
        int page = r.num("page", 1);
        int size = r.num("size", 10);
        if (page > 1 && (page - 1) * size >= out.size()) {
            return State.err(50001, "no more designs");
        }
        return State.ok(State.page(out, page, size));
    }

    /** Points for sharing a design or scheme (guid, type), once a day. */
    Object sharePoints(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        return State.ok(Json.obj("get_points", st.award(me, "share")));
    }

    // ---- design requests ----

    static final String[] FIELDS = {"budget", "budget_rz", "budget_yz", "edu_bg", "hx_direction", "hx_id", "hx_name",
        "income", "lp_areacode", "lp_id", "lp_name", "name", "occupation", "other_require", "phone", "room_area",
        "room_ckfa", "room_czcr", "room_czet", "room_function", "room_likestyle", "room_zxfs"};

    Map<String, Object> requestJson(Map<String, Object> q) {
        Map<String, Object> m = new LinkedHashMap<>(q);
        m.put("addtime_format", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(
                ((Number) q.get("rd_task_addtime")).longValue() * 1000)));
        // The rooms of the floor plan picked (RequireSchemeBean's HomeShapeBean reads them as hx).
        Map<String, Object> h = State.find(st.list("houses"), "guid", q.get("rd_hx_id"));
        if (h != null) {
            m.put("hx", Json.obj("shi_num", h.get("room"), "ting_num", h.get("hall"), "wei_num", h.get("toilet")));
        }
        return m;
    }

    /** With submit=1 changes a request like submitRequest; without, gives it back as data.rs. */
    Object editRequest(Request r) {
        if (r.num("submit", 0) == 1) {
            return submitRequest(r);
        }
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> q = State.find(requests, "rd_guid", r.str("guid"));
        if (q == null || !q.get("uid").equals(me.get("uid"))) {
            return State.err(30300, "该求设计不存在");
        }
        return State.ok(Json.obj("rs", requestJson(q)));
    }

    Object submitRequest(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String code = r.str("exchange_code");
        if (!code.isEmpty()) {
            // A design voucher: redeemed by this user (exchangeCode) and on no other request.
            if (!me.get("uid").equals(st.redeemed.get(code))) {
                return State.err(30304, "redeem the voucher first");
            }
            for (Map<String, Object> o : requests) {
                if (code.equals(o.get("exchange_code")) && !o.get("rd_guid").equals(r.str("guid"))) {
                    return State.err(30305, "the voucher is used already");
                }
            }
        }
        Map<String, Object> q;
        if (r.has("guid")) {
            q = State.find(requests, "rd_guid", r.str("guid"));
            if (q == null || !q.get("uid").equals(me.get("uid"))) {
                return State.err(30300, "no such design request");
            }
            int s = ((Number) q.get("rd_status")).intValue();
            if (s != SUBMITTED && s != REJECTED) {
                return State.err(30301, "the request cannot be changed now");
            }
        } else {
            if (r.str("name").isEmpty() || r.str("phone").isEmpty()) {
                return State.err(30302, "name and phone are needed");
            }
            for (Map<String, Object> o : requests) {
                int s = ((Number) o.get("rd_status")).intValue();
                if (o.get("uid").equals(me.get("uid")) && s != ACCEPTED) {
                    // One open request an account (DetailLoadThread, SeekingDesignConfirmThread: 40001).
                    return State.err(40001, "you have a design request open already");
                }
            }
            String guid = st.guid();
            Map<String, Object> d = designerJson(st, st.list("designers").get(requests.size() % st.list("designers").size()).get("uid"));
            q = Json.obj("rd_guid", guid, "guid", guid, "uid", me.get("uid"), "rd_status", SUBMITTED,
                    "rd_task_addtime", State.now(), "rd_designer", d.get("uid"), "rd_designer_tel", d.get("phone"),
                    "designer_uid", d.get("uid"), "rd_logs", new ArrayList<Map<String, Object>>(), "rd_designed_home", "",
                    "s_guid", "", "s_title", "", "s_pics_1", "", "remark", "", "rd_room_cktp", new ArrayList<Object>());
            requests.add(0, q);
        }
        for (String f : FIELDS) {
            if (r.has(f)) {
                q.put("rd_" + f, key(f, r.str(f)));
            }
        }
        if (r.has("hx_img")) {
            q.put("rd_hx_img", picture(r.str("hx_img")));
        }
        if (r.get("room_cktp") instanceof List) {
            List<Object> pics = new ArrayList<>();
            List<Object> rs = new ArrayList<>();
            for (Object p : (List<?>) r.get("room_cktp")) {
                pics.add(picture(String.valueOf(p)));
                rs.add(Json.obj("img", pics.get(pics.size() - 1))); // as RequireSchemeBean.analyFromEdit reads them
            }
            q.put("rd_room_cktp", pics);
            q.put("rd_room_cktp_rs", rs);
        }
        if (r.get("room_ckfa") instanceof List) {
            q.put("rd_room_ckfa", r.get("room_ckfa"));
            // Each of the user's schemes as RequireSchemeBean reads it: its guid and cover.
            List<Object> refs = new ArrayList<>();
            for (Object g : (List<?>) r.get("room_ckfa")) {
                Map<String, Object> s = State.find(schemes, "guid", g);
                if (s != null && String.valueOf(s.get("uid")).equals(me.get("uid"))) {
                    refs.add(Json.obj("s_guid", g, "s_pics_1", s.get("cover")));
                }
            }
            q.put("rd_room_ckfa_rs", refs);
        }
        q.put("cover", q.getOrDefault("rd_hx_img", ""));
        q.put("img", q.get("cover"));
        if (r.has("exchange_code")) {
            q.put("exchange_code", r.str("exchange_code"));
        }
        q.put("rd_status", SUBMITTED);
        log(q, "submitted");
        return State.ok(Json.obj("guid", q.get("rd_guid"), "rd_guid", q.get("rd_guid")));
    }

    /**
     * An option of a getKeyNames list as its key, which RequireSchemeBean maps back to its name: the
     * form submits the option's name (HomeApi.submitRequireScheme), an edit its key.
     */
    static String key(String field, String sent) {
        Object names = KEY_NAMES.get(field);
        if (names instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) names).entrySet()) {
                if (sent.equals(e.getValue())) {
                    return (String) e.getKey();
                }
            }
        }
        return sent;
    }

    /** A picture the client sent: a URL as it is, else base64 stored and served back. */
    String picture(String sent) {
        return sent.startsWith("http") ? sent : st.store(decode(sent), "jpg");
    }

    static byte[] decode(String b64) {
        try {
            return java.util.Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return b64.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @SuppressWarnings("unchecked")
    static void log(Map<String, Object> q, String what) {
        ((List<Map<String, Object>>) q.get("rd_logs")).add(Json.obj("time", State.now(), "status", q.get("rd_status"), "remark", what,
                "addtime_format", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    Object requestList(Request r) {
        Map<String, Object> me = st.user(r);
        String uid = r.has("u_id") ? r.str("u_id") : me == null ? "" : (String) me.get("uid");
        if (uid.isEmpty()) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : requests) {
            if (q.get("uid").equals(uid)) {
                out.add(requestJson(q));
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 10)));
    }

    Object searchRequests(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        // key "doing": requests not settled yet; "finish": accepted ones; else a guid or a word.
        String key = r.str("key");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : requests) {
            boolean accepted = ((Number) q.get("rd_status")).intValue() == ACCEPTED;
            boolean match = "doing".equals(key) ? !accepted : "finish".equals(key) ? accepted
                    : key.isEmpty() || key.equals(q.get("rd_guid")) || String.valueOf(q.get("rd_lp_name")).contains(key)
                            || String.valueOf(q.get("rd_name")).contains(key);
            if (q.get("uid").equals(me.get("uid")) && match) {
                out.add(requestJson(q));
            }
        }
        return State.ok(State.page(out, 1, 100));
    }

    /** The user accepts (rd_status_check 1) or rejects (2) a delivered design. */
    Object updateRequest(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> q = State.find(requests, "rd_guid", r.str("rd_guid"));
        if (q == null || !q.get("uid").equals(me.get("uid"))) {
            return State.err(30300, "该求设计不存在");
        }
        if (((Number) q.get("rd_status")).intValue() != DELIVERED) {
            return State.err(30303, "设计尚未完成");
        }
        q.put("rd_status", r.num("rd_status_check", 1) == 1 ? ACCEPTED : REJECTED);
        q.put("remark", r.str("remark"));
        log(q, r.str("remark"));
        return State.ok(null);
    }

    /** A test hook: the designer delivers a scheme for a design request. */
    public void deliver(String rdGuid, String schemeGuid, String title, String pic) {
        Map<String, Object> q = State.find(requests, "rd_guid", rdGuid);
        if (q != null) {
            q.put("rd_status", DELIVERED);
            q.put("s_guid", schemeGuid);
            q.put("s_title", title);
            q.put("s_pics_1", pic);
            q.put("rd_works_addtime", State.now());
            // The delivered scheme, as RequireSchemeBean reads it: its guid and a summary.
            q.put("rd_designed_home", schemeGuid);
            q.put("rd_designed_home_info", Json.obj("s_guid", schemeGuid, "s_title", title, "s_pics_1", State.pic(pic)));
            log(q, "design delivered");
        }
    }
}

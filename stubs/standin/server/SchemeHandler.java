/*
 * Stand-in for the app's scheme server: a user's schemes (save with scene file and picture,
 * detail, copy, delete, check, goods found in the scene), floor plans and cities (data/houses.json,
 * data/cities.json) with search and the floor-plan photo upload, AR markers, smart-decoration
 * rooms, and favourites of every kind. Keys are those of api.SchemeManager, HomeApi2, MarkerApi,
 * DecorationApi and com.SchemeCom, HomeShapeCom, CollectionCom, SmartDecorationCom.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the scheme, floor-plan, marker, smart-decoration and favourite actions from in-memory
 * data: routes binds each action name to a handler, and the handlers look up the caller through
 * State and reply with State.ok or State.err maps. Created schemes and markers go to the front of
 * the shared lists, and records in State's lists, such as a plan's view count, are changed in
 * place. Sent scene text is searched for catalogue goods guids to fill "goods", and files and
 * pictures are stored through keep. Favourites are per-user guid lists, newest first, with
 * collection times in favouredAt under "uid:kind:id".
 */
public class SchemeHandler {
    private final State st;
    /** All saved schemes and markers, newest first. */
    final List<Map<String, Object>> schemes = new ArrayList<>();
    final List<Map<String, Object>> markers = new ArrayList<>();
    final List<Map<String, Object>> houseUploads = new ArrayList<>();
    /** When a user collected something: "uid:kind:id" -> seconds. */
    final Map<String, Long> favouredAt = new HashMap<>();

    SchemeHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("getShareList", this::schemeList);
        // the names AppConfig gives these actions
        b.on("getMarkerInfo", this::marker);
        b.on("addMarker", this::saveMarker);
        b.on("modifyMarker", this::copyMarker);
        b.on("checkMarker", this::deleteMarker);
        b.on("getMarkerBanner", r -> State.ok(List.of(Json.obj("img", State.pic("banner1"), "url", ""), Json.obj("img", State.pic("banner2"), "url", ""))));
        b.on("updateShare", this::saveScheme);
        b.on("addShare", this::saveScheme);
        b.on("getShareInfo", this::schemeInfo);
        b.on("copyShare", this::copyScheme);
        b.on("deleteShare", this::deleteScheme);
        // SCHEME_CHECK (SchemeManager.checkScheme): every screen that calls it deletes the scheme
        // from its list on errorcode 0 ("delete_success"), as checkMarker deletes a marker.
        b.on("checkShare", this::deleteScheme);
        b.on("getShareGoods", this::schemeGoods);
        b.on("getHuxingList", this::houses);
        b.on("getHuxingInfo", this::house);
        b.on("getHuxingFiltes", r -> State.ok(Json.obj("area", List.of("0-60", "60-90", "90-120", "120-"),
                "room", List.of(1, 2, 3, 4), "parlour", List.of(1, 2), "toilet", List.of(1, 2))));
        // HOUSE_STATUS_URL (HomeApi2.queryHouseStatus): the floor-plan screens add the plan to
        // "my schemes" with it (AddSchemeThread, FavoriteThread); UAPConfiguration calls it a=huxing.
        b.on("getHuxingStatus", this::houseToScheme);
        b.on("huxing", this::houseToScheme);
        b.on("getLoupanCity", r -> State.ok(st.list("cities")));
        b.on("/seekhuxing/", this::uploadHouse);
        b.on("getMarkerList", this::markerList);
        b.on("getMarker", this::marker);
        b.on("createMarker", this::saveMarker);
        b.on("updateMarker", this::saveMarker);
        b.on("copyMarker", this::copyMarker);
        b.on("deleteMarker", this::deleteMarker);
        b.on("getMarkerGoods", this::markerGoods);
        b.on("getBannerImages", r -> State.ok(List.of(Json.obj("img", State.pic("banner1"), "url", ""),
                Json.obj("img", State.pic("banner2"), "url", ""))));
        b.on("getRoomFilters", this::roomFilters);
        b.on("getRoomStyleFilters", this::styles);
        b.on("getRoomList", this::roomList);
        b.on("getRoomInfo", this::roomInfo);
        b.on("getRoomGoods", this::roomGoods);
        b.on("getCloudAlbum", this::album);
        b.on("setCloudCover", r -> albumPicture(r, true));
        b.on("deleteCloudPhoto", r -> albumPicture(r, false));
        b.on("addFav", r -> favourite(r, true));
        b.on("delFav", r -> favourite(r, false));
        b.on("getfavlist", this::favouriteList);
    }

    // ---- schemes ----

    /** Keeps a file the client sent as text or base64 and gives its URL. */
    String keep(String content, String ext, boolean base64) {
        byte[] bytes;
        if (base64) {
            try {
                bytes = Base64.getMimeDecoder().decode(content);
            } catch (IllegalArgumentException e) {
                bytes = content.getBytes(StandardCharsets.UTF_8);
            }
        } else {
            bytes = content.getBytes(StandardCharsets.UTF_8);
        }
        return st.store(bytes, ext);
    }

    Map<String, Object> schemeJson(Map<String, Object> s, Map<String, Object> me) {
        Map<String, Object> m = new LinkedHashMap<>(s);
        m.remove("content");
        Map<String, Object> owner = st.users.get(String.valueOf(s.get("uid")));
        m.put("username", owner == null ? "" : owner.get("nickname"));
        m.put("avatar", owner == null ? "" : owner.get("avatar"));
        m.put("is_fav", me != null && st.favourites(me, "share").contains(s.get("guid")) ? 1 : 0);
        m.put("share_url", "http://share.example/index.php?a=shareinfo&guid=" + s.get("guid"));
        return m;
    }

    Map<String, Object> mine(Request r, Map<String, Object> me) {
        Map<String, Object> s = State.find(schemes, "guid", r.str("guid"));
        return s != null && String.valueOf(s.get("uid")).equals(me.get("uid")) ? s : null;
    }

    Object schemeList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String kw = r.str("keywords").toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : schemes) {
            if (String.valueOf(s.get("uid")).equals(me.get("uid"))
                    && (kw.isEmpty() || String.valueOf(s.get("title")).toLowerCase().contains(kw))) {
                out.add(schemeJson(s, me));
            }
        }
        if ("asc".equals(r.str("sort"))) {
            java.util.Collections.reverse(out);
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }

    /** Creates a scheme, or updates the caller's scheme of that guid; data.guid names it. */
    @SuppressWarnings("unchecked")
    Object saveScheme(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> s = r.has("guid") ? State.find(schemes, "guid", r.str("guid")) : null;
        // A design or floor plan saved from 3D (type inspiration, linggan, huxing: the guid names it) becomes a
        // new scheme of the caller's, whose guid the 3D screen keeps for its later saves.
        boolean source = r.has("type") && !"share".equals(r.str("type"));
        if (source && s != null && !String.valueOf(s.get("uid")).equals(me.get("uid"))) {
            s = null;
        }
        if (s != null && !String.valueOf(s.get("uid")).equals(me.get("uid"))) {
            return State.err(30101, "not your scheme");
        }
        if (s == null) {
            s = Json.obj("guid", r.has("guid") && !source ? r.str("guid") : st.guid(), "uid", Long.parseLong((String) me.get("uid")),
                    "title", "My scheme", "desc", "", "addtime", State.now(), "is_3d", 1, "danjian", 0, "tag", "",
                    "city", "", "loupan", "", "huxing", "", "length", "0", "width", "0", "pics", new ArrayList<String>(),
                    "cover", "", "goods", new ArrayList<String>(), "type", r.str("type"));
            schemes.add(0, s);
        }
        for (String k : new String[] {"title", "desc", "tag", "city", "loupan", "huxing", "length", "width", "style",
                "bedroom", "roominfo", "room_resource", "picId"}) {
            if (r.has(k)) {
                s.put(k, r.str(k));
            }
        }
        // SCHEME_CREATE_DESIGN (addShare) is posted only for a room the 3D screen created (et.m.create/ar):
        // a single room, which the screens edit and open in 3D by its length and width.
        if ("1".equals(r.str("danjian")) || r.str("type").contains("room") || "addShare".equals(r.action())) {
            s.put("danjian", 1);
        }
        if (r.has("file")) {
            String file = r.str("file");
            s.put("file", keep(file, "home", !file.trim().startsWith("{") && !file.trim().startsWith("<")));
            s.put("content", file);
        }
        String pic = r.has("pic1") ? r.str("pic1") : r.str("pic");
        if (!pic.isEmpty()) {
            String url = keep(pic, "jpg", true);
            s.put("cover", url);
            State.castList(s.get("pics"));
            ((List<Object>) s.get("pics")).add(0, url);
        }
        s.put("goods", goodsIn(String.valueOf(s.getOrDefault("content", "")) + s.getOrDefault("room_resource", "")));
        s.put("uptime", State.now());
        return State.ok(Json.obj("guid", s.get("guid")));
    }

    /** The cloud-render album of a scheme: the pictures saved with it, the cover marked. */
    Object album(Request r) {
        Map<String, Object> s = State.find(schemes, "guid", r.str("guid"));
        if (s == null) {
            return State.err(30100, "no such scheme");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object url : (List<?>) s.get("pics")) {
            out.add(Json.obj("url", url, "position", s.getOrDefault("picId", ""), "addtime", s.get("uptime"),
                    "is_cover", url.equals(s.get("cover")) ? 1 : 0));
        }
        return State.ok(out);
    }

    @SuppressWarnings("unchecked")
    Object albumPicture(Request r, boolean cover) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> s = mine(r, me);
        if (s == null) {
            return State.err(30100, "no such scheme");
        }
        List<Object> pics = (List<Object>) s.get("pics");
        if (!pics.contains(r.str("url"))) {
            return State.err(30103, "no such picture in the album");
        }
        if (cover) {
            s.put("cover", r.str("url"));
        } else {
            pics.remove(r.str("url"));
            if (r.str("url").equals(s.get("cover"))) {
                s.put("cover", pics.isEmpty() ? "" : pics.get(0));
            }
        }
        return State.ok(null);
    }

    /** The catalogue goods whose guids appear in a scene. */
    List<String> goodsIn(String text) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> g : st.list("goods")) {
            String guid = (String) g.get("guid");
            if (text.contains("\"" + guid + "\"") || text.contains(">" + guid + "<") || text.contains("=" + guid)) {
                out.add(guid);
            }
        }
        return out;
    }

    /** A picture the cloud-render service made of a scheme (the render hook): it joins the scheme's album. */
    @SuppressWarnings("unchecked")
    void rendered(String guid, String url) {
        Map<String, Object> s = State.find(schemes, "guid", guid);
        if (s != null) {
            ((List<Object>) s.get("pics")).add(url);
        }
    }

    /** A design a designer delivered (the deliver hook): a scheme of the designer's, its picture the cover. */
    void delivered(String guid, String designerUid, String title, String pic) {
        if (State.find(schemes, "guid", guid) == null) {
            schemes.add(0, Json.obj("guid", guid, "uid", Long.parseLong(designerUid), "title", title, "desc", "",
                    "addtime", State.now(), "is_3d", 1, "danjian", 0, "tag", "", "city", "", "loupan", "", "huxing", "",
                    "length", "0", "width", "0", "pics", new ArrayList<>(List.of(State.pic(pic))), "cover", State.pic(pic),
                    "goods", new ArrayList<String>(), "type", ""));
        }
    }

    Object schemeInfo(Request r) {
        Map<String, Object> s = State.find(schemes, "guid", r.str("guid"));
        return s == null ? State.err(30100, "方案不存在") : State.ok(schemeJson(s, st.user(r)));
    }

    /** Copies a scheme (one's own or a shared one) under a new title. */
    Object copyScheme(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> s = State.find(schemes, "guid", r.str("guid"));
        if (s == null) {
            return State.err(30100, "no such scheme");
        }
        Map<String, Object> c = new LinkedHashMap<>(s);
        c.put("guid", st.guid());
        c.put("uid", Long.parseLong((String) me.get("uid")));
        c.put("addtime", State.now());
        // the copy's album is its own
        c.put("pics", new ArrayList<>((List<?>) s.get("pics")));
        if (r.has("title")) {
            c.put("title", r.str("title"));
        }
        schemes.add(0, c);
        return State.ok(schemeJson(c, me));
    }

    Object deleteScheme(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> s = mine(r, me);
        if (s == null) {
            return State.err(30100, "no such scheme");
        }
        schemes.remove(s);
        return State.ok(null);
    }

    List<Map<String, Object>> goodsCards(List<?> guids, Request r) {
        Map<String, Object> me = st.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object guid : guids) {
            Map<String, Object> g = State.find(st.list("goods"), "guid", guid);
            if (g != null) {
                boolean fav = me != null && st.favourites(me, "goods").contains(guid);
                out.add(Json.obj("guid", guid, "resource_guid", guid, "name", g.get("title"), "title", g.get("title"),
                        "img", State.pic(g.get("img")), "image", State.pic(g.get("img")), "price", g.get("price"),
                        "brand", g.get("brand"), "is_fav", fav ? 1 : 0, "is_collected", fav ? 1 : 0, "is_goods", 1,
                        "cid0", g.get("cid0"), "cid1", g.get("cid1"), "cid2", g.get("cid2"), "deposit", g.get("deposit"),
                        "desc", g.get("desc"), "store", State.copy(State.find(st.list("stores"), "id", g.get("store_id")))));
            }
        }
        return out;
    }

    Object schemeGoods(Request r) {
        Map<String, Object> s = State.find(schemes, "guid", r.str("guid"));
        if (s == null) {
            // A design's goods are asked for under the design's own guid.
            s = State.find(st.list("inspirations"), "guid", r.str("guid"));
        }
        return s == null ? State.err(30100, "no such scheme") : State.ok(goodsCards((List<?>) s.get("goods"), r));
    }

    // ---- floor plans ----

    Map<String, Object> houseJson(Map<String, Object> h, Map<String, Object> me) {
        Map<String, Object> m = new LinkedHashMap<>(h);
        Map<String, Object> city = State.find(st.list("cities"), "areacode", h.get("areacode"));
        String img = State.pic(h.get("img"));
        String rooms = h.get("room") + "室" + h.get("hall") + "厅" + h.get("toilet") + "卫";
        m.put("id", h.get("guid"));
        m.put("image", img);
        m.put("img", img);
        m.put("code", h.get("areacode"));
        m.put("cityarea", city == null ? "" : city.get("name"));
        m.put("lp_city", m.get("cityarea"));
        m.put("rooms", rooms);
        m.put("houseroom", h.get("room"));
        m.put("room", rooms);
        m.put("hx", Json.obj("shi_num", h.get("room"), "ting_num", h.get("hall"), "wei_num", h.get("toilet")));
        m.put("home_file", "http://home.example/static/" + h.get("guid") + ".home");
        m.put("url", "http://home.example/static/" + h.get("guid") + ".home");
        m.put("is_fav", me != null && st.favourites(me, "huxing").contains(h.get("guid")) ? 1 : 0);
        m.putIfAbsent("viewtimes", 0);
        m.putIfAbsent("downtimes", 0);
        return m;
    }

    Object houses(Request r) {
        Map<String, Object> me = st.user(r);
        String kw = r.str("keywords").toLowerCase();
        int area = r.num("area", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : st.list("houses")) {
            int a = ((Number) h.get("area")).intValue();
            boolean ok = (!r.has("areacode") || r.str("areacode").equals(h.get("areacode")))
                    && (kw.isEmpty() || String.valueOf(h.get("name")).toLowerCase().contains(kw))
                    && (area <= 0 || areaBand(a) == areaBand(area))
                    && within(r, "room", h.get("room")) && within(r, "parlour", h.get("hall")) && within(r, "toilet", h.get("toilet"));
            if (ok) {
                out.add(houseJson(h, me));
            }
        }
        return State.ok(State.page(out, r.num("p", 1), r.num("size", 20)));
    }

    /** Area bands of the search: 1 under 60 m2, 2 to 90, 3 to 120, 4 above. */
    static int areaBand(int a) {
        return a < 60 ? 1 : a < 90 ? 2 : a < 120 ? 3 : 4;
    }

    private static boolean within(Request r, String key, Object v) {
        int want = r.num(key, -1);
        return want <= 0 || want == ((Number) v).intValue() || (want >= 4 && ((Number) v).intValue() >= want);
    }

    Object house(Request r) {
        Map<String, Object> h = State.find(st.list("houses"), "guid", r.str("guid"));
        if (h == null) {
            return State.err(30110, "no such floor plan");
        }
        h.put("viewtimes", ((Number) h.getOrDefault("viewtimes", 0)).intValue() + 1);
        return State.ok(houseJson(h, st.user(r)));
    }

    /** Makes a new scheme of a floor plan for the user and marks the plan collected. */
    Object houseToScheme(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> h = State.find(st.list("houses"), "guid", r.str("guid"));
        if (h == null) {
            return State.err(30110, "no such floor plan");
        }
        Map<String, Object> hj = houseJson(h, me);
        String guid = st.guid();
        schemes.add(0, Json.obj("guid", guid, "uid", Long.parseLong((String) me.get("uid")), "title", h.get("name"),
                "desc", hj.get("rooms"), "addtime", State.now(), "uptime", State.now(), "is_3d", 1, "danjian", 0, "tag", "",
                "city", hj.get("cityarea"), "loupan", h.get("loupan"), "huxing", h.get("name"), "huxing_shi", h.get("room"),
                "huxing_ting", h.get("hall"), "huxing_wei", h.get("toilet"), "huxing_chu", 1, "length", "0", "width", "0",
                "file", hj.get("home_file"), "cover", hj.get("image"), "pics", new ArrayList<>(List.of(hj.get("image"))),
                "goods", new ArrayList<String>(), "type", "huxing"));
        List<String> favs = st.favourites(me, "huxing");
        favs.remove(h.get("guid"));
        favs.add(0, (String) h.get("guid"));
        h.put("downtimes", ((Number) h.getOrDefault("downtimes", 0)).intValue() + 1);
        return State.ok(Json.obj("guid", guid));
    }

    /** The floor-plan photo upload (forum host, /seekhuxing/...): keeps the picture and the data. */
    Object uploadHouse(Request r) {
        String pic = r.str("pic");
        if (pic.isEmpty() && r.files.isEmpty()) {
            return State.err(30111, "no picture");
        }
        String url = r.files.isEmpty() ? keep(pic, "jpg", true) : st.store(r.files.values().iterator().next(), "jpg");
        Map<String, Object> up = Json.obj("id", st.newId(), "img", url, "userid", r.str("userid"),
                "community", r.str("community"), "district", r.str("district"), "area", r.str("area"),
                "room", r.str("room"), "time", State.now());
        houseUploads.add(0, up);
        return State.ok(Json.obj("id", up.get("id"), "img", url));
    }

    // ---- markers ----

    Map<String, Object> markerJson(Map<String, Object> m, Map<String, Object> me) {
        Map<String, Object> o = new LinkedHashMap<>(m);
        Map<String, Object> owner = st.users.get(String.valueOf(m.get("uid")));
        o.put("uname", owner == null ? "" : owner.get("nickname"));
        o.put("avatar", owner == null ? "" : owner.get("avatar"));
        // the action and guid the scanner and the send-to-friend card route by
        o.put("share_url", "http://share.example/index.php?a=shareMarker&guid=" + m.get("guid"));
        // the calibration photo the marker was made from, as MarkerBean reads "marks": [{id, pic, calib}]
        o.put("marks", List.of(Json.obj("id", m.get("guid"), "pic", m.get("cover"), "calib", m.get("calib"))));
        return o;
    }

    Object markerList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : markers) {
            if (m.get("uid").equals(me.get("uid"))) {
                out.add(markerJson(m, me));
            }
        }
        // MarkerApi reads data{totalNum, data[]}.
        return State.ok(Json.obj("totalNum", out.size(), "data", State.page(out, r.num("page", 1), r.num("size", 20)).get("list")));
    }

    Object marker(Request r) {
        Map<String, Object> m = State.find(markers, "guid", r.str("guid"));
        return m == null ? State.err(30120, "该实景3D设计不存在") : State.ok(markerJson(m, st.user(r)));
    }

    Object saveMarker(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> m = r.has("guid") ? State.find(markers, "guid", r.str("guid")) : null;
        if (m != null && !m.get("uid").equals(me.get("uid"))) {
            return State.err(30121, "不是您的实景3D设计");
        }
        if (m == null) {
            if (r.action().startsWith("update")) {
                return State.err(30120, "该实景3D设计不存在");
            }
            String guid = st.guid();
            m = Json.obj("guid", guid, "id", guid, "uid", me.get("uid"), "title", "My marker", "desc", "",
                    "addtime", State.now(), "marks", 0, "calib", "", "roominfo", "", "cover", "", "pic", "", "file", "");
            markers.add(0, m);
        }
        for (String k : new String[] {"title", "desc", "calib", "roominfo"}) {
            if (r.has(k)) {
                m.put(k, r.str(k));
            }
        }
        if (r.has("file")) {
            String f = r.str("file");
            m.put("file", keep(f, "home", !f.trim().startsWith("{") && !f.trim().startsWith("<")));
            m.put("goods", goodsIn(f));
        }
        if (r.has("cover")) {
            m.put("cover", keep(r.str("cover"), "jpg", true));
            m.put("pic", m.get("cover"));
        }
        Map<String, Object> out = markerJson(m, me);
        Map<String, Object> reply = State.ok(out);
        reply.put("guid", m.get("guid"));
        return reply;
    }

    Object copyMarker(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> m = State.find(markers, "guid", r.str("guid"));
        if (m == null) {
            return State.err(30120, "该实景3D设计不存在");
        }
        Map<String, Object> c = new LinkedHashMap<>(m);
        String guid = st.guid();
        c.put("guid", guid);
        c.put("id", guid);
        c.put("uid", me.get("uid"));
        c.put("addtime", State.now());
        if (r.has("title")) {
            c.put("title", r.str("title"));
        }
        if (r.has("file")) {
            String f = r.str("file");
            c.put("file", keep(f, "home", !f.trim().startsWith("{") && !f.trim().startsWith("<")));
            c.put("goods", goodsIn(f));
        }
        if (r.has("cover")) {
            c.put("cover", keep(r.str("cover"), "jpg", true));
            c.put("pic", c.get("cover"));
        }
        markers.add(0, c);
        return State.ok(markerJson(c, me));
    }

    Object deleteMarker(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> m = State.find(markers, "guid", r.str("guid"));
        if (m == null || !m.get("uid").equals(me.get("uid"))) {
            return State.err(30120, "no such marker");
        }
        markers.remove(m);
        return State.ok(null);
    }

    Object markerGoods(Request r) {
        Map<String, Object> m = State.find(markers, "guid", r.str("guid"));
        if (m == null) {
            return State.err(30120, "no such marker");
        }
        return State.ok(goodsCards((List<?>) m.getOrDefault("goods", List.of()), r));
    }

    // ---- smart decoration ----

    Object roomFilters(Request r) {
        Map<String, Object> f = st.object("filters");
        return State.ok(Json.obj("style", f.get("styleFilter"), "room", f.get("useFilter"),
                "huxing_room", List.of(1, 2, 3, 4),
                // JsonParser.getSmartDecorationFiltersToInfo reads area bands as {area_min, area_max} (0: open end)
                // and the orders as an object of titles by key.
                "area", List.of(Json.obj("area_min", 0, "area_max", 60), Json.obj("area_min", 60, "area_max", 90),
                        Json.obj("area_min", 90, "area_max", 120), Json.obj("area_min", 120, "area_max", 0)),
                "order", Json.obj("1", "最新", "2", "最热")));
    }

    /** The styles with a picture each (DecorationApi.getStyles reads [{style, image}]). */
    Object styles(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object style : (List<?>) st.object("filters").get("styleFilter")) {
            out.add(Json.obj("style", style, "image", State.pic("style_" + style)));
        }
        return State.ok(out);
    }

    Object roomList(Request r) {
        Map<String, Object> me = st.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : st.list("inspirations")) {
            if ((!r.has("style") || r.str("style").equals(i.get("style")) || "0".equals(r.str("style")))
                    && (!r.has("room") || r.str("room").equals(i.get("room")) || "0".equals(r.str("room")))) {
                out.add(InspirationHandler.json(st, i, me));
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }

    Object roomInfo(Request r) {
        Map<String, Object> i = State.find(st.list("inspirations"), "guid", r.str("guid"));
        return i == null ? State.err(30130, "no such room") : State.ok(InspirationHandler.json(st, i, st.user(r)));
    }

    Object roomGoods(Request r) {
        Map<String, Object> i = State.find(st.list("inspirations"), "guid", r.str("guid"));
        if (i == null) {
            Map<String, Object> s = State.find(schemes, "guid", r.str("guid"));
            return s == null ? State.err(30130, "no such room") : State.ok(goodsCards((List<?>) s.get("goods"), r));
        }
        return State.ok(goodsCards((List<?>) i.get("goods"), r));
    }

    // ---- favourites ----

    /** The favourite kinds by the "type" the clients send. */
    static String kind(String type) {
        switch (type) {
            case "resource":
            case "goods":
            case "1":
                return "goods";
            case "share":
            case "scheme":
            case "fitment":
                return "share";
            case "linggan":
            case "inspirationg":
            case "inspiration":
            case "inspirations":
            case "lg":
                return "inspiration";
            case "":
                return "goods";
            case "business":
                return "store";
            default:
                return type;
        }
    }

    Object favourite(Request r, boolean add) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String id = r.has("indexid") ? r.str("indexid") : r.str("guid");
        if (id.isEmpty()) {
            return State.err(30140, "nothing to collect");
        }
        List<String> favs = st.favourites(me, kind(r.str("type")));
        favs.remove(id);
        if (add) {
            favs.add(0, id);
            favouredAt.put(me.get("uid") + ":" + kind(r.str("type")) + ":" + id, State.now());
        }
        if ("inspiration".equals(kind(r.str("type")))) {
            Map<String, Object> i = State.find(st.list("inspirations"), "guid", id);
            if (i != null) {
                i.put("favors", Math.max(0, ((Number) i.getOrDefault("favors", 0)).intValue() + (add ? 1 : -1)));
            }
        }
        return State.ok(Json.obj("get_points", add ? st.award(me, "favourite") : 0));
    }

    Object favouriteList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String kind = kind(r.str("type"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : st.favourites(me, kind)) {
            Map<String, Object> item = null;
            if (kind.equals("goods")) {
                List<Map<String, Object>> c = goodsCards(List.of(id), r);
                item = c.isEmpty() ? null : c.get(0);
            } else if (kind.equals("share")) {
                Map<String, Object> s = State.find(schemes, "guid", id);
                item = s == null ? null : schemeJson(s, me);
            } else if (kind.equals("inspiration")) {
                Map<String, Object> i = State.find(st.list("inspirations"), "guid", id);
                item = i == null ? null : InspirationHandler.json(st, i, me);
            } else if (kind.equals("huxing")) {
                Map<String, Object> h = State.find(st.list("houses"), "guid", id);
                item = h == null ? null : houseJson(h, me);
            } else if (kind.equals("store")) {
                Map<String, Object> s = State.find(st.list("stores"), "id", id);
                item = s == null ? null : State.copy(s);
            }
            if (item != null) {
                item.put("favtime", favouredAt.getOrDefault(me.get("uid") + ":" + kind + ":" + id, State.now()));
                // the add time and text the collection's design rows show (HomeDataApi2 reads time, name)
                item.putIfAbsent("time", item.get("favtime"));
                item.putIfAbsent("name", item.get("title"));
                item.putIfAbsent("id", id);
                item.putIfAbsent("image", item.get("img"));
                out.add(item);
            }
        }
        if (kind.equals("goods")) {
            out.removeIf(g -> !matchesCategory(r, g));
        }
        int size = r.num("num", r.num("size", 20));
        Map<String, Object> m = State.ok(State.page(out, r.num("page", 1), size).get("list"));
        m.put("totalNum", out.size());
        return m;
    }

    private static boolean matchesCategory(Request r, Map<String, Object> g) {
        for (String k : new String[] {"cid0", "cid1", "cid2"}) {
            int v = r.num(k, 0);
            if (v > 0 && !String.valueOf(v).equals(String.valueOf(g.get(k)))) {
                return false;
            }
        }
        return true;
    }
}

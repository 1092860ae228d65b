/*
 * Stand-in for the app's shop server: categories and filters, goods from the catalogue
 * (data/goods.json, data/stores.json), stores and their goods groups, the cart, delivery
 * addresses, orders with their states, payment parameters, refunds and returns, points and
 * redeem codes. Keys are those of api.GoodsCache, MenuApi, StoreService, ShopCartService,
 * AddressService, OrderApi, OrderApi2, ScoreService, ExchangeApi and the com.*Com classes.
 */
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopHandler {
    /** Order states: waiting for payment, paid (waiting to be sent), sent, received, cancelled. */
    static final int WAIT_PAYMENT = 1, WAIT_SENT = 2, HAS_SENT = 3, RECEIVED = 4, CANCELLED = 5;
    static final String[] STATE_NAMES = {"", "待付款", "已付款", "已发货", "已收货", "已取消"};
    /** Reasons of a refund (request_type 1) and of a return (2), as OrderRefundActivity and OrderSalesReturnActivity list them. */
    static final Map<String, Object> REFUND_REASONS = Json.obj("1", "未按约定时间发货", "2", "缺货", "3", "大小尺寸与商品描述不符",
            "4", "拍错/多拍/不想要", "5", "其他");
    static final Map<String, Object> RETURN_REASONS = Json.obj("1", "卖家发错货", "2", "大小尺寸与商品描述不符", "3", "颜色/款式/图案与描述不符",
            "4", "收到商品少件或破损", "5", "材质/面料与商品描述不符", "6", "质量问题", "7", "效果不好/不喜欢", "8", "其他");

    static Map<String, Object> reasons(int requestType) {
        return requestType == 2 ? RETURN_REASONS : REFUND_REASONS;
    }
    static final Map<String, Object> EXPRESS = Json.obj("sf", "顺丰速运", "ems", "EMS", "yto", "圆通速递",
            "other", "其他");

    private final State st;
    /** Per uid: cart rows, addresses, orders, favourite goods guids. */
    private final Map<String, List<Map<String, Object>>> carts = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, List<String>> uniques = new LinkedHashMap<>();

    ShopHandler(State st) {
        this.st = st;
    }

    void routes(BackEnd b) {
        b.on("getCategory", this::categories);
        // the names AppConfig gives these actions
        b.on("getResInfoByLocation", this::goodsDetail);
        b.on("confirmOrder", this::confirmOrder);
        b.on("getRefundList", this::requestedRefunds);
        b.on("getRefundInfo", this::refundDetail);
        b.on("getPointsHistory", this::scoreHistory);
        b.on("pointsAction", this::exchangeAction);
        b.on("getPointsRules", r -> State.ok(Json.obj("rules_daily", rules(r, true), "rules_newer", rules(r, false))));
        b.on("exchangeCode", this::redeem);
        b.on("getFilterTypes", this::filters);
        b.on("getResList", this::goodsList);
        b.on("goodsList", this::goodsList);
        b.on("getresinfo", this::goodsDetail);
        b.on("goodsDetail", this::goodsDetail);
        b.on("getGoodsLocationDetail", this::goodsDetail);
        b.on("getGoodsList", this::goodsList);
        b.on("searchGoods", this::searchGoods);
        b.on("getSimilarGoods", this::similar);
        b.on("resource.getJson", this::material);
        b.on("storeDetail", this::storeDetail);
        b.on("getStoreListByResGuid", this::storesOfGoods);
        b.on("getNearbyStore", this::nearbyStores);
        b.on("getStoreGoodsGroup", this::storeGroups);
        b.on("getWaitersByStore", this::waiters);
        b.on("addshoplist", this::addToCart);
        b.on("getshoplist", this::cart);
        b.on("getGoodsInCart", this::cart);
        b.on("updateGoodsInCart", this::updateCart);
        b.on("deleteGoodsFromCart", this::deleteFromCart);
        b.on("getExpressInfo", this::addresses);
        b.on("addExpressInfo", this::addAddress);
        b.on("updateExpressInfo", this::updateAddress);
        b.on("deleteExpressInfo", this::deleteAddress);
        b.on("setDefaultExpressAddress", this::defaultAddress);
        b.on("getConfirmOrder", this::confirmOrder);
        b.on("submitOrder", this::submitOrder);
        b.on("addOrder", this::submitOrder);
        b.on("getOrdersByUnique", this::ordersByUnique);
        b.on("getOrderNewList", this::orderList);
        b.on("getOrderList", this::orderList);
        b.on("getOrderInfo", this::orderInfo);
        b.on("getOrderState", this::orderState);
        b.on("updateOrderRemark", this::orderRemark);
        b.on("updateOrderNote", this::orderRemark);
        b.on("cancelOrder", r -> setOrderState(r, CANCELLED, WAIT_PAYMENT));
        b.on("deleteOrder", r -> setOrderState(r, CANCELLED, WAIT_PAYMENT));
        b.on("confirmReceive", r -> setOrderState(r, RECEIVED, HAS_SENT));
        b.on("getAlipayParams", this::alipayParams);
        b.on("getReturnReasons", r -> State.ok(reasons(r.num("request_type", 1))));
        b.on("getExpressList", r -> State.ok(EXPRESS));
        b.on("getRefundableList", this::refundable);
        b.on("getRequestedRefundList", this::requestedRefunds);
        b.on("applyRefund", this::applyRefund);
        b.on("cancelRefund", this::cancelRefund);
        b.on("getRefundDetail", this::refundDetail);
        b.on("submitExpress", this::submitExpress);
        b.on("getScoreHistory", this::scoreHistory);
        b.on("exchangeAction", this::exchangeAction);
        b.on("getScoreRules", r -> State.ok(Json.obj("rules_daily", rules(r, true), "rules_newer", rules(r, false))));
        b.on("getUsablePoints", this::usablePoints);
        b.on("redeemExchangeCode", this::redeem);
        b.on("getCertificateList", this::certificates);
        b.on("getExchangeList", this::certificates);
    }

    // ---- catalogue ----

    List<Map<String, Object>> goods() {
        return st.list("goods");
    }

    Map<String, Object> store(Object id) {
        return State.find(st.list("stores"), "id", id);
    }

    Map<String, Object> storeJson(Map<String, Object> s, Request r) {
        if (s == null) {
            return Json.obj();
        }
        Map<String, Object> m = State.copy(s);
        m.put("sid", s.get("id"));
        m.put("store_name", s.get("name"));
        m.put("store_id", s.get("id"));
        m.put("tel", List.of(String.valueOf(s.get("phone"))));
        m.put("description", s.get("desc"));
        Map<String, Object> me = st.user(r);
        m.put("is_fav", me != null && st.favourites(me, "store").contains(s.get("id")) ? 1 : 0);
        m.put("logo", State.pic(s.get("logo")));
        m.put("img", m.get("logo"));
        m.put("image", m.get("logo"));
        // shown as it is, in the form bean.Store.genDistance gives (e.g. 1.5km); none without a position
        long d = metres(s, r);
        m.put("distance", d < 0 ? "" : String.format(Locale.ROOT, "%.1fkm", d / 1000.0));
        return m;
    }

    /** Metres from the position a request sends to a store, or -1 if it sends none. */
    static long metres(Map<String, Object> s, Request r) {
        double lng = r.dbl("lng", r.dbl("longitude", -1));
        double lat = r.dbl("lat", r.dbl("latitude", -1));
        return lng < 0 || lat < 0 ? -1
                : Math.round(Math.hypot(lng - ((Number) s.get("longitude")).doubleValue(),
                        lat - ((Number) s.get("latitude")).doubleValue()) * 111000);
    }

    /** One goods record with every key the app's Goods parsers read. */
    Map<String, Object> goodsJson(Map<String, Object> g, Request r) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        String img = State.pic(g.get("img"));
        m.put("name", g.get("title"));
        m.put("resource_guid", g.get("guid"));
        m.put("goods_guid", g.get("guid"));
        m.put("id", g.get("guid"));
        m.put("img", img);
        m.put("image", img);
        m.put("images", img);
        m.put("logo", img);
        m.put("sale_price", g.get("price"));
        m.put("is_goods", 1);
        m.putIfAbsent("MatURL", "");
        // the goods' picture-and-text page (resource.mview); the app appends "&guid=..."
        m.put("image_text_web", "http://home.example/soft2.php?c=resource&a=mview");
        m.put("remark", g.get("desc"));
        // the goods' attributes by the names the detail shows before their values (GoodsDetailActivity.createAttrRow)
        m.put("ext", List.of(Json.obj("name", "品牌", "value", g.get("brand")), Json.obj("name", "尺寸", "value", g.get("size")),
                Json.obj("name", "颜色", "value", g.get("color")), Json.obj("name", "材质", "value", g.get("texture"))));
        Map<String, Object> store = storeJson(store(g.get("store_id")), r);
        m.put("store", store);
        m.put("business_id", store.get("id"));
        m.put("business_name", store.get("name"));
        m.put("business_logo", store.get("logo"));
        m.put("business_phone", store.get("phone"));
        m.put("business_address", store.get("address"));
        m.put("business_area", store.get("city"));
        m.put("spec", g.get("size"));
        m.put("is_3d", 1);
        m.put("c3d_file", "http://home.example/static/" + g.get("guid") + ".c3d");
        int sellers = 0;
        List<Map<String, Object>> similar = new ArrayList<>();
        for (Map<String, Object> o : goods()) {
            if (o.get("guid").equals(g.get("guid"))) {
                sellers++;
            } else if (o.get("cid1").equals(g.get("cid1"))) {
                similar.add(Json.obj("guid", o.get("guid"), "image", State.pic(o.get("img"))));
            }
        }
        m.put("store_num", sellers);
        m.put("similar_list", similar);
        m.put("match_list", List.of());
        Map<String, Object> me = st.user(r);
        boolean fav = me != null && st.favourites(me, "goods").contains(g.get("guid"));
        m.put("is_fav", fav ? 1 : 0);
        m.put("is_collected", fav ? 1 : 0);
        return m;
    }

    List<Map<String, Object>> filterGoods(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String kw = r.str("keyword").toLowerCase();
        double min = r.dbl("min_price", r.dbl("price_min", -1));
        double max = r.dbl("max_price", r.dbl("price_max", -1));
        for (Map<String, Object> g : goods()) {
            if (!matches(r, g, "cid0") || !matches(r, g, "cid1") || !matches(r, g, "cid2")) {
                continue;
            }
            boolean skip = false;
            for (String k : new String[] {"brand", "color", "style", "texture", "use", "store_id", "group0"}) {
                String v = r.str(k);
                if (!v.isEmpty() && !v.equals("-1") && !v.equals("0") && !v.equalsIgnoreCase(String.valueOf(g.get(k)))) {
                    skip = true;
                }
            }
            if (r.has("bus_guid") && !r.str("bus_guid").equals(g.get("store_id"))) {
                skip = true;
            }
            double price = ((Number) g.get("price")).doubleValue();
            if (skip || (min > 0 && price < min) || (max > 0 && price > max)) {
                continue;
            }
            if (!kw.isEmpty() && !String.valueOf(g.get("title")).toLowerCase().contains(kw)
                    && !String.valueOf(g.get("brand")).toLowerCase().contains(kw)) {
                continue;
            }
            out.add(goodsJson(g, r));
        }
        String order = r.str("order");
        if (order.contains("price")) {
            out.sort(Comparator.comparingDouble(g -> ((Number) g.get("price")).doubleValue()));
        } else if (order.equals("sg_sale_volume")) {
            // by the units sold in orders not cancelled (the store's hot goods)
            Map<Object, Integer> sold = new HashMap<>();
            for (Map<String, Object> o : orders) {
                for (Map<String, Object> line : State.castList(o.get("goods_list"))) {
                    if (((Number) o.get("status")).intValue() != CANCELLED) {
                        sold.merge(line.get("guid"), ((Number) line.get("num")).intValue(), Integer::sum);
                    }
                }
            }
            out.sort(Comparator.comparingInt(g -> sold.getOrDefault(g.get("guid"), 0)));
        }
        // sg_id: the catalogue's order, the last added last
        if (!order.isEmpty() && "desc".equals(r.str("sort"))) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    private static boolean matches(Request r, Map<String, Object> g, String key) {
        int v = r.num(key, 0);
        return v <= 0 || String.valueOf(v).equals(String.valueOf(g.get(key)));
    }

    Object categories(Request r) {
        int parent = r.num("parent", -1);
        if (parent <= 0) {
            return State.ok(st.list("categories"));
        }
        Map<String, Object> c = findCategory(st.list("categories"), parent);
        return State.ok(c == null ? List.of() : c.get("childs"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findCategory(List<Map<String, Object>> l, int id) {
        for (Map<String, Object> c : l) {
            if (((Number) c.get("id")).intValue() == id) {
                return c;
            }
            Map<String, Object> sub = findCategory((List<Map<String, Object>>) c.get("childs"), id);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /**
     * The filter values of the goods in a category (cid0, cid1) or a store (guid): brands,
     * colours, styles, textures and uses found among them, and the price bands. At the top level
     * (MenuApi reads them there) and under data (StoreService).
     */
    Object filters(Request r) {
        Map<String, java.util.Set<Object>> found = new LinkedHashMap<>();
        String[][] keys = {{"brandFilter", "brand"}, {"colorFilter", "color"}, {"styleFilter", "style"},
            {"textureList", "texture"}, {"useFilter", "use"}};
        for (String[] k : keys) {
            found.put(k[0], new java.util.LinkedHashSet<>());
        }
        for (Map<String, Object> g : goods()) {
            if (matches(r, g, "cid0") && matches(r, g, "cid1")
                    && (!r.has("guid") || r.str("guid").equals(g.get("store_id")))) {
                for (String[] k : keys) {
                    found.get(k[0]).add(g.get(k[1]));
                }
            }
        }
        Map<String, Object> f = new LinkedHashMap<>();
        for (String[] k : keys) {
            f.put(k[0], new ArrayList<>(found.get(k[0])));
        }
        // price bands as the app reads them: {min, max}, the top band without max
        List<Object> bands = new ArrayList<>();
        for (Object band : (List<?>) st.object("filters").get("priceFilter")) {
            String[] mm = String.valueOf(band).split("-", -1);
            Map<String, Object> b = Json.obj("min", Integer.valueOf(mm[0]));
            if (!mm[1].isEmpty()) {
                b.put("max", Integer.valueOf(mm[1]));
            }
            bands.add(b);
        }
        f.put("priceFilter", bands);
        Map<String, Object> m = State.ok(f);
        m.putAll(f);
        return m;
    }

    Object goodsList(Request r) {
        List<Map<String, Object>> all = filterGoods(r);
        Map<String, Object> page = State.page(all, r.num("p", r.num("page", 1)), r.num("size", 20));
        Map<String, Object> m = State.ok(page.get("list"));
        m.put("totalNum", all.size());
        return m;
    }

    Object searchGoods(Request r) {
        List<Map<String, Object>> all = filterGoods(r);
        return State.ok(State.page(all, r.num("page", r.num("p", 1)), r.num("size", 20)));
    }

    Object goodsDetail(Request r) {
        Map<String, Object> g = State.find(goods(), "guid", r.str("guid"));
        if (g == null) {
            return State.err(30001, "no such goods");
        }
        Map<String, Object> m = goodsJson(g, r);
        List<Map<String, Object>> sellers = new ArrayList<>();
        for (Map<String, Object> o : goods()) {
            if (o.get("guid").equals(g.get("guid"))) {
                sellers.add(storeJson(store(o.get("store_id")), r));
            }
        }
        m.put("stores", sellers);
        m.put("list", List.of(m.get("store")));
        m.put("total_num", sellers.size());
        return State.ok(m);
    }

    Object similar(Request r) {
        Map<String, Object> g = State.find(goods(), "guid", r.str("guid"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : goods()) {
            if (g != null && o != g && o.get("cid1").equals(g.get("cid1"))) {
                out.add(goodsJson(o, r));
            }
        }
        return State.ok(out);
    }

    /** soft2.php?c=resource&a=getJson&MatGuid=: a material's own record, not enveloped. */
    Object material(Request r) {
        Map<String, Object> g = State.find(goods(), "guid", r.query.get("MatGuid"));
        if (g == null) {
            return Json.obj();
        }
        return Json.obj("GUID", g.get("guid"), "Title", g.get("title"), "FileUrl", State.pic(g.get("img")),
                "FilePath", g.get("img") + ".png");
    }

    Object storeDetail(Request r) {
        Map<String, Object> s = store(r.has("store_id") ? r.str("store_id") : r.str("id"));
        if (s == null) {
            return State.err(30002, "no such store");
        }
        Map<String, Object> m = storeJson(s, r);
        List<Map<String, Object>> groups = groups(s);
        m.put("list", groups);
        return State.ok(m);
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> groups(Map<String, Object> s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> gr : (List<Map<String, Object>>) s.get("groups")) {
            Map<String, Object> m = State.copy(gr);
            int n = 0;
            for (Map<String, Object> g : goods()) {
                if (gr.get("id").equals(g.get("group0"))) {
                    n++;
                }
            }
            m.put("num", n);
            m.put("count", n);
            m.put("title", gr.get("name"));
            m.put("children", List.of());
            m.put("guid", gr.get("id"));
            out.add(m);
        }
        return out;
    }

    /** A store's groups as an array under data (StoreService.fetchGroupsByGuid sends the store id as guid). */
    Object storeGroups(Request r) {
        Map<String, Object> s = store(r.has("store_id") ? r.str("store_id") : r.str("guid"));
        if (s == null) {
            return State.err(30002, "no such store");
        }
        return State.ok(groups(s));
    }

    Object storesOfGoods(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods()) {
            if (g.get("guid").equals(r.str("guid")) && (!r.has("store_id") || r.str("store_id").equals(g.get("store_id")))) {
                Map<String, Object> s = storeJson(store(g.get("store_id")), r);
                s.put("price", g.get("price"));
                s.put("sg_price", g.get("price"));
                s.put("goods_guid", g.get("guid"));
                s.put("deposit", g.get("deposit"));
                s.put("goods", goodsJson(g, r));
                out.add(s);
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }

    /** The nearest store that sells a goods (StoreService.fetchStoresNearby reads one store). */
    Object nearbyStores(Request r) {
        if (store(r.str("guid")) != null) {
            // a store by its id, with its distance (the store screen, search.StoreDetailLoader)
            return State.ok(storeJson(store(r.str("guid")), r));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : goods()) {
            if (!r.has("guid") || g.get("guid").equals(r.str("guid"))) {
                Map<String, Object> s = storeJson(store(g.get("store_id")), r);
                s.put("goods_guid", g.get("guid"));
                s.put("price", g.get("price"));
                s.put("deposit", g.get("deposit"));
                out.add(s);
            }
        }
        if (out.isEmpty()) {
            return State.err(30002, "no store sells it");
        }
        out.sort(Comparator.comparingLong(s -> metres(store(s.get("id")), r)));
        return State.ok(out.get(0));
    }

    Object waiters(Request r) {
        Map<String, Object> s = store(r.str("store_id"));
        if (s == null) {
            return State.err(30002, "no such store");
        }
        Map<String, Object> me = st.user(r);
        Map<String, Object> u = st.users.get(String.valueOf(s.get("uid")));
        boolean friend = me != null && st.areFriends((String) me.get("uid"), (String) s.get("uid"));
        List<Map<String, Object>> guides = List.of(Json.obj("uid", s.get("uid"), "name", u.get("nickname"), "nickname",
                u.get("nickname"), "store_id", s.get("id"), "avatar", u.get("avatar"), "type", 3, "status", "1",
                "is_friend", friend ? 1 : 0, "waiter_userid", Long.parseLong((String) s.get("uid")), "waiter_name", u.get("nickname"),
                "waiter_avatar", u.get("avatar"), "waiter_phone", s.get("phone"), "waiter_store", s.get("name"),
                "waiter_area", s.get("city"), "waiter_duty", "shop guide", "waiter_sex", "0", "friend", 1));
        return State.ok(State.page(guides, r.num("page", 1), r.num("size", 20)));
    }

    // ---- cart ----

    List<Map<String, Object>> cartOf(Map<String, Object> me) {
        return carts.computeIfAbsent((String) me.get("uid"), k -> new ArrayList<>());
    }

    Object addToCart(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> items = new LinkedHashMap<>();
        Object info = r.get("goods_info");
        if (info instanceof Map) {
            items.putAll(State.castMap(info));
        } else {
            String guid = r.has("good_guid") ? r.str("good_guid") : r.has("goods_guid") ? r.str("goods_guid") : r.str("guid");
            items.put(guid, r.num("num", 1));
        }
        for (Map.Entry<String, Object> e : items.entrySet()) {
            Map<String, Object> g = State.find(goods(), "guid", e.getKey());
            if (g == null) {
                return State.err(30001, "no such goods: " + e.getKey());
            }
            int num = Math.max(1, Integer.parseInt(String.valueOf(e.getValue()).replaceAll("\\D", "").isEmpty() ? "1"
                    : String.valueOf(e.getValue()).replaceAll("\\D", "")));
            Map<String, Object> row = State.find(cartOf(me), "guid", e.getKey());
            if (row != null) {
                row.put("num", ((Number) row.get("num")).intValue() + num);
            } else {
                cartOf(me).add(Json.obj("good_cartid", st.newId(), "guid", e.getKey(), "num", num, "remark", r.str("remark"),
                        "add_time", State.now()));
            }
        }
        return State.ok(Json.obj("count", cartOf(me).size()));
    }

    Map<String, Object> cartGoodsJson(Map<String, Object> row, Request r) {
        Map<String, Object> g = State.find(goods(), "guid", row.get("guid"));
        Map<String, Object> m = goodsJson(g, r);
        int num = ((Number) row.get("num")).intValue();
        double price = ((Number) g.get("price")).doubleValue();
        double deposit = ((Number) g.get("deposit")).doubleValue();
        m.put("good_cartid", row.get("good_cartid"));
        m.put("id", row.get("good_cartid"));
        m.put("num", num);
        m.put("remark", row.get("remark"));
        m.put("add_time", row.get("add_time"));
        m.put("pay_price", deposit > 0 ? deposit : price);
        m.put("sub_total_price", price * num);
        m.put("prices", price * num);
        m.put("deposits", deposit * num);
        m.put("left_price", price - deposit);
        m.put("left_prices", (price - deposit) * num);
        m.put("sid", g.get("store_id"));
        return m;
    }

    /** The cart grouped by store: list[]{store keys, goods_list[]}, totalNum, totalPrice. */
    Object cart(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Map<String, Object>> byStore = new LinkedHashMap<>();
        double total = 0;
        int count = 0;
        for (Map<String, Object> row : cartOf(me)) {
            Map<String, Object> item = cartGoodsJson(row, r);
            if (!matches(r, item, "cid0") || !matches(r, item, "cid1") || !matches(r, item, "cid2")) {
                continue;
            }
            String sid = (String) item.get("sid");
            Map<String, Object> group = byStore.computeIfAbsent(sid, k -> {
                Map<String, Object> s = storeJson(store(k), r);
                s.put("goods_list", new ArrayList<Map<String, Object>>());
                return s;
            });
            State.castList(group.get("goods_list")).add(item);
            total += ((Number) item.get("sub_total_price")).doubleValue();
            count += ((Number) item.get("num")).intValue();
        }
        Map<String, Object> page = State.page(byStore.values(), r.num("page", 1), r.num("size", 50));
        page.put("totalNum", count);
        page.put("totalPrice", total);
        return State.ok(page);
    }

    Object updateCart(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Object data = r.has("update_data") ? r.get("update_data") : r.get("cart");
        List<Map<String, Object>> updates = data instanceof List ? State.castList(data)
                : List.of(Json.obj("good_cartid", r.has("cart") ? r.str("cart") : r.str("good_cartid"), "num", r.str("num"),
                        "remark", r.str("remark")));
        for (Map<String, Object> u : updates) {
            // a row by its cart id, or by its goods guid (the remark screen, ShopCartManager.addGoods)
            Map<String, Object> row = u.containsKey("guid") ? State.find(cartOf(me), "guid", u.get("guid"))
                    : State.find(cartOf(me), "good_cartid", u.get("good_cartid"));
            if (row == null) {
                return State.err(30003, "no such cart row");
            }
            int num = Integer.parseInt(String.valueOf(u.getOrDefault("num", row.get("num"))).replaceAll("\\D", "").isEmpty() ? "0"
                    : String.valueOf(u.getOrDefault("num", row.get("num"))).replaceAll("\\D", ""));
            if (num < 1) {
                return State.err(30004, "quantity must be at least 1");
            }
            row.put("num", num);
            if (u.get("remark") != null && !"".equals(u.get("remark"))) {
                row.put("remark", u.get("remark"));
            }
        }
        return State.ok(null);
    }

    Object deleteFromCart(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<String> ids = idList(r.get(r.body.containsKey("good_cart_ids") ? "good_cart_ids" : "guids"));
        cartOf(me).removeIf(row -> ids.contains(String.valueOf(row.get("good_cartid"))) || ids.contains(String.valueOf(row.get("guid"))));
        return State.ok(null);
    }

    static List<String> idList(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object x : (List<?>) o) {
                out.add(x instanceof Double && (Double) x == Math.rint((Double) x) ? String.valueOf(((Double) x).longValue())
                        : String.valueOf(x));
            }
        } else if (o != null) {
            for (String s : String.valueOf(o).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    // ---- addresses ----

    List<Map<String, Object>> addressesOf(Map<String, Object> me) {
        return addresses.computeIfAbsent((String) me.get("uid"), k -> new ArrayList<>());
    }

    Object addresses(Request r) {
        Map<String, Object> me = st.user(r);
        return me == null ? State.NOT_LOGGED_IN : State.ok(addressesOf(me));
    }

    private Object writeAddress(Request r, Map<String, Object> a) {
        if (r.str("name").isEmpty() || r.str("phone").isEmpty() || r.str("address").isEmpty()) {
            return State.err(30010, "name, phone and address are needed");
        }
        for (String k : new String[] {"name", "phone", "phone1", "address", "zip_code"}) {
            a.put(k, r.str(k));
        }
        // the region codes sent come back as {code, name}, as bean.Receiver reads them
        StringBuilder full = new StringBuilder();
        for (String k : new String[] {"province", "city", "district"}) {
            String name = regionName(r.str(k));
            a.put(k, Json.obj("code", r.str(k), "name", name));
            full.append(name);
        }
        a.put("mobile", a.get("phone"));
        a.put("full_address", full + r.str("address"));
        return null;
    }

    private static Map<String, String> regions;

    /** A region's name from the app's region data (area.txt: "code name" lines); an unknown code names itself. */
    static synchronized String regionName(String code) {
        if (regions == null) {
            regions = new HashMap<>();
            try (InputStream in = ShopHandler.class.getResourceAsStream("/com/nd/tq/home/area/db/area.txt")) {
                if (in != null) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        String[] kv = line.trim().split(" ", 2);
                        if (kv.length == 2 && !kv[0].startsWith("#")) {
                            regions.put(kv[0], kv[1].trim());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return regions.getOrDefault(code, code);
    }

    Object addAddress(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> a = Json.obj("address_id", st.newId());
        Object bad = writeAddress(r, a);
        if (bad != null) {
            return bad;
        }
        a.put("id", a.get("address_id"));
        a.put("is_default", addressesOf(me).isEmpty() ? 1 : 0);
        addressesOf(me).add(a);
        // AddressService reads the new id as data (an int).
        return State.ok(Long.parseLong((String) a.get("address_id")));
    }

    Object updateAddress(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> a = State.find(addressesOf(me), "address_id", r.str("address_id"));
        if (a == null) {
            return State.err(30011, "no such address");
        }
        Object bad = writeAddress(r, a);
        return bad != null ? bad : State.ok(a);
    }

    Object deleteAddress(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> a = State.find(addressesOf(me), "address_id", r.str("address_id"));
        if (a == null) {
            return State.err(30011, "no such address");
        }
        addressesOf(me).remove(a);
        if (Integer.valueOf(1).equals(a.get("is_default")) && !addressesOf(me).isEmpty()) {
            addressesOf(me).get(0).put("is_default", 1);
        }
        return State.ok(null);
    }

    Object defaultAddress(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> a = State.find(addressesOf(me), "address_id", r.str("address_id"));
        if (a == null) {
            return State.err(30011, "no such address");
        }
        for (Map<String, Object> o : addressesOf(me)) {
            o.put("is_default", o == a ? 1 : 0);
        }
        return State.ok(null);
    }

    // ---- orders ----

    /** The goods to order: cart rows by goods guid (or cart id), or catalogue goods with num 1. */
    List<Map<String, Object>> chosen(Map<String, Object> me, List<String> guids, Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String guid : guids) {
            Map<String, Object> row = State.find(cartOf(me), "guid", guid);
            if (row == null) {
                row = State.find(cartOf(me), "good_cartid", guid);
            }
            if (row == null && State.find(goods(), "guid", guid) != null) {
                row = Json.obj("good_cartid", "", "guid", guid, "num", r.num("num", 1), "remark", r.str("remark"), "add_time", State.now());
            }
            if (row != null) {
                out.add(cartGoodsJson(row, r));
            }
        }
        return out;
    }

    /** Orders to confirm, one a store and deposit kind: list[]{store, is_deposit, goods_list}. */
    Object confirmOrder(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> item : chosen(me, idList(r.get("good_guids")), r)) {
            boolean dep = ((Number) item.get("deposit")).doubleValue() > 0;
            String key = item.get("sid") + (dep ? "_have" : "_no");
            Map<String, Object> o = groups.computeIfAbsent(key, k -> Json.obj("store", item.get("store"), "sid", item.get("sid"),
                    "is_deposit", dep ? 1 : 0, "goods_list", new ArrayList<Map<String, Object>>(), "total_price", 0.0));
            State.castList(o.get("goods_list")).add(item);
            o.put("total_price", ((Number) o.get("total_price")).doubleValue() + ((Number) item.get("prices")).doubleValue());
            o.put("price", o.get("total_price"));
            o.put("prices", o.get("total_price"));
            o.put("deposits", ((Number) o.getOrDefault("deposits", 0.0)).doubleValue() + ((Number) item.get("deposits")).doubleValue());
        }
        if (groups.isEmpty()) {
            return State.err(30020, "nothing to order");
        }
        return State.ok(Json.obj("list", new ArrayList<>(groups.values()), "totalNum", groups.size()));
    }

    /** Places one order a store from the chosen goods; data.unique names the batch. */
    Object submitOrder(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> addr = State.find(addressesOf(me), "address_id", r.str("address_id"));
        if (addr == null) {
            return State.err(30011, "没有设置收货地址不能下单");
        }
        List<String> guids = idList(r.get(r.body.containsKey("good_guids") ? "good_guids" : "guid"));
        if (guids.isEmpty() && r.get("goods") instanceof List) {
            for (Map<String, Object> g : State.castList(r.get("goods"))) {
                guids.add(String.valueOf(g.get("guid")));
            }
        }
        List<Map<String, Object>> items = chosen(me, guids, r);
        if (items.isEmpty()) {
            return State.err(30020, "没有可下单的商品");
        }
        Map<String, Map<String, Object>> byStore = new LinkedHashMap<>();
        String unique = st.guid();
        List<String> made = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean dep = ((Number) item.get("deposit")).doubleValue() > 0;
            String sid = (String) item.get("sid");
            Map<String, Object> o = byStore.computeIfAbsent(sid + dep, k -> {
                String guid = st.guid();
                made.add(guid);
                String remark = r.str((dep ? "have" : "no") + "_deposit_" + sid + "_remark");
                return Json.obj("order_guid", guid, "guid", guid, "id", guid, "uid", me.get("uid"), "store", item.get("store"),
                        "store_id", sid, "sid", sid, "is_deposit", dep ? 1 : 0, "status", WAIT_PAYMENT,
                        "status_name", STATE_NAMES[WAIT_PAYMENT], "creat_time", State.now(), "create_time", State.now(),
                        "remark", remark.isEmpty() ? r.str("remark") : remark, "note", "", "address", State.copy(addr),
                        "unique", unique, "goods_list", new ArrayList<Map<String, Object>>(), "total_price", 0.0,
                        "deposit", 0.0);
            });
            Map<String, Object> line = orderLine(item);
            State.castList(o.get("goods_list")).add(line);
            o.put("total_price", ((Number) o.get("total_price")).doubleValue() + ((Number) item.get("prices")).doubleValue());
            o.put("deposit", ((Number) o.get("deposit")).doubleValue() + ((Number) item.get("deposits")).doubleValue());
            cartOf(me).removeIf(row -> row.get("guid").equals(item.get("guid")));
        }
        for (Map<String, Object> o : byStore.values()) {
            o.put("price", o.get("total_price"));
            o.put("prices", o.get("total_price"));
            o.put("deposits", o.get("deposit"));
            // a deposit order's two payments (bean.OrderBean: deposit_price, left_price)
            o.put("deposit_price", o.get("deposit"));
            o.put("left_price", ((Number) o.get("total_price")).doubleValue() - ((Number) o.get("deposit")).doubleValue());
            state(o, WAIT_PAYMENT);
            orders.add(0, o);
        }
        uniques.put(unique, made);
        return State.ok(Json.obj("unique", unique, "order_guids", made));
    }

    /** The operations an order offers in its state (ids of bean.Operation). */
    static Map<String, Object> operations(Map<String, Object> o) {
        switch (((Number) o.get("status")).intValue()) {
            case WAIT_PAYMENT:
                return ((Number) o.get("is_deposit")).intValue() == 1 ? Json.obj("op10", "取消订单", "op20", "支付定金")
                        : Json.obj("op10", "取消订单", "op50", "支付");
            case HAS_SENT:
                return Json.obj("op90", "确认收货");
            case RECEIVED:
                return Json.obj("op100", "评价");
            default:
                return Json.obj();
        }
    }

    /** Sets an order's state with its name and operations. */
    static void state(Map<String, Object> o, int s) {
        o.put("status", s);
        o.put("status_name", STATE_NAMES[s]);
        o.put("order_status", Json.obj(String.valueOf(s), STATE_NAMES[s]));
        o.put("operation", operations(o));
    }

    static Map<String, Object> orderLine(Map<String, Object> item) {
        Map<String, Object> line = new LinkedHashMap<>(item);
        line.put("good_bid_price", item.get("price"));
        line.put("good_bid_deposit", item.get("deposit"));
        line.put("goods_status", Json.obj()); // no refund: the row shows the order's state
        line.put("refund", null);
        return line;
    }

    Object ordersByUnique(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String g : uniques.getOrDefault(r.str("unique"), List.of())) {
            Map<String, Object> o = State.find(orders, "order_guid", g);
            // the time as the paid orders' list shows it (search.OrderListAdapter sets it as it comes)
            out.add(Json.obj("order_guid", g, "creat_time", MiscHandler.time(((Number) o.get("creat_time")).longValue()),
                    "total_price", o.get("total_price")));
        }
        return State.ok(out);
    }

    List<Map<String, Object>> ordersOf(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("uid").equals(me.get("uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** order_type: 0 all, 1 waiting for payment, 2 waiting to be sent, 3 sent. */
    Object orderList(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        // by name as the order tabs send it (list.OrderFragment), or by number
        int type = List.of("all", "wait_payment", "wait_sent", "has_sent").indexOf(r.str("order_type"));
        if (type < 0) {
            type = r.num("order_type", 0);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(me)) {
            if (type <= 0 || ((Number) o.get("status")).intValue() == type) {
                // its store as seen from where the list is asked (OrderListAdapter shows the distance)
                o = State.copy(o);
                o.put("store", storeJson(store(o.get("sid")), r));
                if ("getOrderList".equals(r.action())) {
                    // shown as it comes (list.OrderListAdapter); getOrderNewList's reader (OrderListAdapter2) formats the seconds
                    o.put("creat_time", MiscHandler.time(((Number) o.get("creat_time")).longValue()));
                }
                if (r.has("cid0")) {
                    // the bought goods of a category (OrderApi.getOrdersByCategory, the 3D replace panel)
                    List<Map<String, Object>> lines = new ArrayList<>();
                    for (Map<String, Object> line : State.castList(o.get("goods_list"))) {
                        if (matches(r, line, "cid0") && matches(r, line, "cid1") && matches(r, line, "cid2")) {
                            lines.add(line);
                        }
                    }
                    if (lines.isEmpty()) {
                        continue;
                    }
                    o.put("goods_list", lines);
                }
                out.add(o);
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }

    Map<String, Object> myOrder(Request r, Map<String, Object> me) {
        Map<String, Object> o = State.find(orders, "order_guid", r.has("order_guid") ? r.str("order_guid") : r.str("orderid"));
        return o != null && o.get("uid").equals(me.get("uid")) ? o : null;
    }

    Object orderInfo(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> o = myOrder(r, me);
        return o == null ? State.err(30021, "no such order") : State.ok(o);
    }

    Object orderState(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        int[] n = new int[6];
        List<Map<String, Object>> mine = ordersOf(me);
        for (Map<String, Object> o : mine) {
            n[((Number) o.get("status")).intValue()]++;
        }
        return State.ok(Json.obj("wait_payment", n[WAIT_PAYMENT], "wait_sent", n[WAIT_SENT], "has_sent", n[HAS_SENT],
                "all", mine.size()));
    }

    Object orderRemark(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> o = myOrder(r, me);
        if (o == null) {
            return State.err(30021, "no such order");
        }
        boolean note = r.action().contains("Note");
        if (r.str("remark").isEmpty()) {
            // The order screens cancel an order with an empty remark and confirm its receipt
            // with an empty note (search.CancelOrderThread, OrderConfirmThread).
            return note ? setOrderState(r, RECEIVED, HAS_SENT) : setOrderState(r, CANCELLED, WAIT_PAYMENT);
        }
        o.put(note ? "note" : "remark", r.str("remark"));
        return State.ok(null);
    }

    Object setOrderState(Request r, int to, int from) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> o = myOrder(r, me);
        if (o == null) {
            return State.err(30021, "no such order");
        }
        if (((Number) o.get("status")).intValue() != from) {
            return State.err(30022, "the order is " + STATE_NAMES[((Number) o.get("status")).intValue()]);
        }
        state(o, to);
        return State.ok(null);
    }

    /**
     * Payment parameters for the Alipay client. The stand-in pay service answers unpaid, so the
     * orders stay waiting for payment; a test may mark them paid with {@link #markPaid}.
     */
    Object alipayParams(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        double total = 0;
        for (String g : idList(r.get("order_guids"))) {
            Map<String, Object> o = State.find(orders, "order_guid", g);
            if (o == null || !o.get("uid").equals(me.get("uid"))) {
                return State.err(30021, "no such order: " + g);
            }
            if (((Number) o.get("status")).intValue() != WAIT_PAYMENT) {
                return State.err(30022, "the order is " + o.get("status_name"));
            }
            total += ((Number) o.get("is_deposit")).intValue() == 1 ? ((Number) o.get("deposit")).doubleValue()
                    : ((Number) o.get("total_price")).doubleValue();
        }
        String params = "partner=\"standin\"&out_trade_no=\"" + String.join(",", idList(r.get("order_guids")))
                + "\"&subject=\"order\"&total_fee=\"" + total + "\"";
        return State.ok(Json.obj("pay_params", params, "public_key", "", "sign", Integer.toHexString(params.hashCode())));
    }

    /** A test hook: the pay service confirms payment of an order. */
    public void markPaid(String orderGuid) {
        Map<String, Object> o = State.find(orders, "order_guid", orderGuid);
        if (o != null && ((Number) o.get("status")).intValue() == WAIT_PAYMENT) {
            state(o, WAIT_SENT);
        }
    }

    /** A test hook: the store sends an order. */
    public void markSent(String orderGuid) {
        Map<String, Object> o = State.find(orders, "order_guid", orderGuid);
        if (o != null && ((Number) o.get("status")).intValue() == WAIT_SENT) {
            state(o, HAS_SENT);
        }
    }

    // ---- refunds ----

    static final String[][] REFUND_STATES = {{"", "待处理", "请退货", "已退货", "退款成功", "拒绝退款", "已取消"},
        {"", "待处理", "请退货", "已退货", "退货成功", "拒绝退货", "已取消"}};

    /** A refund's status as {id: name} and the operations it offers (ids of bean.Operation). */
    static void refundState(Map<String, Object> into, Map<String, Object> refund) {
        int s = refund == null ? 0 : ((Number) refund.get("status")).intValue();
        boolean ret = refund != null && ((Number) refund.get("request_type")).intValue() == 2;
        // the ids the refund screens tell apart (order.OrderSalesReturnDetailActivity): b1x requested, b3x refused,
        // b11x refunded, with x 1 for a refund and 2 for a return; b50 return agreed, b70 goods sent back
        String id = s == 2 ? "b50" : s == 3 ? "b70" : "b" + new String[] {"", "1", "", "", "11", "3", "6"}[s] + (ret ? 2 : 1);
        into.put("status", s == 0 ? Json.obj() : Json.obj(id, REFUND_STATES[ret ? 1 : 0][s]));
        Map<String, Object> ops = Json.obj();
        if (s == 1 || s == 2) {
            ops.put("opb10", ret ? "取消退货" : "取消退款");
        }
        if (s == 5) {
            ops.put(ret ? "opb32" : "opb31", ret ? "修改退货" : "修改退款");
        }
        if (s == 2) {
            ops.put("opb50", "填写退货单");
        }
        into.put("operation", ops);
    }

    Map<String, Object> refundableJson(Map<String, Object> o, Map<String, Object> line, Request r) {
        Map<String, Object> refund = State.castMap(line.get("refund"));
        double paid = ((Number) line.get("prices")).doubleValue();
        Map<String, Object> m = Json.obj("order_guid", o.get("order_guid"), "goods_guid", line.get("guid"), "goods_title", line.get("title"),
                "goods_image", line.get("image"), "goods_price", line.get("price"), "goods_bid_price", line.get("price"),
                "goods_num", line.get("num"), "refundable_money", paid, "return_money", refund == null ? 0 : refund.get("request_money"),
                "time", refund == null ? MiscHandler.time(((Number) o.get("creat_time")).longValue()) : refund.get("request_time"),
                "store", o.get("store"));
        refundState(m, refund);
        // the store as bean.RefundableBean reads it, from the row itself (store_ keys), seen from where asked
        Map<String, Object> store = storeJson(store(o.get("sid")), r);
        for (String k : new String[] {"id", "name", "distance"}) {
            m.put("store_" + k, store.get(k));
        }
        return m;
    }

    /** Lines of paid orders that can still be refunded or returned. */
    Object refundable(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(me)) {
            int s = ((Number) o.get("status")).intValue();
            if (s == WAIT_SENT || s == HAS_SENT || s == RECEIVED) {
                for (Map<String, Object> line : State.castList(o.get("goods_list"))) {
                    Map<String, Object> f = State.castMap(line.get("refund"));
                    if (f == null || ((Number) f.get("status")).intValue() == 6) {
                        Map<String, Object> m = refundableJson(o, line, r);
                        // the goods' order state under the names the refund screens compare
                        // (order.GoodsClickListener, OrderRefundActivity)
                        m.put("status", Json.obj(String.valueOf(s), s == WAIT_SENT ? "已付款" : s == HAS_SENT ? "已发货" : "已收货"));
                        out.add(m);
                    }
                }
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)).get("list"));
    }

    Object requestedRefunds(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(me)) {
            for (Map<String, Object> line : State.castList(o.get("goods_list"))) {
                if (line.get("refund") != null) {
                    out.add(refundableJson(o, line, r));
                }
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }

    Map<String, Object> line(Request r, Map<String, Object> me) {
        Map<String, Object> o = myOrder(r, me);
        return o == null ? null : State.find(State.castList(o.get("goods_list")), "guid", r.str("goods_guid"));
    }

    /**
     * Refund states: 1 requested, 2 agreed (send the goods back), 3 goods sent back, 4 refunded, 5 refused, 6 cancelled.
     * Its times are dates, shown as they come (order.OrderSalesReturnDetailActivity, order.GoodsAdapter).
     */
    Object applyRefund(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> line = line(r, me);
        if (line == null) {
            return State.err(30030, "订单中没有该商品");
        }
        Map<String, Object> old = State.castMap(line.get("refund"));
        if (old != null && ((Number) old.get("status")).intValue() != 6 && r.num("reapply", 0) == 0) {
            return State.err(30031, "该商品已提交申请");
        }
        double max = ((Number) line.get("prices")).doubleValue();
        double money = r.dbl("request_money", max);
        if (money <= 0 || money > max) {
            return State.err(30032, "最多退款金额" + max + "元");
        }
        int type = r.num("request_type", 1);
        line.put("refund", Json.obj("status", 1, "request_type", type, "request_money", money,
                "request_reason", reasons(type).getOrDefault(r.str("reason"), r.str("reason")), "reason", r.str("reason"),
                "request_remark", r.str("remark"), "request_time", MiscHandler.time(State.now())));
        line.put("goods_status", Json.obj("6", "退款中"));
        return State.ok(null);
    }

    Object cancelRefund(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> line = line(r, me);
        if (line == null || line.get("refund") == null) {
            return State.err(30033, "没有退款/退货申请");
        }
        State.castMap(line.get("refund")).put("status", 6);
        line.put("goods_status", Json.obj());
        return State.ok(null);
    }

    Object refundDetail(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> line = line(r, me);
        if (line == null || line.get("refund") == null) {
            return State.err(30033, "no refund requested");
        }
        Map<String, Object> f = State.castMap(line.get("refund"));
        Map<String, Object> addr = State.castMap(myOrder(r, me).get("address"));
        Map<String, Object> d = new LinkedHashMap<>(f);
        d.put("money", f.get("request_money"));
        d.put("remark", f.get("request_remark"));
        d.put("reason_list", reasons(((Number) f.get("request_type")).intValue()));
        d.put("default_reason", f.get("reason"));
        refundState(d, f);
        d.put("buyer_nickname", me.get("nickname"));
        d.put("receiver", addr.get("name"));
        d.put("phone", addr.get("phone"));
        d.put("address", addr.get("full_address"));
        d.put("tips", "");
        return State.ok(d);
    }

    Object submitExpress(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        Map<String, Object> line = line(r, me);
        if (line == null || line.get("refund") == null) {
            return State.err(30033, "没有退款/退货申请");
        }
        if (r.str("express_number").isEmpty()) {
            return State.err(30034, "请输入物流单号");
        }
        Map<String, Object> f = State.castMap(line.get("refund"));
        if (((Number) f.get("status")).intValue() != 2) {
            return State.err(30035, "卖家尚未同意退货");
        }
        f.put("express_company", r.str("express_company"));
        f.put("express_number", r.str("express_number"));
        f.put("status", 3);
        return State.ok(null);
    }

    /**
     * A test hook: the store answers a refund or return: 2 agrees to take the goods back, 4 pays
     * the money back, 5 refuses (with a reason).
     */
    public void answerRefund(String orderGuid, String goodsGuid, int status, String reason) {
        Map<String, Object> o = State.find(orders, "order_guid", orderGuid);
        Map<String, Object> line = o == null ? null : State.find(State.castList(o.get("goods_list")), "guid", goodsGuid);
        if (line == null || line.get("refund") == null) {
            return;
        }
        Map<String, Object> f = State.castMap(line.get("refund"));
        f.put("status", status);
        if (status == 5) {
            f.put("refuse_reason", reason);
            f.put("refuse_time", MiscHandler.time(State.now()));
        } else if (status == 4) {
            f.put("return_money_time", MiscHandler.time(State.now()));
            f.put("finish_time", MiscHandler.time(State.now()));
            line.put("goods_status", Json.obj("7", "退款成功"));
        } else if (status == 2) {
            f.put("agree_return_remark", reason);
        }
    }

    // ---- points and redeem codes ----

    /** The rules, daily or for newcomers, each with status 1 when the user has had its points. */
    List<Map<String, Object>> rules(Request r, boolean daily) {
        Map<String, Object> me = st.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.list("score_rules")) {
            if (Boolean.valueOf(daily).equals(a.get("daily"))) {
                Map<String, Object> m = State.copy(a);
                m.put("status", me != null && st.done(me, a) ? 1 : 0);
                out.add(m);
            }
        }
        return out;
    }

    Object scoreHistory(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : st.pointsLog) {
            if (e.get("uid").equals(me.get("uid"))) {
                out.add(e);
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }

    /** Credits the points of a rule (action_id): once a day for daily rules, once for the others. */
    Object exchangeAction(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        if (st.rule(r.str("action_id")) == null) {
            return State.err(30040, "no such action");
        }
        return State.ok(Json.obj("get_points", st.award(me, r.str("action_id"))));
    }

    Object usablePoints(Request r) {
        Map<String, Object> me = st.user(r);
        return me == null ? State.NOT_LOGGED_IN : State.ok(Json.obj("usable_points", me.get("points")));
    }

    Object redeem(Request r) {
        Map<String, Object> me = st.user(r);
        if ("mobile_add_switch".equals(r.str("key"))) {
            // The design-request switch: on for the check without a code and for a voucher the user holds.
            return !r.has("exchange_code") || me != null && me.get("uid").equals(st.redeemed.get(r.str("exchange_code")))
                    ? State.ok(null) : State.err(30052, "该券不属于您");
        }
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        String code = r.has("exchange_code") ? r.str("exchange_code") : r.str("key");
        Map<String, Object> c = State.find(st.list("redeem_codes"), "exchange_code", code);
        if (c == null) {
            return State.err(30050, "兑换码无效");
        }
        if (st.redeemed.containsKey(code)) {
            return State.err(30051, "该兑换码已被使用");
        }
        st.redeemed.put(code, (String) me.get("uid"));
        return State.ok(c);
    }

    Object certificates(Request r) {
        Map<String, Object> me = st.user(r);
        if (me == null) {
            return State.NOT_LOGGED_IN;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : st.redeemed.entrySet()) {
            if (e.getValue().equals(me.get("uid"))) {
                out.add(State.find(st.list("redeem_codes"), "exchange_code", e.getKey()));
            }
        }
        return State.ok(State.page(out, r.num("page", 1), r.num("size", 20)));
    }
}

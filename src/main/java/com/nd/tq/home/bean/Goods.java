/*
 * Models one shop item and fills it from several differently shaped JSON payloads. The
 * two-argument constructor and the gen/analyze methods each map their own key names onto shared
 * fields. The inherited guid, name, image and cid fields are filled alongside this class's own.
 * Each parser overwrites only the fields it reads and leaves the rest as they were. Price data is
 * kept as a string unit price plus doubles for deposit, pay price and totals, and totalPrice() and
 * getTailPrice() derive amounts from price, num and payPrice on demand.
 */
package com.nd.tq.home.bean;

import com.nd.tq.home.crypto.DecimalMath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品数据实体类
 */
public class Goods extends Resource implements Serializable {
    public static final String TAG = "GoodsNew";
    private static final long serialVersionUID = 1L;

    /**
     * These are the values of the is_goods key; only 1 marks an item as a shop product, and any
     * other number leaves isGoods false.
     */
    public static final int NOT_GOODS = 0;
    public static final int GOODS = 1;

    /**
     * Read from sub_total_price by genFromGetShopCartList; it is unrelated to totalPrice(), which
     * computes price times num instead.
     */
    private double totalPrice;
    private double totalDeposit;
    private double totalTailPrice;
    private double deposit;//	定金
    /**
     * Set from left_price or the setter, but getTailPrice() recomputes and overwrites it whenever
     * its arithmetic succeeds.
     */
    private String tailPrice;//尾款单价
    public int num;//数量
    public String addTime;//加入时间

    public boolean isChoose;// 是否被选择
    private boolean isGoods; //是不是商城的产品

    private boolean has3d;

    public String remark;//	备注
    /**
     * Name-to-value pairs from the ext array. It stays null when the payload has no such array,
     * and a repeated name keeps its last value.
     */
    public HashMap<String, String> ext;

    /**
     * Taken from good_cartid in cart lists but from id in order confirmation data.
     */
    private String cartId;
    /**
     * The item's own guid, kept apart from the inherited guid, which the constructor and the cart,
     * order and goods-list parsers fill from resource_guid instead.
     */
    public String goodsGuid;
    public String price;
    /**
     * Unit amount already paid, read from pay_price; getTailPrice() subtracts num times this from
     * num times price.
     */
    private double payPrice;
    private double subtotalPrice;
    /**
     * statusId and status hold the first key of a goods_status object and its text, and only the
     * two order parsers set them.
     */
    private String statusId;
    private String status;
    /**
     * Nothing in this class writes it except the setter.
     */
    private int chooseNum;//选中数量

    public Store store;

    public Goods() {
    }

    public Goods(JSONObject root) {
        super(root);
    }

    /**
     * Fields are set after super(root), so these values replace any same field the parent
     * constructor filled. A null root returns right after super(root), leaving only what the
     * parent set.
     */
    public Goods(JSONObject root, int factor) {
        super(root);
        if (root == null)
            return;
        goodsGuid = root.optString("guid");
        guid = root.optString("resource_guid");
        price = root.optString("price");
        // With null as the fallback, desc is read only when remark is missing; an empty remark is
        // kept as is.
        remark = root.optString("remark", null);
        if (remark == null) {
            remark = root.optString("desc");
        }
        num = root.optInt("num", 0);
        addTime = root.optString("add_time");
        cid0 = root.optInt("cid0");
        cid1 = root.optInt("cid1");
        cid2 = root.optInt("cid2");
        isChoose = root.optInt("is_choose", 0) != 0;
        // optDouble yields NaN when the key is missing or not numeric, and needDeposit() treats
        // NaN as no deposit.
        deposit = root.optDouble("deposit");
        isGoods = root.optInt("is_goods") == GOODS;
        JSONArray array = root.optJSONArray("ext");
        if (array != null) {
            ext = new HashMap();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);
                if (jo == null) {
                    continue;
                }
                ext.put(jo.optString("name"), jo.optString("value"));
            }
        }
        // A Store is built even when the store key is absent, so this constructor never leaves
        // store null.
        JSONObject storeJo = root.optJSONObject("store");
        store = new Store(storeJo);
    }

    /**
     * 构建套组内商品数据
     */
    public static Goods fromSet(String goodsGuid, String goodsName, String price, String imageUrl) {
        Goods goods = new Goods();
        goods.setGuid(goodsGuid);
        goods.setPrice(price);
        goods.setName(goodsName);
        goods.setImage(imageUrl);
        goods.setGoods(true);
        return goods;
    }

    /**
     * 解析来自产品（套组查看、相似产品）列表
     */
    private void analyzeFromSimilarList(JSONObject goodsJo) {
        guid = goodsJo.optString("guid");
        name = goodsJo.optString("title");
        image = goodsJo.optString("image");
        price = goodsJo.optString("price");
        isGoods = goodsJo.optInt("is_goods") == GOODS;
        images = new ArrayList();
        images.add(image);
    }

    /**
     * Fills cart fields in place without clearing others, so fields this payload lacks keep
     * earlier values; sub_total_price lands in totalPrice.
     */
    public void genFromGetShopCartList(JSONObject gJo) {
        this.cartId = gJo.optString("good_cartid");//购物车id
        this.goodsGuid = gJo.optString("guid");//商品guid
        this.num = gJo.optInt("num");//数量
        this.cid0 = gJo.optInt("cid0");
        this.cid1 = gJo.optInt("cid1");
        this.cid2 = gJo.optInt("cid2");
        this.image = gJo.optString("image");//图片guid
        this.name = gJo.optString("title");
        this.color = gJo.optString("color");
        this.price = gJo.optString("price");//单价
        this.deposit = gJo.optDouble("deposit");
        this.payPrice = gJo.optDouble("pay_price");
        this.totalPrice = gJo.optDouble("sub_total_price");
        this.guid = gJo.optString("resource_guid");
    }

    private void genFromGoodsList(JSONObject gJo) {
        // init runs first, so any field it also sets, guid for instance, ends up with the value
        // assigned below.
        super.init(gJo);
        this.goodsGuid = gJo.optString("guid");//商品guid
        this.guid = gJo.optString("resource_guid");
        this.price = gJo.optString("sale_price");//单价
        this.remark = gJo.optString("remark", null);//备注
        if (this.remark == null) {
            this.remark = gJo.optString("desc");
        }
        this.num = gJo.optInt("num");//数量
        this.addTime = gJo.optString("add_time");
        this.isChoose = gJo.optInt("is_choose") == 0 ? false : true;// 是否被选择
        this.deposit = gJo.optDouble("deposit");
        JSONObject so = gJo.optJSONObject("store");
        this.store = new Store(so);
    }

    private void genFromConfirmOrder(JSONObject gJo) {
        this.cartId = gJo.optString("id");//购物车id
        String shopId = gJo.optString("sid");
        //商家信息
        this.store = new Store();
        this.store.setId(shopId);

        this.goodsGuid = gJo.optString("guid");//商品guid
        this.num = gJo.optInt("num");//数量
        this.remark = gJo.optString("remark");
        // The images key is read as a single string and wrapped into a one-element images list.
        this.image = gJo.optString("images");//图片guid
        this.images = new ArrayList<String>();
        this.images.add(this.image);
        this.name = gJo.optString("title");
        this.price = gJo.optString("price");//单价
        this.color = gJo.optString("color");
        this.deposit = gJo.optDouble("deposit");
        this.guid = gJo.optString("resource_guid");
        // Per-line totals come from the plural keys deposits, left_prices and prices.
        this.totalDeposit = gJo.optDouble("deposits");
        this.tailPrice = gJo.optString("left_price");
        this.totalTailPrice = gJo.optDouble("left_prices");
        this.subtotalPrice = gJo.optDouble("prices");
    }

    private void genFromGetOrderInfo(JSONObject resultJo) {
        this.goodsGuid = resultJo.optString("guid");//商品guid
        this.price = resultJo.optString("good_bid_price");
        this.num = resultJo.optInt("num", 0);
        this.deposit = resultJo.optDouble("good_bid_deposit");
        this.name = resultJo.optString("title");
        this.color = resultJo.optString("color");
        this.size = resultJo.optString("size");
        this.image = resultJo.optString("image");
        this.guid = resultJo.optString("resource_guid");
        this.images = new ArrayList<String>();
        this.images.add(this.image);
        // Only the first key the iterator yields is used: {"2":"shipped"} gives statusId "2" and
        // status "shipped". An empty object leaves both unchanged.
        JSONObject status = resultJo.optJSONObject("goods_status");
        if (status != null) {
            Iterator<String> it = status.keys();
            if (it.hasNext()) {
                this.statusId = it.next();
                this.status = status.optString(statusId);
            }
        }
    }

    private void genFromGetOrderList(JSONObject gJo) {
        this.goodsGuid = gJo.optString("guid");//商品guid
        this.price = gJo.optString("good_bid_price");
        this.num = gJo.optInt("num", 0);
        this.cid0 = gJo.optInt("cid0");
        this.cid1 = gJo.optInt("cid1");
        this.cid2 = gJo.optInt("cid2");
        this.deposit = gJo.optDouble("good_bid_deposit");
        this.name = gJo.optString("title");
        this.color = gJo.optString("color");
        this.size = gJo.optString("size");
        this.image = gJo.optString("image");
        this.guid = gJo.optString("resource_guid");
        this.images = new ArrayList<String>();
        this.images.add(this.image);
        // Uses the same status extraction as genFromGetOrderInfo; this variant also reads the
        // three category ids.
        JSONObject status = gJo.optJSONObject("goods_status");
        if (status != null) {
            Iterator<String> it = status.keys();
            if (it.hasNext()) {
                this.statusId = it.next();
                this.status = status.optString(statusId);
            }
        }
    }

    private void genFromGetGoodsList(JSONObject gJo) {
        super.init(gJo);
        // Unlike genFromGoodsList, the item guid comes from goods_guid, and the inherited guid is
        // not assigned here, so it keeps its value after init.
        this.goodsGuid = gJo.optString("goods_guid");//商品guid
        this.price = gJo.optString("sale_price");//单价
        this.remark = gJo.optString("remark", null);//备注
        if (this.remark == null) {
            this.remark = gJo.optString("desc");
        }
        this.num = gJo.optInt("num");//数量
        this.addTime = gJo.optString("add_time");
        this.isChoose = gJo.optInt("is_choose") == 0 ? false : true;// 是否被选择
        this.deposit = gJo.optDouble("deposit");
        JSONObject so = gJo.optJSONObject("store");
        this.store = new Store(so);
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public boolean isChoose() {
        return this.isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    /**
     * Anything below 0.00001 counts as zero, so 0, negatives and NaN all mean no deposit: 50.0
     * gives true, 0.000005 gives false.
     */
    public boolean needDeposit() {
        return !(Double.isNaN(deposit) || deposit < 0.00001);
    }

    /**
     * An unparsable or null price falls back to 0, giving "0.0"; price "12.5" with num 3 gives
     * "37.5".
     */
    public String totalPrice() {
        double p = 0;
        try {
            p = Double.parseDouble(price);

        } catch (Exception e) {
        }
        return String.valueOf(p * num);
    }

    public double getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(double totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    /**
     * Returns the stored server subtotal, not the computed totalPrice() string.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Recomputes num × price − num × payPrice with DecimalMath and stores the result in tailPrice;
     * for num 2, price "100" and payPrice 30 that is 200 − 60 = 140. If any step throws, for
     * example on a non-numeric price, the previous tailPrice is returned unchanged.
     */
    public String getTailPrice() {
        try {
            tailPrice = String.valueOf(DecimalMath.subtract2(DecimalMath.multiply2(String.valueOf(num), price), DecimalMath.multiply2(String.valueOf(num), String.valueOf(payPrice))));
        } catch (Throwable e) {
        }
        return tailPrice;
    }

    public void setTailPrice(String tailPrice) {
        this.tailPrice = tailPrice;
    }

    public double getTotalTailPrice() {
        return totalTailPrice;
    }

    public void setTotalTailPrice(double totalTailPrice) {
        this.totalTailPrice = totalTailPrice;
    }

    public String getCartId() {
        return this.cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getPrice() {
        return price;//此处保存的是商品的实际价格，如果想要显示的是用户支付的价格，请使用 getPayPrice();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getPayPrice() {
        return this.payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getSubtotalPrice() {
        return this.subtotalPrice;
    }

    public void setSubtotalPrice(double subtotalPrice) {
        this.subtotalPrice = subtotalPrice;
    }

    public boolean isGoods() {
        return isGoods;
    }

    public void setGoods(boolean isGoods) {
        this.isGoods = isGoods;
    }


    public String getGoodsGuid() {
        return this.goodsGuid;
    }

    public void setGoodsGuid(String goodsGuid) {
        this.goodsGuid = goodsGuid;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public boolean has3d() {
        return has3d;
    }

    public void setHas3d(boolean has3d) {
        this.has3d = has3d;
    }
	
	
	
}

/*
 * Holds one row of the refund screens: either an item that can still be refunded or a refund
 * already requested. analyzeFromRefundableList and analyzeFromRequestedList read the same goods,
 * order, price and status fields but differ in the rest. The first reads time and
 * refundable_money; the second reads return_money and the operation map. Each builds its Store by
 * handing the same JSON to ReflectJsonBeanFactory together with a method name equal to its own
 * name. Neither parser fills reapply, requestType, requestReason, remark or the express fields;
 * those come in through their setters.
 */
package com.nd.tq.home.bean;

import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 可申请退款和已申请的列表项
 */
public class RefundableBean implements Serializable {
    private static final long serialVersionUID = -6237885660801118757L;
    /**
     * Kept as the string the server sent; neither parser converts it to a number.
     */
    protected String refundableMoney;//可退金额
    private int reapply;//可重新申请退款的
    private int requestType;//已申请的
    /**
     * Read with optDouble, so a missing return_money yields NaN rather than 0; unlike
     * refundableMoney, this amount is held as a double.
     */
    private double requestMoney;//已申请的
    private String requestReason;//已申请的
    private List operations;//可执行的操作(Operation),已申请的
    private String remark;//已申请的
    private String expressCompany;//已申请的,退货时有此项
    private String otherExpressCompany;//第三方快递公司名字,已申请的,退货时有此项
    private String expressNumber;//已申请的，退货时有此项
    private String expressType;//快递方式,已申请的，退货时有此项

    //注:以下是基本属性
    protected String orderId;//订单id
    protected Store store;
    protected String goodsGuid;//商品id
    /**
     * Neither parser here sets guid; it is filled through setGuid.
     */
    protected String guid;// 评论时要用的id
    protected String name;//商品名
    protected String imgUrl;//商品图片
    protected String price;
    protected String bidPrice;
    /**
     * optInt gives 0 when goods_num is missing.
     */
    protected int num;//数量
    protected String time;//时间戳
    protected String status;//状态名
    protected String statusId;
    private void analyzeFromRefundableList(JSONObject jo)
    {
        // Store is parsed from the whole row object, not from a nested store object.
        store =(Store)ReflectJsonBeanFactory.getInstance().newFromMethod(jo,Store.class, "analyzeFromRefundableList");
        orderId =jo.optString("order_guid");
        goodsGuid =jo.optString("goods_guid");
        name =jo.optString("goods_title");
        imgUrl =jo.optString("goods_image");
        price =jo.optString("goods_price");
        num =jo.optInt("goods_num");
        bidPrice =jo.optString("goods_bid_price");
        time =jo.optString("time");
        refundableMoney =jo.optString("refundable_money");
        JSONObject other=jo.optJSONObject("status");
        // Only the first key of the status object is used, as statusId, with its value as status.
        // The hasNext check leaves both unchanged when the object is empty, and both also keep
        // their old values when there is no status object.
        if(other!=null)
        {
            Iterator<String> it=other.keys();
            if(it.hasNext()){
                statusId=it.next();
                status=other.optString(statusId);
            }
        }
    }
    private void analyzeFromRequestedList(JSONObject jo)
    {
        // Passes this method's own name, so Store is asked for the parse that matches the
        // requested list rather than the refundable list.
        store =(Store)ReflectJsonBeanFactory.getInstance().newFromMethod(jo,Store.class, "analyzeFromRequestedList");
        orderId =jo.optString("order_guid");
        goodsGuid =jo.optString("goods_guid");
        name =jo.optString("goods_title");
        imgUrl =jo.optString("goods_image");
        price =jo.optString("goods_price");
        num =jo.optInt("goods_num");
        bidPrice =jo.optString("goods_bid_price");
        requestMoney =jo.optDouble("return_money");
        JSONObject other=jo.optJSONObject("status");
        if(other!=null)
        {
            Iterator<String> it=other.keys();
            if(it.hasNext()){
                statusId=it.next();
                status=other.optString(statusId);
            }
        }
        // Each key becomes one Operation whose id is the key and whose name is the value; for
        // example, {"x":"y"} gives one Operation with id x and name y. operations stays null when
        // the object is absent.
        other=jo.optJSONObject("operation");
        if(other!=null)
        {
            Iterator<String> it=other.keys();
            operations=new ArrayList();
            while(it.hasNext()){
                Operation operation = new Operation();
                String id=it.next();
                String value=other.optString(id);
                operation.setOperationId(id);
                operation.setOperationName(value);
                operations.add(operation);
            }
        }
    }
    public String getBidPrice() {
        return bidPrice;
    }
    public String getExpressCompany() {
        return expressCompany;
    }
    public String getExpressNumber() {
        return expressNumber;
    }
    public String getExpressType() {
        return expressType;
    }
    public String getGoodsGuid() {
        return goodsGuid;
    }

    public String getGuid() {
        return guid;
    }

    public String getImgUrl() {
        return imgUrl;
    }
    public String getName() {
        return name;
    }
    public int getNum() {
        return num;
    }

    public List getOperations() {
        return operations;
    }
    public String getOrderId() {
        return orderId;
    }
    public String getOtherExpressCompany() {
        return otherExpressCompany;
    }
    public String getPrice() {
        return price;
    }
    public int getReapply() {
        return reapply;
    }
    public String getRefundableMoney() {
        return refundableMoney;
    }
    public String getRemark() {
        return remark;
    }
    public double getRequestMoney() {
        return requestMoney;
    }
    public String getRequestReason() {
        return requestReason;
    }
    public int getRequestType() {
        return requestType;
    }
    public String getStatus() {
        return status;
    }
    public String getStatusId() {
        return statusId;
    }
    public Store getStore() {
        return store;
    }
    public String getTime() {
        return time;
    }
    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }
    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }
    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }
    public void setGoodsGuid(String goodsGuid) {
        this.goodsGuid = goodsGuid;
    }
    public void setGuid(String guid) {
        this.guid = guid;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setOperations(List operations) {
        this.operations = operations;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setOtherExpressCompany(String otherExpressCompany) {
        this.otherExpressCompany = otherExpressCompany;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setReapply(int reapply) {
        this.reapply = reapply;
    }
    public void setRefundableMoney(String refundableMoney) {
        this.refundableMoney = refundableMoney;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRequestMoney(double requestMoney) {
        this.requestMoney = requestMoney;
    }
    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
    public void setStore(Store store) {
        this.store = store;
    }
    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Holds one refund case for display: the buyer's request, the seller's refusal, the agreed return
 * address and contact, the current status and the operations offered. Two private parsers fill it
 * from JSON. analyseFromRefundDetail runs base for the request, status and operation fields, then
 * reads the refusal, return and finish fields. analyzeFromLastRequest reads a request under its
 * own key names and resolves the reason choices through KeyName. Both parsers write requestMoney
 * and requestRemark, so whichever runs last decides those values. Missing string keys become empty
 * strings through optString, not null.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 此对象包含申请退款和协商地址
 */
public class RefundDetailBean implements Serializable {
    private static final long serialVersionUID = -4503650316882216027L;
    /**
     * Status ids to compare with statusId, which base takes from the key of the JSON status
     * object.
     */
    public static final String ON_REFUND_APPLYING="b11";//"待处理"
    public static final String ON_RETURN_APPLYING="b12";//"待处理"
    public static final String REFUSE_REFUND="b31";//"拒绝退款"
    public static final String REFUSE_RETURN="b32";//"拒绝退货"
    public static final String PLEASE_RETURN="b50";//"请退货"
    public static final String RETURN_SUCCESS="b112";//"退货成功"
    public static final String REFUND_SUCCESS="b111";//"退款成功"
    public static final String ON_PROCESSING="b70";
    private String nickname;//买家的昵称
    private String requestMoney;//申请金额
    private String requestTime;//申请时间戳
    private String requestRemark;//退款协商buyer说明
    private String requestReason;//退款协商buyer选原因
    /**
     * Raw list holding the reason names returned by KeyName; it stays null until
     * analyzeFromLastRequest finds a reason_list.
     */
    private List requestReasons;//退款协商buyer可选原因集合
    private String refuseReason;//退款协商seller选原因
    private String refuseRemark;//退款协商seller说明
    private String refuseTime;//申请拒绝的时间
    private String returnMoneyTime;//退款时间戳
    private String address;//协商地址
    private String receiver;//收件人
    private String phone;//联系电话
    private String agreeReturnRemark;//退货协商buyer需要退哪些东西
    private String finishTime;
    private String status;//状态名
    private String statusId;//状态id
    /**
     * Raw list of Operation objects, one per key of the JSON operation object; it stays null when
     * that object is absent.
     */
    private List operations;//可执行的操作(Operation)
    
    /**
     * Read with optInt, so a missing request_type gives 0; it also selects the reason set passed
     * to KeyName.
     */
    private int requestType;
    private String tips;
    private void analyseFromRefundDetail(JSONObject jo)
    {
        // Runs first so the shared request, status and operation fields are in place before the
        // refusal and return fields are added.
        base(jo);
        refuseReason =jo.optString("refuse_reason");
        refuseRemark =jo.optString("refuse_remark");
        refuseTime =jo.optString("refuse_time");
        returnMoneyTime =jo.optString("return_money_time");
        address =jo.optString("address");
        receiver =jo.optString("receiver");
        phone =jo.optString("phone");
        agreeReturnRemark =jo.optString("agree_return_remark");
        finishTime = jo.optString("finish_time");
    }
    private void base(JSONObject jo)
    {
        nickname =jo.optString("buyer_nickname");
        requestMoney =jo.optString("request_money");
        requestTime =jo.optString("request_time");
        requestRemark =jo.optString("request_remark");
        requestReason =jo.optString("request_reason");
        tips = jo.optString("tips");
        // The status object is read as a single pair: its first key becomes the id and that key's
        // value the display name, so {"b50":"请退货"} gives statusId b50 and status 请退货. Without a
        // status object, both fields keep their earlier values.
        JSONObject other=jo.optJSONObject("status");
        if(other!=null)
        {
            Iterator<String> it=other.keys();
            statusId=it.next();
            status=other.optString(statusId);
        }
        // Each key/value pair becomes one Operation, with the id taken from the key and the name
        // from the value, in the order the key iterator yields them; a fresh list replaces any
        // earlier one.
        other=jo.optJSONObject("operation");
        if(other!=null)
        {
            operations=new ArrayList();
            Iterator<String> it=other.keys();
            while(it.hasNext())
            {
                String id=it.next();
                String value=other.optString(id);
                Operation operation = new Operation();
                operation.setOperationId(id);
                operation.setOperationName(value);
                operations.add(operation);
            }
        }
    }
    private void analyzeFromLastRequest(JSONObject o)
    {
        requestType=o.optInt("request_type");
        // Uses the keys money and remark rather than request_money and request_remark, and
        // overwrites whatever base stored.
        requestMoney =o.optString("money");
        requestRemark =o.optString("remark");
        JSONObject other=o.optJSONObject("reason_list");
        if(other!=null)
        {
            // The reason table depends on requestType; when KeyName returns null, requestReasons
            // and requestReason keep their previous values.
            KeyName kn=KeyName.getReturnReason(requestType,other);
            if(kn!=null){
                requestReasons=kn.getNames();
                // default_reason holds an id, which is translated here to its display name.
                requestReason=kn.getNameById(o.optString("default_reason"));
            }
        }
    }
    public String getAddress() {
        return address;
    }
    public String getAgreeReturnRemark() {
        return agreeReturnRemark;
    }
    public String getFinishTime() {
        return finishTime;
    }
    public String getNickname() {
        return nickname;
    }

    public List getOperations() {
        return operations;
    }
    public String getPhone() {
        return phone;
    }
    public String getReceiver() {
        return receiver;
    }
    public String getRefuseReason() {
        return refuseReason;
    }
    public String getRefuseRemark() {
        return refuseRemark;
    }
    public String getRefuseTime() {
        return refuseTime;
    }
    public String getRequestMoney() {
        return requestMoney;
    }
    public String getRequestReason() {
        return requestReason;
    }
    public List getRequestReasons() {
        return requestReasons;
    }
    public String getRequestRemark() {
        return requestRemark;
    }
    public String getRequestTime() {
        return requestTime;
    }
    public int getRequestType() {
        return requestType;
    }
    public String getReturnMoneyTime() {
        return returnMoneyTime;
    }
    public String getStatus() {
        return status;
    }
    public String getStatusId() {
        return statusId;
    }
    public String getTips() {
        return tips;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAgreeReturnRemark(String agreeReturnRemark) {
        this.agreeReturnRemark = agreeReturnRemark;
    }
    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setOperations(List operations) {
        this.operations = operations;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
    public void setRefuseRemark(String refuseRemark) {
        this.refuseRemark = refuseRemark;
    }
    public void setRefuseTime(String refuseTime) {
        this.refuseTime = refuseTime;
    }
    public void setRequestMoney(String requestMoney) {
        this.requestMoney = requestMoney;
    }
    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }
    public void setRequestReasons(List requestReasons) {
        this.requestReasons = requestReasons;
    }
    public void setRequestRemark(String requestRemark) {
        this.requestRemark = requestRemark;
    }
    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
    public void setReturnMoneyTime(String returnMoneyTime) {
        this.returnMoneyTime = returnMoneyTime;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
}

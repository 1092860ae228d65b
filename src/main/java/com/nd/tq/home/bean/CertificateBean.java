/*
 * Holds one voucher record: id, name, worth, exchange code, validity window and type. The private
 * parser maps the server's keys onto these fields, for example exchange_id to id, and the setters
 * let callers build or edit a record directly.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CertificateBean implements Serializable {
    private static final long serialVersionUID = -3903340900153096139L;

    /**
     * Filled from the exchange_id key, not from a key named id.
     */
    private String id;
    private String name;// 名称
    private String worth;// 价值
    private String exchangeCode;// 兑换码
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private int type;// 类别

    /**
     * Uses optString and optInt, so a missing key gives an empty string or 0 instead of an error.
     * start_time and end_time are kept as the received strings, with no date parsing.
     */
    private void analyzeFromDesignCerfiticateList(JSONObject jo) {
        id = jo.optString("exchange_id");
        name = jo.optString("name");
        type = jo.optInt("type");
        worth = jo.optString("worth");
        exchangeCode = jo.optString("exchange_code");
        startTime = jo.optString("start_time");
        endTime = jo.optString("end_time");

    }

    public String getEndTime() {
        return endTime;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public String getWorth() {
        return worth;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

}

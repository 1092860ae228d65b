/*
 * Carries the three values a payment call needs from the server: the payment parameter string, a
 * public key and a signature.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AlipayBean implements Serializable {

    private static final long serialVersionUID = -7467629755558317353L;
    private String payInfo; // 支付参数字符串
    private String publicKey;// 公钥
    private String sign;// 签名

    /**
     * Leaves every field null until the setters fill them.
     */
    public AlipayBean() {

    }

    /**
     * optString gives an empty string for a missing key, so a partial response still builds an
     * object; callers must check for empty values.
     */
    public AlipayBean(JSONObject jo) {
        payInfo = jo.optString("pay_params");
        publicKey = jo.optString("public_key");
        sign = jo.optString("sign");
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSign() {
        return sign;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}

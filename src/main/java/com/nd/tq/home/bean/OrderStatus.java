/*
 * Defines order status codes as string constants and holds order counts by status, which the
 * private parser below fills from a JSON object.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderStatus implements Serializable {
	/** 订单取消 */
	public static final String ORDER_SHUTDOWN = "-1";
	/** 待付款 */
	public static final String PENDING_PAYMENT = "a10";
	/** 待付定金 */
	public static final String TO_PAY_DEPOSIT = "a20";
	/** 已付定金 */
	public static final String THE_DEPOSIT_PAID = "a30";
	/** 卖家备货 */
	public static final String THE_SELLER_STOCKING = "a40";
	/** 待发货 */
	public static final String TO_BE_SHIPPED = "a60";
	/** 已发货 */
	public static final String SHIPPED = "a70";
	/** 配送完成 */
	public static final String COMPLETE_DELIVERY = "a50";
	/** 订单完成 */
	public static final String THE_ORDER_COMPLETE = "a80";
	/** 退款退货 */
	public static final String RETURN_REFUND = "a90";
	private static final long serialVersionUID = -585858162549039770L;
	/**
	 * Counts default to 0 and are set through the setters or the parser below.
	 */
	private int numOfAll;
	private int numOfHasSent;
	private int numOfRefund;
	private int numOfWaitPayment;
	private int numOfWaitSent;

	/**
	 * optInt gives 0 for a missing or non-numeric key, so absent counts read as 0. numOfRefund is
	 * not read here and keeps its value. A null source throws NullPointerException.
	 */
	private void genFromGetOrderState(JSONObject source) {
		this.numOfWaitPayment = source.optInt("wait_payment");
		this.numOfWaitSent = source.optInt("wait_sent");
		this.numOfHasSent = source.optInt("has_sent");
		this.numOfAll = source.optInt("all");
	}

	public int getNumOfAll() {
		return this.numOfAll;
	}

	/**
	 * Reads numOfHasSent, which the parser fills from has_sent.
	 */
	public int getNumOfHasSend() {
		return this.numOfHasSent;
	}

	/**
	 * Set only through setNumOfRefund, since the parser skips it.
	 */
	public int getNumOfRefund() {
		return this.numOfRefund;
	}

	public int getNumOfWaitPayment() {
		return this.numOfWaitPayment;
	}

	public int getNumOfWaitSent() {
		return this.numOfWaitSent;
	}

	public void setNumOfAll(int numOfAll) {
		this.numOfAll = numOfAll;
	}

	public void setNumOfHasSend(int numOfHasSend) {
		this.numOfHasSent = numOfHasSend;
	}

	public void setNumOfRefund(int numOfRefund) {
		this.numOfRefund = numOfRefund;
	}

	public void setNumOfWaitPayment(int numOfWaitPayment) {
		this.numOfWaitPayment = numOfWaitPayment;
	}

	public void setNumOfWaitSent(int numOfWaitSent) {
		this.numOfWaitSent = numOfWaitSent;
	}
}

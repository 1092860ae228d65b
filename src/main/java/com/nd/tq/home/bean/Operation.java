/*
 * Names the operation codes an order can offer as string constants, and holds one operation as a
 * pair of id and display name, each set only through its setter.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class Operation implements Serializable {
	private static final long serialVersionUID = 3416293098113479684L;
	/** 申请仲裁 */
	public static final String APPLY_FOR_ARBITRATION = "op70";
	/** 申请退款 */
	public static final String APPLY_FOR_REFUND = "op60";
	/** 申请退尾货款 */
	public static final String APPLY_FOR_RETREAT_TAIL_SECTION = "op40";
	/** 取消退款 */
	public static final String CANCEL_REFUND = "opb10";	
	/** 取消退货 */
	public static final String CANCEL_RETURN_GOODS = "opb10";
	/** 取消订单 */
	public static final String CANCEL_ORDER = "op10";
	/** 确认收货 */
	public static final String CONFIRM_RECEIPT = "op90";
	/** 评价 */
	public static final String EVALUATION = "op100";
	/** 修改退款 */
	public static final String MODIFY_REFUND = "opb31";
	/** 修改退货 */
	public static final String MODIFY_RETURN_GOODS = "opb32";
	/** 支付 */
	public static final String PAYMENT = "op50";
	/** 支付尾款 */
	public static final String PAYMENT_TAIL_SECTION = "op30";
	/** 支付定金 */
	public static final String PAY_DEPOSIT = "op20";
	/** 退货 */
	public static final String RETURN_GOODS = "op80";
	/** 退货退款订单签收*/
	public static final String SIGN_RETURN_GOODS_ORDER = "opb50";
	/**
	 * Nothing here checks the value against the constants. CANCEL_REFUND and CANCEL_RETURN_GOODS
	 * share the code opb10, so that code matches both.
	 */
	private String operationId;
	private String operationName;
	public String getOperationId() {
		return operationId;
	}
	public String getOperationName() {
		return operationName;
	}
	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
	
}

/*
 * Turns one order JSON object into plain fields, a store, a list of goods and a list of operation
 * buttons. The public constructor and each private gen method pass their own name to a single
 * parser. The parser hands that same name to the reflective bean factory for every goods entry, so
 * goods are parsed by the method that matches the order's source.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单：一个店铺的商品，定金/全款，操作按钮 (Operation)
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String orderTime;
	private String remark;
	private String price;
	private Store store;
	private boolean deposit;
	private double orderDeposit;
	private double orderSubtotal;
	private String status;
	private String depositPrice;
	private String tailPrice;
	private List<Goods> goodsList;
	private List<Operation> operations;

	public OrderBean() {
	}

	/**
	 * 旧订单列表 (getOrderNewList) 的条目
	 */
	public OrderBean(JSONObject json) {
		genFromGetOrderList(json);
	}

	private void parse(JSONObject json, String goodsMethod) {
		id = json.optString("order_guid");
		orderTime = json.optString("creat_time");
		remark = json.optString("remark");
		price = json.optString("price");
		deposit = json.optInt("is_deposit") == 1;
		// The numeric totals default to 0 when missing or not numeric, while the price strings
		// default to empty.
		orderDeposit = json.optDouble("deposits", 0);
		orderSubtotal = json.optDouble("prices", 0);
		depositPrice = json.optString("deposit_price");
		tailPrice = json.optString("left_price");
		JSONObject state = json.optJSONObject("order_status");
		// The status is the value under the first key the iterator gives, e.g. {"k":"v"} yields
		// "v"; with an empty or missing object, status stays null.
		if (state != null && state.keys().hasNext()) {
			status = state.optString(state.keys().next());
		}
		JSONObject storeJo = json.optJSONObject("store");
		// Without a nested store object the order object itself is read, and there Store looks
		// first for store_-prefixed keys.
		store = storeJo != null ? new Store(storeJo) : new Store(json);
		// goodsList is always a list, empty when goods_list is missing, whereas operations stays
		// null when there is no operation object.
		goodsList = new ArrayList<Goods>();
		JSONArray array = json.optJSONArray("goods_list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				goodsList.add((Goods) ReflectJsonBeanFactory.getInstance().newFromMethod(array.optJSONObject(i),
						Goods.class, goodsMethod));
			}
		}
		JSONObject operation = json.optJSONObject("operation");
		if (operation != null) {
			operations = new ArrayList<Operation>();
			// Each key becomes an operation id and its value the displayed name, e.g. {"k":"Name"}
			// gives one Operation with id k and name Name.
			Iterator<String> it = operation.keys();
			while (it.hasNext()) {
				Operation op = new Operation();
				String key = it.next();
				op.setOperationId(key);
				op.setOperationName(operation.optString(key));
				operations.add(op);
			}
		}
	}

	private void genFromGetOrderList(JSONObject json) {
		parse(json, "genFromGetOrderList");
	}

	private void genFromGetOrderInfo(JSONObject json) {
		parse(json, "genFromGetOrderInfo");
	}

	/**
	 * 确认订单：按店铺分组的待下单商品
	 */
	private void genFromConfirmOrder(JSONObject json) {
		parse(json, "genFromConfirmOrder");
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getOrderTime() { return orderTime; }
	public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getPrice() { return price; }
	public Store getStore() { return store; }
	public boolean isDeposit() { return deposit; }
	public double getOrderDeposit() { return orderDeposit; }
	public double getOrderSubtotal() { return orderSubtotal; }
	public List<Goods> getGoodsList() { return goodsList; }
	public List<Operation> getOperations() { return operations; }
	public String getStatus() { return status; }
	public String getDepositPrice() { return depositPrice; }
	public String getTailPrice() { return tailPrice; }
}

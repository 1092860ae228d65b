/*
 * Cart entry for one store: the store plus the list of goods taken from it. Two parsers read the
 * same goods_list key in different ways. JsonToBean builds the Store and each Goods inline, field
 * by field. genFromGetShopCartList hands the Store to ReflectJsonBeanFactory's named method and
 * each item to Goods.genFromGetShopCartList. totalPrice, total, totalPage and checked are set only
 * through setters.
 */
package com.nd.tq.home.bean;

import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCartBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private Store store;
	private List<Goods> goodsList;
	
	private String id;
	/**
	 * 该店铺所有商品的总价
	 * */
	private String totalPrice;
	private String total;
	
	private int totalPage;
	
	private boolean checked;
	
	/**
	 * A null json leaves every field unchanged. goodsList stays null when goods_list is missing,
	 * and becomes an empty list when goods_list is present but empty.
	 */
	public void JsonToBean(JSONObject json){
		if(json != null){
			store = new Store(json);
			id = json.optString("id");
		    JSONArray array = json.optJSONArray("goods_list");
		    if(array != null ){
		    	goodsList = new ArrayList<>();
		    	for(int j = 0; j < array.length(); j++){
		    		JSONObject jsono = array.optJSONObject(j);
		    		Goods good = new Goods();
		    		good.addTime = jsono.optString("add_time");
		    		good.goodsGuid = jsono.optString("guid");
		    		good.guid = jsono.optString("resource_guid");
		    		good.cid0 = jsono.optInt("cid0");
		    		good.cid1 = jsono.optInt("cid1");
		    		good.cid2 = jsono.optInt("cid2");
		    		JSONArray image = jsono.optJSONArray("image");
		    		// images is always a list, possibly empty, so the size check below is enough.
		    		good.images = new ArrayList<>();
		    		if(image != null && image.length()>0){
		    			for (int i = 0; i < image.length(); i++) {
		    				good.images.add(image.optString(i));
						}
		    		}
		    		if(good.images.size()>0){
		    			// The last image becomes the main one: ["a","b","c"] gives "c".
		    			good.image = good.images.get(good.images.size()-1);
		    		}
		    		good.name = jsono.optString("name");
		    		good.num = jsono.optInt("num");
		    		good.price = jsono.optString("price");
		    		good.remark = jsono.optString("remark");
		    		JSONArray spec = jsono.optJSONArray("spec");
		    		// spec can be an array or an object. optJSONArray and optJSONObject return
		    		// null for the other shape, so at most one branch sets specName.
		    		if(spec != null && spec.length()>0){
		    			good.specName = spec.optJSONObject(0).optString("spec");
		    		}
		    		JSONObject specObject = jsono.optJSONObject("spec");
		    		if(specObject != null){
		    			good.specName = specObject.optString("re_color_tag");
		    		}
		    		goodsList.add(good);
		    	}
		    }
		}
	}
	
	/**
	 * Unlike JsonToBean, this leaves id unset, and it builds Store through the reflective factory
	 * using the method name "genFromGetShopList".
	 */
	public void genFromGetShopCartList(JSONObject json){
		if(json != null ){
			store = (Store) ReflectJsonBeanFactory.getInstance().newFromMethod(json, Store.class,"genFromGetShopList");
			JSONArray array = json.optJSONArray("goods_list");
			if(array != null ){
			    goodsList = new ArrayList<>();
			    for(int j = 0; j < array.length(); j++){
			    	JSONObject jsono = array.optJSONObject(j);
			    	Goods good = new Goods();
			    	good.genFromGetShopCartList(jsono);
			    	goodsList.add(good);
			    }
			}
		}
	}
	
	public List<Goods> getGoodsList() {
		return goodsList;
	}
	public String getId() {
		return id;
	}
	public Store getStore() {
		return store;
	}
	public String getTotal() {
		return total;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList = goodsList;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStore(Store store) {
		this.store = store;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}

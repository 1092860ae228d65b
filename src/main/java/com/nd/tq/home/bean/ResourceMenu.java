package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 素材库子素材列表
 */
public class ResourceMenu implements Serializable {
	private static final long serialVersionUID = -3565116960904071857L;
	private int id = 0;
	private String title = null;
	private int parentId = 0; // 父类ID
	private List childs = null;

	/**
	 * A null object leaves every field at its default. Any exception is swallowed: fields read
	 * before it keep their values, later ones stay at defaults, and childs may hold only the items
	 * parsed so far.
	 */
	public ResourceMenu(JSONObject tmp) {
		if (tmp != null) {
			try {
				if (tmp.has("id")) {
					this.id = tmp.getInt("id");
				}
				if (tmp.has("chs_title")) {
					this.title = tmp.getString("chs_title");
				}
				if (tmp.has("parent_id")) {
					this.parentId = tmp.getInt("parent_id");
				}
				if (tmp.has("childs")) {
					JSONArray jsonArray = tmp.getJSONArray("childs");
					if (jsonArray != null) {
						this.childs = new LinkedList();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						// Each child gets this menu as its root reference.
						ResourceMenu$MenuItem item = new ResourceMenu$MenuItem(this, jo);
						this.childs.add(item);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public List getMenuItemList() {
		return childs;
	}
}

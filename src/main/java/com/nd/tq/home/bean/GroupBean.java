/*
 * Builds a tree of shop goods groups from JSON by recursion, with one constructor per key scheme:
 * id/name, or guid/title when the second argument is given.
 */
package com.nd.tq.home.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺商品分组，子分组在 children 中；没有子分组时 children 为 null（分组弹窗据此直接选中该分组）
 */
public class GroupBean {
	private String id;
	private String name;
	private List<GroupBean> children;

	public GroupBean(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		JSONArray list = json.optJSONArray("children");
		// An empty children array is treated like a missing one, so a leaf's children is null
		// rather than an empty list.
		if (list != null && list.length() > 0) {
			children = new ArrayList<GroupBean>();
			for (int i = 0; i < list.length(); i++) {
				children.add(new GroupBean(list.optJSONObject(i)));
			}
		}
	}

	/**
	 * 分组列表接口的写法：guid/title
	 */
	public GroupBean(JSONObject json, int type) {
		id = json.optString("guid");
		name = json.optString("title");
		JSONArray list = json.optJSONArray("children");
		if (list != null && list.length() > 0) {
			children = new ArrayList<GroupBean>();
			for (int i = 0; i < list.length(); i++) {
				// Children are built through this same constructor, so the whole subtree reads
				// guid/title.
				children.add(new GroupBean(list.optJSONObject(i), type));
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<GroupBean> getChildren() {
		return children;
	}
}

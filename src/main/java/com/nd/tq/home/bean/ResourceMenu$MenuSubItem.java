package com.nd.tq.home.bean;

import org.json.JSONObject;

/**
 * Leaf of the menu tree, so any "childs" key is ignored. A parse error is swallowed and leaves the
 * unread fields at their defaults.
 */
public class ResourceMenu$MenuSubItem {
	final ResourceMenu resourceMenu;
	private int id = 0;
	private String title = null;
	private int parentId = 0; // 父类ID
	
	public ResourceMenu$MenuSubItem(ResourceMenu resourcemenu, JSONObject tmp) {
		resourceMenu = resourcemenu;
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
			} catch (Exception e) {
			}
		}
	}

	public int getItemId() {
		return this.id;
	}

	public int getItemParentId() {
		return this.parentId;
	}

	public String getTitle() {
		return this.title;
	}
}

package com.nd.tq.home.bean;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceMenu$MenuItem {
	private int id = 0;
	private String title = null;
	private int parentId = 0; // 父类ID
	private List subChilds = null;
	final ResourceMenu resourceMenu;
	
	/**
	 * Uses the same parsing and swallowed-exception rules as ResourceMenu, one level down.
	 * resourcemenu is the root menu, not this item.
	 */
	public ResourceMenu$MenuItem(ResourceMenu resourcemenu, JSONObject tmp) {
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
				if (tmp.has("childs")) {
					JSONArray jsonArray = tmp.getJSONArray("childs");
					if (jsonArray != null) {
						this.subChilds = new LinkedList();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						// Sub items also get the root menu, not this item. Apart from parentId
						// they hold no link to the item that contains them.
						ResourceMenu$MenuSubItem item = new ResourceMenu$MenuSubItem(resourcemenu, jo);
						this.subChilds.add(item);
					}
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

	public List getMenuSubItemList() {
		return this.subChilds;
	}

	public String getTitle() {
		return this.title;
	}
}

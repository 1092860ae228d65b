/*
 * Parses a three-level material menu from JSON: a ResourceMenu holds MenuItem children, and each
 * MenuItem holds MenuSubItem children. All three levels read the same id, chs_title, parent_id and
 * childs keys. Absent keys leave the defaults of 0 or null, and a missing childs key leaves the
 * child list null rather than empty. Any exception during parsing is swallowed, so a bad value
 * stops parsing at that point and keeps whatever was read before it.
 */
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
				// Children are appended in array order, and each MenuItem receives this menu as
				// its owner.
				if (tmp.has("childs")) {
					JSONArray jsonArray = tmp.getJSONArray("childs");
					if (jsonArray != null) {
						this.childs = new LinkedList();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						MenuItem item = new MenuItem(this, jo);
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

	public static class MenuItem implements Serializable {
		private int id = 0;
		private String title = null;
		private int parentId = 0; // 父类ID
		private List subChilds = null;
		/**
		 * Owning top-level menu, set once in the constructor.
		 */
		final ResourceMenu resourceMenu;
	
		public MenuItem(ResourceMenu resourcemenu, JSONObject tmp) {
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
							// Sub items are given the top-level ResourceMenu, not this MenuItem,
							// so they cannot reach their direct parent through that field.
							MenuSubItem item = new MenuSubItem(resourcemenu, jo);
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

	public static class MenuSubItem implements Serializable {
		final ResourceMenu resourceMenu;
		private int id = 0;
		private String title = null;
		private int parentId = 0; // 父类ID
	
		public MenuSubItem(ResourceMenu resourcemenu, JSONObject tmp) {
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
}

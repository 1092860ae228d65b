/*
 * Holds one menu entry's title, icon resource id, icon name and position, filled in through the
 * setters while the menu XML is parsed.
 */
package com.nd.android.u.chat.menu;

public class MenuItem {
	private String title;
	private int iconId;
	private String iconName;
	private int order;


	public String getIconName() {
		return iconName;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	@Override
	public String toString() {
		// Only the title, order and icon name appear in the text; the icon id is left out.
		return "[menuitem]:" + title + "," + order + "," + iconName;
	}
	
	
}

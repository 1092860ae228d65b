/*
 * Holds the data for one row of the shops list, plus the SlideView that ShopsAdapter last bound it
 * to.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.view.im.SlideView;

public class ShopItem {
	// 图标
	public int imageResId;

	// 消息内容
	public String title;

	// 消息摘要
	public String subtitle;

	// 消息描述
	public String detail;

	public SlideView slideView;
	final ShopsActivity activity;
	
	public ShopItem(ShopsActivity activity){
	    this.activity = activity;
	}
}

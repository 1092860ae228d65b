/*
 * Opens a chat for the tapped shop response. It builds a ResultPage from the ShopDetail's images,
 * description, and pmin and pmax values (set as start and end time), then starts the chat with the
 * item's cuid parsed as a long. An item with status 1 also gets a background ShopStatusCheckTask.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.model.ResultPage;
import com.nd.tq.home.bean.ShopDetail;

import java.util.Arrays;

class ShopItemClickListener implements AdapterView.OnItemClickListener
{
	final ShopResponseFragment fragment;
	
	ShopItemClickListener(ShopResponseFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view,
	        int position, long id)
	{
	  ResultPage resultPage = new ResultPage();
	  ShopDetail shop = (ShopDetail)fragment.items.get(position);
	  String rid = shop.getRid();
	  String cuid = shop.getCuid();
	  if (shop.getStatus() == 1)
		  new Thread(new ShopStatusCheckTask(this, rid, cuid, shop)).start();
	  String[] items = shop.getImage();
	  // Items are set only when the image array is non-null and non-empty.
	  if ((items != null) && (items.length > 0))
		  resultPage.setItems(Arrays.asList(items));
	  resultPage.setName(shop.getDiscrib());
	  resultPage.setStartTime(shop.getPmin());
	  resultPage.setEndTime(shop.getPmax());
	  // Long.valueOf throws NumberFormatException if cuid is not a decimal number.
	  ChatLauncher.openChatWithInfo(resultPage, Long.valueOf(((ShopDetail)fragment.items.get(position)).getCuid()).longValue(), fragment.activity);
	}
}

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
	public void onItemClick(AdapterView paramAnonymousAdapterView, View paramAnonymousView,
	        int paramAnonymousInt, long paramAnonymousLong)
	{
	  ResultPage localResultPage = new ResultPage();
	  // position indexes items directly.
	  ShopDetail localShopDetail = (ShopDetail)fragment.items.get(paramAnonymousInt);
	  String rid = localShopDetail.getRid();
	  String cuid = localShopDetail.getCuid();
	  // Status 1 triggers a background status check; the chat opens right away without waiting for
	  // it.
	  if (localShopDetail.getStatus() == 1)
		  new Thread(new ShopStatusCheckTask(this, rid, cuid, localShopDetail)).start();
	  String[] items = localShopDetail.getImage();
	  // Images are set only when at least one is present.
	  if ((items != null) && (items.length > 0))
		  localResultPage.setItems(Arrays.asList(items));
	  localResultPage.setName(localShopDetail.getDiscrib());
	  localResultPage.setStartTime(localShopDetail.getPmin());
	  localResultPage.setEndTime(localShopDetail.getPmax());
	  // cuid must be a decimal number; Long.valueOf throws NumberFormatException otherwise.
	  ChatLauncher.openChatWithInfo(localResultPage, Long.valueOf(((ShopDetail)fragment.items.get(paramAnonymousInt)).getCuid()).longValue(), fragment.activity);
	}
}

/*
 * Item click handler for the shop list. What happens depends only on activity.actionType; the
 * clicked row and its position are not read.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.im.ui.activity.ChooseWaiterActivity;

class ChooseShopItemClickListener implements AdapterView.OnItemClickListener {
	final ChooesShopsActivity activity;
	
	ChooseShopItemClickListener(ChooesShopsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch(activity.actionType){
			// Type 1 opens ChooseWaiterActivity for the goods' business, passing the goods id and
			// share info built from its name, yen-prefixed price and image, then closes this
			// screen.
			case 1:
				Intent intent = new Intent(activity, ChooseWaiterActivity.class);
				intent.putExtra("FROM", "商品详情");
				intent.putExtra("TITLE", activity.goods.getBusinessName());
				intent.putExtra("Bid", activity.goods.getBusinessId());
				intent.putExtra("GOODS_ID", activity.goods.getGuid());
				intent.putExtra("GOODS_INFO", HomeApplication.buildShareInfo(1, activity.goods.getGuid(), 
						activity.goods.getName(), "\u00a5" + activity.goods.getPrice(),
                        activity.goods.getImage(), "", "", "goods"));
				activity.startActivity(intent);
				activity.finish();
				break;
			// Type 2 returns result code 200 to the caller and closes; any other type ignores the
			// click.
			case 2:
				activity.setResult(200);
				activity.finish();
				break;
		}
	}
}

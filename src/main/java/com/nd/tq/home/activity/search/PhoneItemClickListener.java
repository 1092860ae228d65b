/*
 * Item click handler for the store's phone list. It takes the number at the clicked position from
 * goods.store.telList and shows a confirm dialog whose confirm button places the call through
 * CallConfirmListener.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.im.codec.DialogFactory;

class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsDetailActivity activity;
	
	PhoneItemClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String phone = activity.goods.store.telList.get(position);
		DialogFactory.showLabeledThreeButtonDialog(activity, "拨打电话",
                "拨打:" + phone, "确定拨打",
                "取消", new CallConfirmListener(this, phone),
				null);
	}

}

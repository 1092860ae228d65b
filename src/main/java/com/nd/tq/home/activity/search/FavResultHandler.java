/*
 * Handler for the goods detail screen that routes background results by msg.what, reading the
 * status from the CODE extra: 1 is a detail load, 2 and 3 are favourite add and remove, and 4
 * reopens the cart. The progress dialog is dismissed on every message before branching, and only
 * status 200 counts as success.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.util.ActivityStack;

class FavResultHandler extends Handler {
	final GoodsDetailActivity activity;
	
	FavResultHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		activity.dismissProgressDialog();
        final int code = msg.getData().getInt( "CODE" );
        switch ( msg.what ) {
            case 1:
                if ( code == 200 ) {
                    activity.bindGoodsData();
                } else {
                    ToastUtil.showToast(activity, "获取商品详情失败");
                }
                break;
            case 2:
                // The button is re-enabled whatever the outcome, so the user can retry after a
                // failure.
                activity.favButton.setClickable(true);
                if ( code == 200) {
                	// isFav and the icon are changed together: 1 with the collected image here,
                	// and 0 with the uncollected image in the removal branch.
                	activity.goods.isFav = 1;
                	activity.favButton.setImageResource(R.drawable.detail_collection);
                    ToastUtil.showToast(activity, "收藏成功!");
                } else {
                    ToastUtil.showToast(activity, "收藏失败!");
                }
                // The screen is closed after both success and failure.
                activity.setResultAndFinish();
                break;
            case 3:
            	activity.favButton.setClickable(true);
                if ( code == 200 ) {
                	activity.goods.isFav = 0;
                	activity.favButton.setImageResource(R.drawable.detail_uncollection);
                    ToastUtil.showToast(activity, "取消收藏成功!");
                } else {
                    ToastUtil.showToast(activity, "取消收藏失败!");
                }
                activity.setResultAndFinish();
                break;
            case 4:
            	ActivityStack.getInstance().finishActivitiesOf(ShopCartActivity1.class);
    			Intent intent = new Intent(activity, ShopCartActivity1.class);
    			activity.startActivity(intent);
                break;
        }
    }
}

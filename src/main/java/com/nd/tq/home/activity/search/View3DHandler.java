/*
 * Opens the 3D viewer for the current goods and does nothing if goods is null. Floor and wall
 * materials go in as a house model with a created room. Other materials show an unsupported toast,
 * cancel the loading dialog and stop. All remaining goods go in as a furniture model, and msg.what
 * is passed on as the orientation extra.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.analytics.Analytics;

class View3DHandler extends Handler {
	final GoodsDetailActivity activity;
	
	View3DHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.goods != null) {
			Analytics.logAction("12300007000", "");
			Intent intent = new Intent(activity, C3DHomeShowActivity.class);
			C3DEnterParam param = new C3DEnterParam();
			if (TextureFlag.isMaterials(activity.goods.cid0, activity.goods.cid1, activity.goods.cid2)) {
				if (TextureFlag.isFloor(activity.goods.cid0, activity.goods.cid1, activity.goods.cid2)
						|| TextureFlag.isWall(activity.goods.cid0, activity.goods.cid1, activity.goods.cid2)) {
					// Floor and wall materials are shown by creating a room of width 4.0 and
					// length 3.0 that carries the goods in mGoods.
					param.modelType = "house";
					param.load = "createRoom";
					param.action = "floorDes";
					param.mGoods = activity.goods;
					param.width = 4.0f;
					param.length = 3.0f;
				} else {
					Toast.makeText(activity.getApplicationContext(),
							"抱歉，暂不支持。", 1000).show();
					if (activity.loadingDialog != null) {
						activity.loadingDialog.cancel();
					}
					return;
				}
			} else {
				param.modelType = "jiaju";
			}
			// Reached for furniture and for floor or wall materials. The save dialog is hidden
			// both through the param field and through a separate extra.
			param.type = "et.m.browse";
			intent.putExtra("GUID", activity.goods.guid);
			param.hideSaveDialog = true;
			intent.putExtra("enterdata", param);
			intent.putExtra("ORIENTATION", msg.what);
			intent.putExtra("hidesavedialog", true);
			intent.putExtra("ACTIVITY", GoodsDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}

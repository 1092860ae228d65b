/*
 * Handles clicks in the friend search panel by view id. The search button looks up the typed
 * account, and the scan button opens CaptureActivity. The close button or the panel itself hides
 * the panel.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.zxing.CaptureActivity;

/**
 * 好友操作被点击
 */
class FriendsActionClickListener implements View.OnClickListener{

	final MyFriendsActivity activity;

	FriendsActionClickListener(MyFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//搜索按钮
		if(v.getId() == R.id.clearButton){
			String account = activity.searchInput.getText().toString();
			// Empty input shows a toast instead of starting a lookup through fetchFriend.
			if(account != null && !account.equals(""))
				activity.fetchFriend(account);
			else
				ToastUtil.show(activity, "朋友账号不能为空");
		}
		//二维码扫描按钮
		else if(v.getId() == R.id.manualButton){
			Intent openCameraIntent = new Intent(v.getContext(),
					CaptureActivity.class);
			activity.startActivity(openCameraIntent);
		}
		//取消按钮
		else if(v.getId() == R.id.closeButton){
			activity.searchLayout.setVisibility(View.GONE);
		}
		else if(v.getId() == R.id.searchLayout){
			
			activity.searchLayout.setVisibility(View.GONE);
		}
		
	}
}

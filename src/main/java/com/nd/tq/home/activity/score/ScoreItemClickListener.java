/*
 * Opens the screen for one score task when its row is tapped. The bean's id string chooses the
 * target activity. Finished tasks and ids not listed here do nothing.
 */
package com.nd.tq.home.activity.score;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.bean.ScoreBean;
import com.nd.tq.home.im.ui.activity.UserInfoActivity;

class ScoreItemClickListener implements View.OnClickListener{
	
	final ScoreAdapter adapter;
	private final ScoreBean bean;
	
	ScoreItemClickListener(ScoreAdapter adapter, ScoreBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// ScoreAdapter also treats status 1 as finished, so a finished task's row ignores taps.
		if(bean.status == 1)
			return;
		
		// Ids 10001 and 99800 both lead to SafeCenterActivity, and 99900 leads to
		// UserInfoActivity. The remaining ids open this package's task screens. Calling equals on
		// the literal means a null id simply matches nothing.
		if("10001".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, SafeCenterActivity.class));
		}else if("99900".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, UserInfoActivity.class));
		}else if("99800".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, SafeCenterActivity.class));
		}else if("10006".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, ToPraiseActivity.class));
		}else if("10007".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, ToCommentActivity.class));
		}else if("10008".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, Toshare1Activity.class));
		}else if("10009".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, Toshare2Activity.class));
		}else if("10010".equals(bean.id)){
			adapter.activity.startActivity(new Intent(adapter.activity.activity, ToUploadHouseTypeActivity.class));
		}
	}
}

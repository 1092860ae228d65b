/*
 * Loads the activity record for the given key, or for the current user's key when none is passed,
 * through ActivityRepository, then writes a fixed image, an HTML-formatted rule text and a title
 * into the returned ActivityBean.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.R;
import com.nd.tq.home.api.ActivityRepository;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.ActivityBean;
import com.nd.tq.home.im.GlobalVariable;

public class ActivityApi2 {

	ActivityApi2(){ }
	
	public static ActivityApi2 getInstance(){
		return ActivityApiHolder2.instance;
	}
	public ApiResult loadActivity(String idkey) {
		ApiResult result = new ApiResult();
		
		// A null idkey falls back to a per-user key, so a current user id of 42 gives
		// "activity_id_42".
		String key = idkey != null ? idkey : "activity_id_" + GlobalVariable.getInstance().getCurrentUserId();
		ApiResponse res= ActivityRepository.getInstance().getActivity(key);
		
		result.copyFrom(res);
		
		// The cast expects the repository to have put an ActivityBean in data; the setters below
		// change that same object, so the caller gets the fixed fields.
		ActivityBean dataView= (ActivityBean) result.getData();
		
		dataView.setImageId(R.drawable.download_activity);
		dataView.setRule("点击下方<font color='#33d2f2'>“领取设计卷”</font>即可免费获得设计3D效果图！" +
				"<br/><font color='#33d2f2'><b>示例空间设计卷使用说明：</b></font><br/>1、领取设计卷后，对设计卷截图；<br/>2、关注“示例空间”微信公众号；" +
				"<br/>3、发送截图至公众号；<br/>4、静候小编与您联系<font color='#b84d46'>免费</font>制作美美的3D户型。");
		
		dataView.setTitle("☆☆千元设计劵大放送☆☆");
		
		return result;
	}
}

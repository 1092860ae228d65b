/*
 * Handles scheme result messages on the handler's thread. what 3 reports adding a scheme to the
 * user's list; what 1 and 2 report loading the first or next page. Each message carries CODE and
 * ERR_CODE in its data bundle. The handler closes the progress dialog, shows a toast for the
 * outcome, and on success reloads the schemes from SchemeManager into the adapter.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;

class SchemeHandler extends Handler{
	final SchemeListActivity activity;
	SchemeHandler(SchemeListActivity activity){
		this.activity = activity;
	}
	public void handleMessage(android.os.Message msg) {

		// Dismissed first for every message, including failures.
		activity.dismissProgressDialog();
		int statuCode = msg.getData().getInt("CODE");
		int errcode = msg.getData().getInt("ERR_CODE");
		switch (msg.what) {
		
		case 3: // 添加方案到我的列表
			String []data2Send = activity.getResources().getStringArray(R.array.home_collect_send_err_scheme);
			// Success here needs status 0, while page loads below need 200. 401 and 20000 get
			// their own messages; any other code gets the add-error text prefixed by the array's
			// first entry.
			if(statuCode == 0 && errcode==0 ){
				ToastUtil.show(activity.context, data2Send[0]+activity.getResources().getString(R.string.add_scheme_to_my_list_success));
				activity.schemes = SchemeManager.getInstance().getSchemes();
				activity.adapter.setData(activity.schemes);
			}else if(statuCode == 404){
				ToastUtil.show(activity.context,data2Send[0]+ activity.getResources().getString(R.string.add_scheme_to_my_list_err));
			}else if(statuCode == 401){
				ToastUtil.show(activity.context, R.string.err_unloging);
			}else if(statuCode == 20000){
				ToastUtil.show(activity.context, R.string.alarm_loupan_deleted);
			}else {
				ToastUtil.show(activity.context,data2Send[0]+ activity.getResources().getString(R.string.add_scheme_to_my_list_err));
			}
			break;
		case 1: // 获取方案列表
		case 2: // 加载更多方案
			// Both refresh directions are completed whatever the mode, so the list stops
			// refreshing after either pull.
			activity.listView.onPullDownRefreshComplete();
			activity.listView.onPullUpRefreshComplete();
			activity.updateLastUpdated(activity.listView);
			
			
			if (statuCode == 200) {
				if(errcode == 0){
					ToastUtil.show(activity.context, R.string.get_scheme_success);
					activity.schemes = SchemeManager.getInstance().getSchemes();
					activity.adapter.setData(activity.schemes);
					
					// hasMore is cleared after the first pass, so the title button and list or
					// empty-view visibility are set only once; later loads only refresh the data.
					if(activity.hasMore==true){
						activity.hasMore = false;
						TitleBar tt = (TitleBar) activity.findViewById(R.id.titlebar);
						tt.showGoIconButton(activity, "", "完成", 0, activity.clickListener);
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.GONE);
					}
				}else if(errcode== 50000){
					if(activity.hasMore==true){
						activity.hasMore = false;
						TitleBar tt = (TitleBar) activity.findViewById(R.id.titlebar);
						tt.showTitle(activity,"");
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
						
					}
					ToastUtil.show(activity.context, R.string.get_scheme_success2);
					
				}else{
					ToastUtil.show(activity.context, R.string.get_scheme_err);
				}
					
			} else if (statuCode == 404) {
				ToastUtil.show(activity.context, R.string.get_scheme_err);
			} else if (statuCode == 401) {
				ToastUtil.show(activity.context, R.string.err_unloging);
			}else if (statuCode == 20000) {
				ToastUtil.show(activity.context, R.string.alarm_loupan_deleted);
			} else {
				ToastUtil.show(activity.context, R.string.get_scheme_err);
			}
			break;
		}
	}

}

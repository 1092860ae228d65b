/*
 * Handler for the intelligent list screen that dispatches on msg.what. 1 merges a loaded page into
 * cachedItems; 2 and 5 end refreshing and show an error toast; 3 rebuilds the filter menu and
 * starts a refresh; 4 binds styles and loads the house. Every message dismisses the loading dialog
 * first and updates the empty background last.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class IntelligentResultHandler extends Handler {
	final IntelligentActivity activity;
	
	IntelligentResultHandler(IntelligentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage(msg);
        activity.dismissLoadingDialog();
        final int code = msg.getData().getInt( "CODE" );
        switch ( msg.what ) {
			case 1:
				// More pages exist only while totalCount exceeds mode times 5; for example mode 2
				// and totalCount 10 gives 10 > 10, false, so pull-up loading stops.
				if((activity.totalCount > activity.mode * 5)) {
					activity.refreshListView.setHasMoreData(true);
				} else{
					activity.refreshListView.setHasMoreData(false);
				}
				activity.installEmptyView(activity.refreshListView);
				ApiResult loadApiResponse = (ApiResult) msg.obj;
				List items = (List) loadApiResponse.getData();
				boolean isRefresh = msg.getData().getBoolean("refresh", false);
				// A refresh replaces the cache, otherwise the page is appended; null data adds
				// nothing but the adapter is still reset.
				if (isRefresh) {
					activity.cachedItems.clear();
				}
				if(items != null) activity.cachedItems.addAll(items);
				
				activity.adapter.setInspirations(activity.cachedItems);
				activity.refreshListView.onPullDownRefreshComplete();
				activity.refreshListView.onPullUpRefreshComplete();
				break;
			case 2:
				activity.refreshListView.onPullDownRefreshComplete();
				activity.refreshListView.onPullUpRefreshComplete();
				// 404 and any unlisted code show the empty-list message; 401 and 20000 get their
				// own messages.
				if(code == 404) {
					ToastUtil.showToast(activity, R.string.empty_shape_list);
				} else if(code == 401) {
					ToastUtil.showToast(activity, R.string.error_access);
				} else if(code == 20000) {
					ToastUtil.showToast(activity, R.string.error_param);
				}  else {
					ToastUtil.showToast(activity, R.string.empty_shape_list);
				}
				activity.refreshListView.setClickable(true);
				break;
			case 3:			//筛选
				activity.dismissLoadingDialog();
				activity.setupFilterMenu(activity.filterTypes);
				activity.refreshListView.doPullRefreshing(true, 200);
				break;
			case 4:
				activity.bindStyleViews();
				activity.loadHouseByGuid(activity.houseGuid);
				break;
			case 5:
				ToastUtil.showToast(activity,R.string.network_error);
				activity.refreshListView.onPullDownRefreshComplete();
				activity.refreshListView.onPullUpRefreshComplete();
				break;
		}
        activity.updateEmptyBackground();
    }
}

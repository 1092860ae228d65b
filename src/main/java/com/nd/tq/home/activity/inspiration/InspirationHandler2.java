/*
 * Main-thread handler for the inspiration search list. InspirationPageThread feeds it what 1 (a
 * page loaded) and what 2 (an error), FilterLoadThread feeds it what 3 and RecommendListThread
 * feeds it what 4. Each message first dismisses the loading dialog and reads a CODE int from the
 * message data. Each case then updates the pull-to-refresh list, the data list, the adapter or the
 * filter dialog, and every message ends with updateBackground.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.InspirationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感Handler
 *
 */
class InspirationHandler2 extends Handler {
    final InspirationSearchFragment fragment;

    InspirationHandler2(InspirationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before branching, so success, error and unknown messages all
        // clear it.
        fragment.dismissLoadingDialog();

        // Bundle.getInt returns 0 when CODE is absent; case 1 does not use it.
        int code = msg.getData().getInt("CODE");
        switch (msg.what) {
            case 1: {
                fragment.refreshListView.onPullDownRefreshComplete();
                fragment.refreshListView.onPullUpRefreshComplete();
                // This check assumes 10 items per page, and InspirationPageThread has already
                // advanced pageIndex. Example: totalCount 25 with pageIndex 2 gives 25 > 20, so
                // more data is offered; with pageIndex 3, 25 > 30 is false, so loading more stops.
                if (fragment.totalCount > fragment.pageIndex * 10) {
                    fragment.refreshListView.setHasMoreData(true);
                } else {
                    fragment.refreshListView.setHasMoreData(false);
                }
                fragment.updateLastRefreshTime(fragment.refreshListView);
                ApiResult apiResult = (ApiResult)msg.obj;
                List<InspirationBean> list = (List<InspirationBean>) apiResult.getData();

                Bundle bundle = msg.getData();
                // A refresh replaces the list contents, while a load-more appends to them.
                if (bundle.getBoolean("refresh", false)) {
                    fragment.dataList.clear();
                }
                // A null page leaves dataList unchanged, but the adapter is still reset with it.
                if (null != list ) {
                    fragment.dataList.addAll(list);
                }
                fragment.adapter.setBeans(fragment.dataList);
                break;
            }
            case 2: {
                fragment.refreshListView.onPullDownRefreshComplete();
                fragment.refreshListView.onPullUpRefreshComplete();
                // 404 and any unlisted code show the server error, 401 shows the parameter error
                // and 20000 shows the load-finished message. A non-zero status arrives as code 200
                // and so shows the server error.
                if (code == 404) {
                    ToastUtil.showResource(fragment.context, R.string.activity_list_error_server);
                } else if (code == 401) {
                    ToastUtil.showResource(fragment.context, R.string.activity_list_error_param);
                } else if (code == 20000) {
                    ToastUtil.showResource(fragment.context, R.string.inspiration_load_finish);
                } else {
                    ToastUtil.showResource(fragment.context, R.string.activity_list_error_server);
                }
                fragment.refreshListView.setClickable(true);
                break;
            }
            case 3: {
                fragment.dismissLoadingDialog();
                if (code == 0) {
                    // Groups are added space first, then style; FilterSelectListener2 relies on
                    // that order when it reads index 0 and index 1.
                    List<FilterInfo> list = new ArrayList<FilterInfo>();
                    FilterInfo spaceGroup = new FilterInfo();
                    spaceGroup.name = "空间";
                    spaceGroup.tag = "推荐标签";
                    // The groups share the fragment's item lists instead of copies, so a later
                    // FilterLoadThread run, which clears and refills them in place, also changes
                    // this dialog's data.
                    spaceGroup.filterItemList = fragment.spaceItems;
                    list.add(spaceGroup);
                    FilterInfo styleGroup = new FilterInfo();
                    styleGroup.name = "风格";
                    styleGroup.tag = "推荐标签";
                    styleGroup.filterItemList = fragment.styleItems;
                    list.add(styleGroup);
                    fragment.showFilterDialog(list);
                } else {
                    ToastUtil.showText(fragment.context, "获得筛选条目失败");
                }
                break;
            }
            //推荐数据加载
            case 4:
                // The banner is set only when RecommendListThread succeeded with a non-empty list;
                // a failure leaves the adapter untouched and shows nothing.
                if (code == 0 && fragment.filterItems != null && fragment.filterItems.size() > 0) {
                    fragment.adapter.setBanner(fragment.filterItems);
                }
                break;
            default: {
                break;
            }
        }

        // Runs after every message, including unknown what values.
        fragment.updateBackground();
    }
}

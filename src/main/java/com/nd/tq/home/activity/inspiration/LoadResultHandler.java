/*
 * Main-thread handler for the list fragment's load messages: 1 delivers a page of results, 2
 * reports a failed load by its code, and 3 builds the space and style filter dialog from the
 * loaded items. Each message first dismisses the loading dialog, and handling ends by updating the
 * list background.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.FilterInfo;

import java.util.ArrayList;
import java.util.List;

class LoadResultHandler extends Handler {
    final InspirationListFragment fragment;

    LoadResultHandler(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.dismissLoadingDialog();
        int code = msg.getData().getInt("CODE");
        switch (msg.what) {
            case 1:
                fragment.refreshListView.onHeaderRefreshComplete();
                fragment.refreshListView.onFooterRefreshComplete();
                // Pages hold 10 items; e.g. totalCount 25 at pageIndex 2 keeps more data available
                // (25 > 20), while at pageIndex 3 it does not (25 > 30 is false).
                if (fragment.totalCount > fragment.pageIndex * 10) {
                    fragment.refreshListView.setHasMoreData(true);
                } else {
                    fragment.refreshListView.setHasMoreData(false);
                }
                fragment.updateLastRefreshTime(fragment.refreshListView);
                List other = (List) ((ApiResult) msg.obj).getData();
                // A refresh replaces the list, while a next-page load appends to it; the load
                // thread created dataList before posting.
                if (msg.getData().getBoolean("refresh", false)) {
                    fragment.dataList.clear();
                }
                if (other != null) {
                    fragment.dataList.addAll(other);
                }
                fragment.adapter.setItems(fragment.dataList);
                break;
            case 2:
                fragment.refreshListView.onHeaderRefreshComplete();
                fragment.refreshListView.onFooterRefreshComplete();
                // Code 404 and any unlisted code show the no-more-data toast; 401 and 20000 get
                // their own messages, 20000 being the fragment's no-network code.
                if (code == 404) {
                    ToastUtil.showToast(fragment.context, R.string.im_no_more_data);
                } else if (code == 401) {
                    ToastUtil.showToast(fragment.context, R.string.inspiration_relogin);
                } else if (code == 20000) {
                    ToastUtil.showToast(fragment.context, R.string.inspiration_netError);
                } else {
                    ToastUtil.showToast(fragment.context, R.string.im_no_more_data);
                }
                fragment.refreshListView.setClickable(true);
                break;
            case 3:
                fragment.dismissLoadingDialog();
                // Any nonzero code shows a failure text. Code 0 builds two filter groups, space
                // items then style items, whose names FilterSelectListener matches on confirm.
                if (code != 0) {
                    ToastUtil.showText(fragment.context, "获得筛选条目失败");
                    break;
                } else {
                    List filterList = new ArrayList();
                    FilterInfo filterInfo = new FilterInfo();
                    filterInfo.name = "空间";
                    filterInfo.tag = "推荐标签";
                    filterInfo.filterItemList = fragment.spaceFilterItems;
                    filterList.add(filterInfo);
                    filterInfo = new FilterInfo();
                    filterInfo.name = "风格";
                    filterInfo.tag = "推荐标签";
                    filterInfo.filterItemList = fragment.styleFilterItems;
                    filterList.add(filterInfo);
                    // Only the first successful call creates the dialog; later calls leave it
                    // unchanged.
                    fragment.showFilterDialog(filterList);
                    break;
                }
        }
        fragment.updateBackground();
    }
}

/*
 * Runs on the UI thread and applies results posted by the loader threads to the activity,
 * dismissing the progress dialog on every message first. What 1 builds the space and style filters
 * from the loaded tag lists, and 2 rebuilds or removes the banner in the list header. What 3 binds
 * the design images, 4 applies a favourite result, and any other value does nothing beyond the
 * dismiss.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.view.viewflow.TopicBanner;

import java.util.ArrayList;
import java.util.List;

class InspirationHandler extends Handler {

	InspirationHandler(final InspirationNewActivity inspirationActivity) {
		host = inspirationActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		host.dismissProgressDialog();

		switch (msg.what) {
		case 1:
			// 初始化筛选器
			List<FilterInfo> filterItems = new ArrayList<FilterInfo>();

			// 空间
			FilterInfo space = new FilterInfo();
			// FilterConfirmListener matches these names to read the chosen values, so both places
			// must change together.
			space.name = "空间";
			space.tag = "推荐标签";
			// Room tags feed the space filter, and style tags feed the style filter below.
			space.filterItemList = host.bottomItems;
			filterItems.add(space);

			// 风格
			FilterInfo style = new FilterInfo();
			style.name = "风格";
			style.tag = "推荐标签";
			style.filterItemList = host.middleItems;
			filterItems.add(style);

			// 初始化筛选器
			host.initFilter(filterItems);
			break;

		// 更新下拉刷新
		case 2:
			host.scrollRefresh.onRefreshComplete();
			// 设置刷新时间
			host.updateRefreshTime(host.scrollRefresh);
			// With no banner items, the banner is hidden, and any existing TopicBanner is stopped
			// and removed from header index 0.
			if (host.topItems == null || host.topItems.size() < 1) {
				host.headerView.findViewById(R.id.viewflow).setVisibility(View.GONE);
				if (host.viewFlow != null) {
					host.viewFlow.stopAutoScroll();
					// Index 0 is where the banner view was inserted.
					host.headerView.removeViewAt(0);
					host.viewFlow = null;
				}
			} else {
				if (host.viewFlow != null) {
					// Auto-scroll is stopped before the banner is replaced, so the old banner does
					// not keep running after its view is removed.
					host.viewFlow.stopAutoScroll();
					host.viewFlow = new TopicBanner(host.activity, host.topItems);
					// 删除viewflow
					host.headerView.removeViewAt(0);
					// 添加viewflow
					host.headerView.addView(host.viewFlow.getView(), 0);
					host.headerView.findViewById(R.id.viewflow).setVisibility(View.VISIBLE);
				} else {
					host.viewFlow = new TopicBanner(host.activity, host.topItems);
					// 添加viewflow
					host.headerView.addView(host.viewFlow.getView(), 0);
					host.headerView.findViewById(R.id.viewflow).setVisibility(View.VISIBLE);
				}
			}
			break;
		case 3:
			host.bindDesignImages();
			break;

		// 收藏
		case 4:

			int position = msg.getData().getInt("position");
			int fav = msg.getData().getInt("fav");
			int viewId = msg.getData().getInt("viewId");
			int errorcode = msg.getData().getInt("errorcode");
			// A fav of -1 marks a removal request, and an errorcode of 0 means the call succeeded;
			// otherwise the icon and cached flag show the state from before the request. For
			// example, fav -1 with errorcode 1 keeps the filled icon and sets fav true.
			if (fav == -1) {
				if (errorcode == 0) {
					((ImageView) host.headerView.findViewById(viewId)).setImageResource(R.drawable.inspiration_design_fav_no);
					// 修改缓存
					host.designs.get(position).setFav(false);
					ToastUtil.show(host.activity, "取消收藏成功!");
				} else {
					((ImageView) host.headerView.findViewById(viewId)).setImageResource(R.drawable.inspiration_design_fav_yes);
					host.designs.get(position).setFav(true);
					ToastUtil.show(host.activity, "取消收藏失败!");
				}
			} else {
				if (errorcode == 0) {
					((ImageView) host.headerView.findViewById(viewId)).setImageResource(R.drawable.inspiration_design_fav_yes);
					host.designs.get(position).setFav(true);
					ToastUtil.show(host.activity, "收藏成功!");
				} else {
					((ImageView) host.headerView.findViewById(viewId)).setImageResource(R.drawable.inspiration_design_fav_no);
					host.designs.get(position).setFav(false);
					ToastUtil.show(host.activity, "收藏失败!");
				}
			}

			break;
		default:
			break;
		}
	}

	final InspirationNewActivity host;
}

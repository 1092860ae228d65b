/*
 * Click handler for the search list. It turns the clicked position into an adapter index, logs an
 * analytics action with the item's guid, and opens the detail fragment through FragmentHelper. The
 * bundle carries the guid, runType 0 and the current header offset, and the row, cover and avatar
 * views are passed along with it. Once it gets past the index and empty-list checks, it sets menu
 * state 1 whether or not a bean was found.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.analytics.Analytics;

/**
 * 灵感项点击事件
 * 
 */
class InspirationItemClickListener3 implements AdapterView.OnItemClickListener {
	final InspirationSearchFragment fragment;

	InspirationItemClickListener3(InspirationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift positions: with one header, position 1 maps to index 0, and a click on
		// the header gives -1, which is ignored.
		int index = position - fragment.listView.getHeaderViewsCount();
		if ((index < 0) || (index > fragment.adapter.getCount() - 1)) {
			return;
		}
		// An empty data list also ends the click here, before the menu state changes.
		if ((fragment.dataList == null) || (fragment.dataList.isEmpty())) {
			return;
		}
		InspirationBean bean = (InspirationBean) fragment.adapter.getBeanAt(index);
		String guid;
		if (bean != null) {
			Analytics.logAction("12400003000",
					bean.getGuid());
			// The row's tag must be an AdapterViewHolder; its two shared views are passed with
			// the row view to addFragment.
			AdapterViewHolder holder = (AdapterViewHolder) view.getTag();

			guid = bean.getGuid();
			View[] views = new View[] { view,holder.coverView, holder.avatarView };
			Bundle bundle = new Bundle(); 
			bundle.putString("guid", guid);  
			bundle.putInt("runType", 0);  
			bundle.putInt("headerTop", fragment.headerOffset); 
			FragmentHelper.getInstance().addFragment(bundle, views, fragment.context); 
		}
		fragment.setMenuVisible(1);
	}
}

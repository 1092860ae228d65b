/*
 * Click handler for the topic list. It maps the clicked position past the header rows to an
 * adapter index, and for a valid item opens the detail fragment through activity.showFragment. The
 * bundle carries the guid, runType 0 and the topic id, and the row, cover and avatar views are
 * passed with it.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.InspirationBean;

/**
 * 项点击事件
 * 
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialTopicActivity activity;

	TopicItemClickListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: with one header row, position 3 maps to index 2, and a click on the header
		// gives -1.
		int index = position - activity.listView.getHeaderViewsCount();
		// 越界检测
		if ((index < 0) || (index > activity.adapter.getCount() - 1)) {
			return;
		}
 
		// Clicks are also ignored while topics is empty, even if the adapter reports items.
		if ((activity.topics == null) || (activity.topics.isEmpty())) {
			return;
		}
		// Read before the null-bean check, so the row's tag must always be an InspirationViewHolder.
		InspirationViewHolder holder = (InspirationViewHolder) view.getTag();
		InspirationBean bean = (InspirationBean) activity.adapter.getInspiration(index);
		String guid;
		if (bean != null) {
			guid = bean.getGuid();
			View[] views = new View[] { view,holder.coverView, holder.avatarView};

			Bundle bundle = new Bundle(); 
			bundle.putString("guid", guid);  
			bundle.putInt("runType", 0);  
			bundle.putString("topicId", bean.getTopicId());
			activity.showFragment(bundle, views);
		}

	}
}

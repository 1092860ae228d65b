/*
 * Click handler for one carousel topic. It logs the click with the topic id and then opens a
 * screen chosen by the topic type. Type 2 opens the special topic page, type 4 a web page for the
 * activity URL, type 1 the seeking-design page (debug mode only), and type 3 the goods detail
 * page. Any other type only logs.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.inspiration.SpecialTopicActivity;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.TopicBean;
import com.nd.tq.home.web.AdvertiseWebActivity;

class TopicClickListener implements View.OnClickListener {
	final TopicBanner banner;
	TopicBean topic = null;

	TopicClickListener(TopicBanner topicBanner, TopicBean topic) {
		banner = topicBanner;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {

		// A null topic makes the click a no-op, with nothing logged.
		if (topic != null) {
			Analytics.logAction("12400001000", topic.getId());
			if (topic.getType() == 2) {
				Intent intent = new Intent(banner.context,
						SpecialTopicActivity.class);
				// The whole `TopicBean` is passed as the "data" extra.
				intent.putExtra("data", topic);
				banner.context.startActivity(intent);
			} else if (topic.getType() == 4) {
				Intent intent = new Intent(banner.context,
						AdvertiseWebActivity.class);
				// The URL is built from the topic id and passed as "URL".
				String url = ActivityApi.getInstance().buildActivityInfoUrl(
						topic.getId());
				intent.putExtra("URL", url);
				banner.context.startActivity(intent);
			} else if (topic.getType() == 1) {
				// Outside debug mode a toast says the event has ended, and no screen opens.
				if (!HomeApplication.debugMode) {
					ToastUtil.show(banner.context, "本期求设计活动已结束");
				} else {
					Intent intent = new Intent(banner.context,
							SeekingDesignActivity.class);
					banner.context.startActivity(intent);
				}
			} else if (topic.getType() == 3) {
				Intent intent = new Intent(banner.context,
						GoodsDetailActivity.class);
				// Type 3 sends the topic's param, not its id, as "GUID".
				intent.putExtra("GUID", topic.getParam());
				banner.context.startActivity(intent);
			}
		}

	}

}

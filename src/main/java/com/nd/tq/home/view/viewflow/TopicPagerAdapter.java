/*
 * Supplies carousel pages for `TopicBanner`, reporting `Integer.MAX_VALUE` positions when there
 * are several topics and mapping each one to a topic by modulo. Each page is inflated fresh, with
 * its mask hidden and a placeholder image. Its image source comes from the banner's per-URL cache,
 * and its click listener opens that topic.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.TopicBean;
import com.nd.tq.home.view.cache.ImageViewLoader;

class TopicPagerAdapter extends PagerAdapter {
	final TopicBanner banner;
	private LayoutInflater inflater;

	public TopicPagerAdapter(TopicBanner topicBanner, Context context) {
		banner = topicBanner;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// Returns 0 for an empty list and 1 for a single topic. Otherwise it returns Integer.MAX_VALUE,
		// folded back by modulo.
		if (banner.topics == null || banner.topics.size() == 0)
			return 0;
		// Reached only with a non-empty list.
		if (banner.pageCount == 1)
			return 1;
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, position 4001 with 4 topics maps to index 1.
		final int index = position % banner.pageCount;
		RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.topic_ad_pageitem, null);
		final ImageView iv = (ImageView) itemLayout.findViewById(R.id.page_ad_img);
		ImageView mask = (ImageView) itemLayout.findViewById(R.id.page_ad_mask);
		mask.setVisibility(View.GONE);
		
		
		// `topic_default` is given to the loader, as the placeholder for this page.
		ImageViewLoader loader = new ImageViewLoader(iv, R.drawable.topic_default);
		loader.setPaused(true);
		TopicBean topic = (TopicBean) banner.topics.get(index);
		
		// Goes through the banner cache, so pages sharing a picture URL reuse one source.
		loader.load(banner.getTopicView(topic.getPic()));
		
		iv.setOnClickListener(new TopicClickListener(banner, topic));

		((ViewPager) container).addView(itemLayout);

		return itemLayout;
	}
	
	

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}

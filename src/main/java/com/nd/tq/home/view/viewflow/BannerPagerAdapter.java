/*
 * Supplies looping pages to a ViewPager from the owner's image URLs. With several items it reports
 * `Integer.MAX_VALUE` positions and folds each position back onto a real item by modulo. Every
 * page is inflated fresh, with its mask hidden and its image displayed from the URL.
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

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;

/**
 * 图片广告滑动适配
 */
class BannerPagerAdapter extends PagerAdapter {
	final TopicCarousel owner;
	private LayoutInflater inflater;

	public BannerPagerAdapter(TopicCarousel topicCarousel, Context context) {
		owner = topicCarousel;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// A single page or an empty item list reports one page, which turns looping off.
		if (owner.pageCount == 1 || owner.items.size() == 0)
			return 1;
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, position 3002 with `pageCount` 3 maps to item 2.
		final int imageId = position % owner.pageCount;
		RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.topic_ad_pageitem, null);
		final ImageView iv = (ImageView) itemLayout.findViewById(R.id.page_ad_img);
		ImageView mask = (ImageView) itemLayout.findViewById(R.id.page_ad_mask);
		mask.setVisibility(View.GONE);

		ImageDisplay.displayImage2(iv, (String) owner.items.get(imageId));
		// A new listener per page; its `onClick` is empty.
		iv.setOnClickListener(new BannerItemClickListener(this));

		((ViewPager) container).addView(itemLayout);

		return itemLayout;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}

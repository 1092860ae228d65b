/*
 * Opens the header row's images in a swipeable pager: when the header page has at least one image
 * and a pager container was set, the container is made visible and its children are replaced by a
 * new PhotoViewPager over those images. Otherwise the tap does nothing.
 */
package com.nd.android.u.chat.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.tq.home.view.viewflow.PhotoViewPager;
import com.nd.tq.home.widget.adapter.PhotoPagerAdapter;

class FirstItemClickListener implements View.OnClickListener
{
	final ChatMessageAdapter owner;
	
	FirstItemClickListener(ChatMessageAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		if (owner.headerInfo.getItems() != null && owner.headerInfo.getItems().size() > 0 && owner.pagerContainer != null)
		{

			//显示多张图片信息
			owner.pagerContainer.setVisibility(View.VISIBLE);
			ViewPager pager = new PhotoViewPager(owner.activity);

			PhotoPagerAdapter pad = new PhotoPagerAdapter(owner.activity, owner.headerInfo.getItems());
			pager.setAdapter(pad);
			owner.pagerContainer.removeAllViews();
			owner.pagerContainer.addView(pager);
		}
	}
}

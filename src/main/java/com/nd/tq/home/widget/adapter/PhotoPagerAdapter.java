/*
 * Pages through a list of image URLs, with one PhotoView per page. instantiateItem creates the
 * page, adds it to the container and returns the view itself as the page key. That is why
 * isViewFromObject compares identity and destroyItem removes that same object.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.widget.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
	private List photos;
	private Context context;
	
	public PhotoPagerAdapter(Context context,List photos){
		this.photos = photos;
		this.context = context;
	}
	
	public View createPage(ViewGroup container ,int position) {
		PhotoView view = new PhotoView(container.getContext());
        // Each element must be a String URL, with default_head as the fallback drawable.
        ImageDisplay.displayImageWithDefault(view, (String) photos.get(position),R.drawable.default_head);
        container.addView(view,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return photos!=null?photos.size():0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container,position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


}

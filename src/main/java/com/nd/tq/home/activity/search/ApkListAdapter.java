/*
 * List adapter for GameSubjectActivity whose row count follows the activity's dataList. Each row
 * is an inflated subject layout whose image gets an ApkClickListener for that row's position.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class ApkListAdapter extends BaseAdapter {
	final GameSubjectActivity activity;
	private int screenWidth;
	private DisplayImageOptions options;

	public ApkListAdapter(GameSubjectActivity activity) {
		this.activity = activity;
		this.options = ImageDisplayOptions.defaultOptions();
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		// A null dataList counts as empty, so the list can be shown before the first load creates
		// it.
		return (activity.dataList == null) ? 0 : activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only the click listener is replaced, so a reused
		// row points at its new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.activity).inflate(R.layout.list_item_subject, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.apk_subject_list_image);
		imageView.setOnClickListener(new ApkClickListener(this, position));
		return convertView;
	}
}

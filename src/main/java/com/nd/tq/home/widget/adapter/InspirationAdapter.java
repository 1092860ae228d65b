/*
 * Grid adapter that shows a cover image and a title for each InspirationBean in a list supplied
 * later through setItems. getView inflates inspiration_gridview_item only when no view is
 * recycled, keeps its two views in an InspirationViewHolder stored as the view tag, and on every
 * call binds title and cover again. Covers load through the shared ImageLoader with the options
 * built in the constructor, which set stub and empty-URI placeholders and caching in memory and on
 * disc.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.InspirationBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InspirationAdapter extends BaseAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	private List items;

	private DisplayImageOptions options;

	public InspirationAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.scheme_pic_default_androidpeople)
				.showImageForEmptyUri(R.drawable.scheme_pic_nopic)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Replacing the list and notifying makes the grid ask for the count again and redraw; until
	 * this is called, getCount reports zero.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items == null ? null : items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		InspirationViewHolder v = null;

		if (view == null) {
			v = new InspirationViewHolder(this);
			view = this.inflater.inflate(R.layout.inspiration_gridview_item,
					null);
			v.coverView = (ImageView) view.findViewById(R.id.inspiration_cover);
			v.titleView = (TextView) view.findViewById(R.id.nickname_view);
			// Storing the holder as the tag lets a recycled view skip the findViewById lookups.
			view.setTag(v);
		} else {
			v = (InspirationViewHolder) view.getTag();
		}

		InspirationBean ib = (InspirationBean) items.get(position);
		
		// Resetting to the no-picture drawable first stops a recycled cell from keeping the
		// previous item's cover while the new one loads.
		v.coverView.setImageResource(R.drawable.scheme_pic_nopic);
		ImageLoader.getInstance().displayImage(ib.getCover(),v.coverView, options);
		v.titleView.setText(ib.getTitle());
		
		return view;
	}
}

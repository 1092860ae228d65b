/*
 * Supplies the cards in the activity's schemeList to a Gallery and sizes each card from the
 * gallery size that the layout listener records. The card at selectedPosition is drawn at full
 * opacity and scale, with a checked border and a visible remove button. Every other card is dimmed
 * and shrunk, and its button is hidden. The item selected listener calls setSelectedPosition, and
 * each card's remove button gets a GalleryItemClickListener for that card.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.SchemeBean;

//Gallery 的适配器类
@SuppressLint("NewApi")
public class SchemeLandGalleryAdapter extends BaseAdapter {

	final SchemeLandActivity activity;

	//Gallery 当前选中的条目索引
	private int selectedPosition;

	public SchemeLandGalleryAdapter(SchemeLandActivity activity) {
		super();
		this.activity = activity;
	}

	// Gallery 的条目索引被选中改变时调用
	public void setSelectedPosition(int position) {
		// Redrawing only on a real change avoids a full rebind each time the same position is
		// reported again.
		if (selectedPosition != position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	// Gallery 的条目数量
	@Override
	public int getCount() {
		// A null schemeList means nothing is loaded yet and is shown as zero cards.
		if (activity.schemeList == null) { return 0; }
		return activity.schemeList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself, since cards carry no separate id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Gallery 的条目视图
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			itemView = LayoutInflater.from(activity.activity).inflate(R.layout.activity_scheme_land_gallery_item, null);
		}

		SchemeBean scheme = (SchemeBean) activity.schemeList.get(position);

		View framView = itemView.findViewById(R.id.fl_scheme);
		TextView name = (TextView) itemView.findViewById(R.id.tv_scheme);
		ImageView img = (ImageView) itemView.findViewById(R.id.iv_scheme);
		ImageView btn = (ImageView) itemView.findViewById(R.id.iv_remove);

		ImageDisplay.displayImage2(img, scheme.getCover());
		name.setText(scheme.getTitle());
		// A new listener on each bind captures this position and scheme, so a recycled card acts
		// on its current entry.
		btn.setOnClickListener(new GalleryItemClickListener(this, position, scheme));

		// Width is 55% of the gallery width and height is the full gallery height; a gallery 1000
		// px wide and 600 px high gives cards of 550 by 600.
		itemView.setLayoutParams(new Gallery.LayoutParams((int) (activity.firstVisible * 0.55), activity.lastVisible));
		//如果是当前选中的条目，则展示的大一点
		if (selectedPosition == position) {
			itemView.setAlpha(1F);
			itemView.setScaleX(1f);
			itemView.setScaleY(1f);

			framView.setBackgroundResource(R.drawable.border_border_checked);
			btn.setVisibility(View.VISIBLE);
		} else {
			// Cards that are not selected shrink more vertically than horizontally (0.9 by 0.8)
			// and are drawn at half opacity.
			itemView.setAlpha(0.5F);
			itemView.setScaleX(0.9f);
			itemView.setScaleY(0.8f);

			framView.setBackgroundResource(R.drawable.border_border);
			btn.setVisibility(View.GONE);
		}
		return itemView;
	}
}

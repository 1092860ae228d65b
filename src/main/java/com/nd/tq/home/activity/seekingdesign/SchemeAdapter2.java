/*
 * Builds the rows of the seeking-design list from activity.items, each a RequireSchemeBean. A row
 * shows the home shape's image, area and loupan, the add time, and a status image, text and
 * colour. Row views are recycled through convertView. Every branch therefore sets each view, so a
 * reused row never keeps the previous row's content. Row clicks are handled by
 * OpenMySchemeListener, which reads activity.items directly rather than going through getItem.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.RequireSchemeBean;

class SchemeAdapter2 extends BaseAdapter {

	final MySeekingDesignActivity activity;

	SchemeAdapter2(MySeekingDesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before the first load fills items.
		return activity.items == null ? 0 : activity.items.size();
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
		// A layout is inflated only when there is no recycled view to reuse.
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(
					2130903304, null);
		RequireSchemeBean bean = (RequireSchemeBean) activity.items
				.get(position);
		HomeShapeBean homeShape = bean.getHomeShape();
		// Without a home shape the image, area and loupan views are cleared.
		if (homeShape != null) {
			ImageDisplay.displayImage2(
					(ImageView) convertView.findViewById(R.id.img_shape),
					bean.getHomeShape().getImage());
			((TextView) convertView.findViewById(R.id.tv_area))
					.setText(String.valueOf(homeShape.getArea()) + "㎡");
			((TextView) convertView.findViewById(R.id.tv_loupan)).setText(homeShape
					.getLoupan());
		} else {
			((ImageView) convertView.findViewById(R.id.img_shape)).setImageDrawable(null);
			((TextView) convertView.findViewById(R.id.tv_area)).setText("");
			((TextView) convertView.findViewById(R.id.tv_loupan)).setText("");
		}

		((TextView) convertView.findViewById(R.id.tv_add_time)).setText(bean
				.getAddTime());
		// Only these four statuses are rendered. Any other status clears the status image and text.
		switch (bean.getStatus()) {
		// Each handled status sets an image, a label and an opaque ARGB text colour together, so
		// none of the three can go stale on a recycled row.
		case 39:
			((ImageView) convertView.findViewById(R.id.img_status))
					.setImageResource(2130838296);
			((TextView) convertView.findViewById(R.id.tv_status)).setText("设计师接受");
			((TextView) convertView.findViewById(R.id.tv_status))
					.setTextColor(0xFF0AA5C7);
			break;
		case 69:
			((ImageView) convertView.findViewById(R.id.img_status))
					.setImageResource(2130838298);
			((TextView) convertView.findViewById(R.id.tv_status)).setText("任务已完成");
			((TextView) convertView.findViewById(R.id.tv_status))
					.setTextColor(0xFF52BD0B);
			break;
		case 21:
			((ImageView) convertView.findViewById(R.id.img_status))
					.setImageResource(2130838297);
			((TextView) convertView.findViewById(R.id.tv_status)).setText("任务未通过");
			((TextView) convertView.findViewById(R.id.tv_status))
					.setTextColor(0xFFF54831);
			break;
		case -1:
			((ImageView) convertView.findViewById(R.id.img_status))
					.setImageResource(2130838299);
			((TextView) convertView.findViewById(R.id.tv_status)).setText("任务审核中");
			((TextView) convertView.findViewById(R.id.tv_status))
					.setTextColor(0xFF606060);
			break;
		default:
			((ImageView) convertView.findViewById(R.id.img_status)).setImageDrawable(null);
			((TextView) convertView.findViewById(R.id.tv_status)).setText("");
			break;
		}
		return convertView;
	}

}

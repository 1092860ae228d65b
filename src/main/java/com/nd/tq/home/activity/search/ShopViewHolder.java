/*
 * Looks up and keeps the child views of one shop_list_item row, so ShopsAdapter can fill them on
 * reuse without calling findViewById again.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class ShopViewHolder {
	public ImageView icon;
	public TextView titleText;
	public TextView subtitleText;
	public TextView detailText;
	public ViewGroup buttonContainer;

	ShopViewHolder(View view) {
		icon = (ImageView) view.findViewById(R.id.icon_iv);
		titleText = (TextView) view.findViewById(R.id.title_text);
		subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
		detailText = (TextView) view.findViewById(R.id.detail_text);
		buttonContainer = (ViewGroup) view.findViewById(R.id.button_container);
	}
}

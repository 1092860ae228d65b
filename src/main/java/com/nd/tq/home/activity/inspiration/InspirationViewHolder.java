/*
 * Holds the child views of one row for InspirationAdapter, found once by id so a recycled row can
 * be rebound without new lookups. HolderImageLoadingListener resizes its coverView.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;

public class InspirationViewHolder {

	TextView titleView;
	TextView goodsCountView;
	TextView diggCountView;
	ImageView is3dView;
	public ImageView coverView;
	public RoundImageView avatarView;
	LinearLayout actionLayout;
	ImageView diggIconView;

	final InspirationAdapter host;

	/**
	 * Each field comes from findViewById on the given row view, so an id missing from that layout
	 * leaves its field null.
	 */
	public InspirationViewHolder(InspirationAdapter host, View view) {
		super();
		this.host = host;

		titleView = (TextView) view.findViewById(R.id.inspiration_title);
		coverView = (ImageView) view.findViewById(R.id.inspiration_cover);
		avatarView = (RoundImageView) view
				.findViewById(R.id.inspiration_avatar);
		goodsCountView = (TextView) view
				.findViewById(R.id.inspiration_goods_count);

		diggCountView = (TextView) view
				.findViewById(R.id.inspiration_digg_count);

		is3dView = (ImageView) view
				.findViewById(R.id.inspiration_is3d_img);

		actionLayout = (LinearLayout) view
				.findViewById(R.id.inspiration_action_layout);
		
		diggIconView = (ImageView) view
				.findViewById(R.id.inspiration_digg_icon);

	}

}

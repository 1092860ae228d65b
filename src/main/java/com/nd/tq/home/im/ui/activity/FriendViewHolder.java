/*
 * Caches the views of one friend list row, looking each up once from the inflated item view so
 * later binding can reuse them without findViewById.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

class FriendViewHolder {
	public ViewGroup slideContainer;
	TextView nameText;
	TextView nicknameText;
	TextView badgeText;
	ImageView avatarImage;

	final MyFriendsActivity owner;
	public FriendViewHolder(MyFriendsActivity activity, View itemView) {
		this.owner = activity;
		// 分组标题
		this.nameText = (TextView) itemView
				.findViewById(R.id.contactitem_catalog);

		this.nicknameText = (TextView) itemView.findViewById(R.id.item_content);
		this.badgeText = (TextView) itemView
				.findViewById(R.id.contactitem_badge);
		this.avatarImage = (ImageView) itemView.findViewById(R.id.item_left_image);
		// The delete container is cast to ViewGroup, so the row layout must put a ViewGroup under
		// that id or the cast fails.
		this.slideContainer = (ViewGroup) itemView.findViewById(R.id.delete_container);
	}
}

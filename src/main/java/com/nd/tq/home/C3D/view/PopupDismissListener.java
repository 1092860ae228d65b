/*
 * Restores a filter title's idle look when its popup closes: the default font color, the
 * down-arrow icon and no container background. Each instance is built with one popup's own title,
 * arrow and container views.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.tq.home.R;

class PopupDismissListener implements PopupWindow.OnDismissListener{
		
		final C3DHomeAllGoodsView owner;
		
		PopupDismissListener(C3DHomeAllGoodsView owner,TextView textTitle, ImageView downList,
				View titleContainer) {
			this.owner = owner;
			this.textTitle = textTitle;
			this.downList = downList;
			this.titleContainer = titleContainer;
		}

		private final TextView textTitle;
		private final View titleContainer;
		private final ImageView downList;

		@Override
		@SuppressLint("NewApi")
		public void onDismiss() {
			textTitle.setTextColor( owner.mContext.getResources()
					.getColor(R.color.c3d_listdialog_font_color));
			downList.setImageResource(R.drawable.ic_c3d_home_all_goods_menu_down);
			// View.setBackground exists from API 16; the NewApi lint check is suppressed on this
			// method.
			titleContainer.setBackground(null);
		}
	}

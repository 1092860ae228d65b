/*
 * Handles a pick in a filter title popup: with network available it relabels the title, passes the
 * chosen MenuFilterItem, its position and the filter type to the owner's updateFilterData, then
 * closes the popup. Without network it only closes the popup and posts 20000, which GoodsHandler
 * shows as a no-network toast. An out-of-range position or null item changes nothing but still
 * closes the popup.
 */
package com.nd.tq.home.C3D.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.util.NetworkUtils;

import java.util.List;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
		
		final C3DHomeAllGoodsView owner;
		
		MenuItemClickListener(C3DHomeAllGoodsView owner, C3DHomeAllGoodsView.TitleArrayPopupWindow tiltePopupWindow, 
				List list, TextView textTitle, int type) {
			this.owner = owner;
			this.tiltePopupWindow = tiltePopupWindow;
			this.list = list;
			this.textTitle = textTitle;
			this.type = type;
		}

		private final C3DHomeAllGoodsView.TitleArrayPopupWindow tiltePopupWindow;
		private final List list;
		private final TextView textTitle;
		private final int type;

		@Override
		public void onItemClick(AdapterView view, View child, int position,
				long id) {
			if (NetworkUtils.isNetworkAvailable(owner.mContext)) {
				if (list != null && position < list.size()
						&& list.get(position) != null) {
					// Position 0 restores this filter type's default title from
					// mCategoryTilteArray instead of using the item's own title.
					if (position != 0) {
						textTitle.setText(((MenuFilterItem) list
								.get(position)).getTitle());
					} else {
						textTitle
								.setText(owner.mCategoryTilteArray[type]);
					}

					owner.updateFilterData((MenuFilterItem) list
							.get(position), position, type);
				}
				tiltePopupWindow.dismiss();
			} else {
				ApiResponse.sendMessage(20000, 0, owner.mHandler);
				tiltePopupWindow.dismiss();
			}
		}
	}

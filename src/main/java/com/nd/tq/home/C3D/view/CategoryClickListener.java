/*
 * Routes clicks on the all-goods home screen to the owning C3DHomeAllGoodsView by view id, reading
 * and changing its fields directly. The goods tabs share one pattern: owner.curTab holds the id of
 * the highlighted tab, and a switch highlights the new id, resets the old one, then asks the owner
 * for a goods category through showCategoryContainer with a type code. The two sort toggles keep a
 * 0/1 Integer tag on their text view and start a pull refresh after flipping it. Clicking the tab
 * that is already current does nothing.
 */
package com.nd.tq.home.C3D.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.zxing.CaptureActivity;

class CategoryClickListener implements View.OnClickListener {

	/**
	 * The view whose fields and methods every branch reads and changes; the listener keeps no
	 * state of its own.
	 */
	final C3DHomeAllGoodsView owner;
	
	CategoryClickListener(C3DHomeAllGoodsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_category_iv_city: {
			owner.mControler.showNextAfterClearTop();
			break;
		}

		case R.id.layout_c3d_home_top_bar_iv_menu_centre_switch: {
			ImageView iv = (ImageView)v;
			
			// Toggles the menu container: visible becomes gone and anything else becomes visible,
			// and the switch icon is swapped to match the new state.
			if (owner.mMenuContainer.getVisibility() == View.VISIBLE) {
				owner.mMenuContainer.setVisibility(View.GONE);
				iv.setImageResource(R.drawable.ic_c3d_home_mode_switch_cur);
			} else {
				owner.mMenuContainer.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.ic_c3d_home_mode_switch_buy);
			}
			
			break;
		}

		case R.id.layout_c3d_home_top_bar_iv_search: {
			owner.showSearchDialog();
			break;
		}
		case R.id.layout_c3d_home_all_goods_iv_add: {
			Intent intent = new Intent(owner.mContext, CaptureActivity.class);
			intent.putExtra("ADDGOODS", true);
			intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.mContext.startActivity(intent);
			// Besides opening the scanner with ADDGOODS set, a hidden back control is shown and
			// both the owner's result list and the grid adapter are emptied, so the grid shows no
			// goods.
			if (owner.mCategoryRecBack.getVisibility() != View.VISIBLE) {
				owner.mCategoryRecBack.setVisibility(View.VISIBLE);
				owner.mGoodsResultList.clear();
				owner.mGridViewAdapter.setGoodsList(null);
				owner.mGridViewAdapter.notifyDataSetChanged();
			}
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_category: {

			// 7 is the type code that LoadGoodsThread answers with the default goods response.
			owner.showCategoryContainer(7);
			break;
		}
		case 2131165445: {

			// The clicked tab is highlighted first; the previous tab is reset only when curTab is
			// positive, so a non-positive starting value is never looked up.
			if (id != owner.curTab) {
				owner.mCurrentView.findViewById(id).setBackgroundResource(
						R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur);
				if (owner.curTab > 0) {
					owner.mCurrentView.findViewById(owner.curTab).setBackgroundResource(
							R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur_n);
				}
				owner.showMarketList(false);
				owner.showCategoryContainer(7);
				owner.curTab = id;
			}
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_market: {
			if (id != owner.curTab) {
				// Unlike the other tabs, the market tab refreshes the first-level adapter and
				// shows the market list instead of requesting a goods category.
				owner.updateFirstAdapter();
				owner.showMarketList(true);
				owner.mCurrentView.findViewById(id).setBackgroundResource(
						R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur);
				if (owner.curTab > 0) {
					owner.mCurrentView.findViewById(owner.curTab).setBackgroundResource(
							R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur_n);
				}
				owner.curTab = id;
			}
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_near: {

			if (id != owner.curTab) {
				owner.mCurrentView.findViewById(id).setBackgroundResource(
						R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur);
				if (owner.curTab > 0) {
					owner.mCurrentView.findViewById(owner.curTab).setBackgroundResource(
							R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur_n);
				}
				owner.showMarketList(false);
				// Types 4, 5 and 6 are the LoadGoodsThread branches that fill the result list from
				// the goods cache, nearby carts and orders.
				owner.showCategoryContainer(4);
				owner.curTab = id;
			}
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_favoured: {

			if (id != owner.curTab) {
				owner.mCurrentView.findViewById(id).setBackgroundResource(
						R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur);
				if (owner.curTab > 0) {
					owner.mCurrentView.findViewById(owner.curTab).setBackgroundResource(
							R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur_n);
				}
				owner.showMarketList(false);
				owner.showCategoryContainer(5);
				owner.curTab = id;
			}
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_order: {

			if (id != owner.curTab) {
				owner.mCurrentView.findViewById(id).setBackgroundResource(
						R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur);
				if (owner.curTab > 0) {
					owner.mCurrentView.findViewById(owner.curTab).setBackgroundResource(
							R.drawable.ic_c3d_home_all_goods_btn_type_bg_cur_n);
				}
				owner.showMarketList(false);
				owner.showCategoryContainer(6);
				owner.curTab = id;
			}
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_filter: {
			
			// The tag must already hold an Integer, since the cast unboxes it; 0 flips to 1 with
			// the alternate price label, and any other value flips back to 0.
			int tag = (Integer)owner.mCategoryMarFilter.getTag();
			if (tag == 0) {
				owner.mCategoryMarFilter.setTag(1);
				owner.mCategoryMarFilter.setText(R.string.str_c3d_home_all_goods_tv_price_cur);
			} else {
				owner.mCategoryMarFilter.setTag(0);
				owner.mCategoryMarFilter.setText(R.string.str_c3d_home_all_goods_tv_price);
			}
			// Refreshes the grid so it reloads under the new order; LoadGoodsThread reads this
			// view's tag as the sort type for search requests.
			owner.mPullGv.doPullRefreshing(true, 300);
			
			break;
		}
		case R.id.layout_c3d_home_all_goods_tv_recommend: {
			
			// Same flip as the price filter, but on mCategoryRecFilter's own tag.
			int tag = (Integer)owner.mCategoryRecFilter.getTag();
			if (tag == 0) {
				owner.mCategoryRecFilter.setTag(1);
				owner.mCategoryRecFilter.setText(R.string.str_c3d_home_all_goods_tv_price_cur);
			} else {
				owner.mCategoryRecFilter.setTag(0);
				owner.mCategoryRecFilter.setText(R.string.str_c3d_home_all_goods_tv_price);
			}
			owner.mPullGv.doPullRefreshing(true, 300);
			break;
		}
		default:
			break;
		}

	}
}

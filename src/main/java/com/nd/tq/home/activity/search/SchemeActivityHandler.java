/*
 * Main-thread handler that turns result messages from SchemeActivity's background work into UI
 * updates. Every message first hides the loading view, then msg.what selects the branch: paging
 * completion, sync done or failed, favourite-list results, scheme-list results, and scheme edit
 * results. Most branches read a CODE and an ERR_CODE from the message bundle. A success pair
 * refreshes the matching adapter from SchemeManager or HomeDataApi2, while 404, 401 and 20000 pick
 * specific toasts.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;

class SchemeActivityHandler extends Handler {
	final SchemeActivity activity;

	SchemeActivityHandler(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.hideLoading();
		switch (msg.what) {
		case -1:
			this.activity.schemeListView.onPullDownRefreshComplete();
			this.activity.schemeListView.onPullUpRefreshComplete();
			// Each page counts as 5 items. With totalCount 12 and pageIndex 2, 12 > 10, so more
			// data remains; at pageIndex 3, 12 > 15 fails and pull-up loading is turned off.
			if (this.activity.totalCount > 5 * this.activity.pageIndex)
				this.activity.schemeListView.setHasMoreData(true);
			else
				this.activity.schemeListView.setHasMoreData(false);
			break;
		case 10:
			this.activity.stopLoadingAnimation();
			ToastUtil.show(this.activity.context, "同步完成!");
			// The comment list is replaced only when SchemeManager flags its schemes as changed.
			// The flag is cleared after copying, so later syncs skip an unchanged list.
			if (SchemeManager.getInstance().isDirty()) {
				this.activity.commentList = SchemeManager.getInstance()
						.getSchemes();
				this.activity.commentAdapter
						.setItems(this.activity.commentList);
				SchemeManager.getInstance().setDirty(
						false);
			}
			break;
		case 11:
			this.activity.stopLoadingAnimation();
			ToastUtil.show(this.activity.context, "同步出错!");
			break;
		default:
			int type = -1;
			String[] tips = null;
			// Both keys are read before branching; a missing key reads as 0, the same value the
			// edit cases test for success.
			int code = msg.getData().getInt("CODE");
			int status = msg.getData().getInt("ERR_CODE");
			switch (msg.what) {
			case 6:
			case 7:
			case 8:
			case 9:
				// Cases 6 to 9 report favourite-list operations, so both refresh indicators of
				// mySchemeRefreshView are stopped before any result is shown.
				this.activity.mySchemeRefreshView.onPullDownRefreshComplete();
				this.activity.mySchemeRefreshView.onPullUpRefreshComplete();

				if ((code == 200) && (status == 0)) {
					if (msg.what == 4)
						ToastUtil.show(this.activity.context,
								2131100255);
					else if (msg.what == 8)
						ToastUtil.show(this.activity.context, "取消成功");
					else
						ToastUtil
								.show(this.activity.context, 2131100252);
					this.activity.schemeList = HomeDataApi2
							.getInstance().getFavouriteList();
					this.activity.schemeAdapter
							.setItems(this.activity.schemeList);
					// Fewer than 5 favourites means the first page already holds all of them, so
					// pull-up loading is disabled.
					if ((this.activity.favoriteCount == 0)
							|| (this.activity.favoriteCount < 5))
						this.activity.mySchemeRefreshView
								.setHasMoreData(false);
					else
						this.activity.mySchemeRefreshView
								.setHasMoreData(true);
				} else if (code == 404) {
					if (msg.what == 4)
						ToastUtil.show(this.activity.context,
								2131100256);
					else if (msg.what == 8)
						ToastUtil.show(this.activity.context, "取消失败");
					else
						ToastUtil.show(this.activity.context,
								2131100253);
				} else if (code == 401)
					ToastUtil.show(this.activity.context,
							2131100254);
				else if (code == 20000)
					ToastUtil.show(this.activity.context, 2131100257);
				else if (msg.what == 8)
					ToastUtil.show(this.activity.context,
							2131100256);
				else {
					ToastUtil.show(this.activity.context,
							2131100253);
				}
				return;
			case 2:
			case 1:
				// Cases 1 and 2 report loads of the local scheme list. Paging uses the same
				// 5-per-page rule as case -1, the last-updated label is refreshed, and the comment
				// list view is made clickable again whatever the outcome.
				this.activity.schemeListView.onPullDownRefreshComplete();
				this.activity.schemeListView.onPullUpRefreshComplete();
				if (this.activity.totalCount > 5 * this.activity.pageIndex)
					this.activity.schemeListView.setHasMoreData(true);
				else {
					this.activity.schemeListView.setHasMoreData(false);
				}

				this.activity
						.updateLastUpdatedLabel(this.activity.schemeListView);
				if (code == 200) {
					if (status == 0) {
						ToastUtil.show(this.activity.context, 2131100252);
						this.activity.commentList = SchemeManager
								.getInstance().getSchemes();
						this.activity.commentAdapter
								.setItems(this.activity.commentList);
					} else if (status == 50000) {
						ToastUtil.show(this.activity.context, 2131100149);
					} else {
						ToastUtil
								.show(this.activity.context, 2131100253);
					}
				} else if (code == 404)
					ToastUtil.show(this.activity.context, 2131100253);
				else if (code == 401)
					ToastUtil.show(this.activity.context, 2131100254);
				else if (code == 20000)
					ToastUtil.show(this.activity.context, 2131100257);
				else {
					ToastUtil.show(this.activity.context, 2131100253);
				}

				this.activity.commentListView.setClickable(true);
				break;

			// 4 falls through to 5 and 5 to 3; type ends as the index into the status names
			case 4:
				// A successful delete removes the entry at fromType, which serves as the list
				// index of the acted-on item, before falling through.
				if ((code == 0) && (status == 0)) {
					this.activity.commentList
							.remove(this.activity.fromType);
				}
				// Worked trace of type, starting at -1: case 4 sets 0, case 5 adds 1, case 3 adds
				// 1, giving 2. Case 5 alone gives 0 then 1. Case 3 alone gives 0. So messages 3, 5
				// and 4 pick entries 0, 1 and 2 of the status-name array.
				type = 0;
			case 5:
				// When the reset action set hasMoreScheme, a code of 0 opens the reset screen for
				// SchemeManager's first scheme with fromType 0. The flag is then cleared and the
				// method returns on any code, so no toast follows.
				if (this.activity.hasMoreScheme) {
					if (code == 0) {
						this.activity.selectedScheme = ((SchemeBean) SchemeManager
								.getInstance().getSchemes().get(0));
						this.activity.fromType = 0;
						Intent intent;
						if (this.activity.selectedScheme.getIsSingleRoom() == 1)
						{
							intent = new Intent(this.activity.context,
									SchemeSigleRoomResetMsgActivity.class);
						}
						else
						{
							intent = new Intent(this.activity.context,
									SchemeResetMsgActivity.class);
						}
						
						intent.putExtra("RESULT",
								this.activity.selectedScheme);
						intent.putExtra("Index", this.activity.fromType);
						this.activity.startActivityForResult(intent, 2);
						this.activity.topLayout
								.setVisibility(View.GONE);
						this.activity.popupLayout
								.setVisibility(View.GONE);
						this.activity.setMenuMode(2);
						this.activity.schemeAdapter.setSelected(-1);
					}
					this.activity.hasMoreScheme = false;
					return;
				}
				type++;
			case 3:
				type++;
				tips = this.activity.getResources().getStringArray(
						2131558403);
				// Success in these edit cases is a CODE of 0, not 200. The toast joins the status
				// name with a shared suffix string, and the comment list is reloaded from
				// SchemeManager.
				if ((code == 0) && (status == 0)) {
					ToastUtil.show(this.activity.context,
							tips[type]
									+ this.activity.getResources().getString(
											2131099971));
					this.activity.commentList = SchemeManager
							.getInstance().getSchemes();
					this.activity.commentAdapter
							.setItems(this.activity.commentList);
				} else if (code == 404) {
					ToastUtil.show(this.activity.context,
							tips[type]
									+ this.activity.getResources().getString(
											2131099972));
				} else if (code == 401)
					ToastUtil.show(this.activity.context,
							2131100254);
				else if (code == 20000)
					ToastUtil.show(this.activity.context, 2131100257);
				else {
					ToastUtil.show(this.activity.context,
							tips[type]
									+ this.activity.getResources().getString(
											2131099972));
				}
				break;
			// Case 12 refreshes the comment list quietly on success and shows nothing on failure.
			case 12:
				if ((code == 200) && (status == 0)) {
					this.activity.commentList = SchemeManager
							.getInstance().getSchemes();
					this.activity.commentAdapter
							.setItems(this.activity.commentList);
				}
				break;
			}
		}
	}
}

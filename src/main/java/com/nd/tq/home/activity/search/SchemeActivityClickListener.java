/*
 * Routes clicks on the scheme screen's buttons, tabs and popup menus to SchemeActivity, choosing
 * the action by view id. Most branches work on the activity's shared state (selectedScheme,
 * fromType and the two adapters), then hide the popup layers and call setMenuMode(2) to leave menu
 * mode. Some actions open dialogs whose callbacks (SchemeActionDialogListener,
 * SchemeTitleDialogListener, SchemeResetDialogListener) hold this listener and reach the activity
 * through its activity field. Branches that depend on the active tab test whether
 * mySchemeRefreshView is visible.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.listener.OfflineSceneLoader;
import com.nd.tq.home.util.NetworkUtils;

class SchemeActivityClickListener implements View.OnClickListener {
	/**
	 * The owning screen; the dialog callbacks created here read the activity back through this
	 * field.
	 */
	final SchemeActivity activity;

	SchemeActivityClickListener(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_ok:
			// An empty comment shows a toast and breaks before submitting, so the input layout
			// stays open for another try.
			if (this.activity.commentInput.getText().toString()
					.equals("")) {
				ToastUtil.show(this.activity.context, 2131100088);
				break;
			}
			this.activity.submitComment(this.activity.commentInput.getText().toString());
			// falls through to close the input layout
		case R.id.sub_delete:
			// Reached both on cancel and after a successful submit, through the fall-through
			// above.
			this.activity.leftLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);
			break;
		case 2131166875:
			this.activity.collectScheme();
			// falls through to close the menu
		case R.id.scheme_collected:
			this.activity.menuRightLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);
			break;
		case R.id.scheme_reset:
			// On the my-scheme tab, the reset sets hasMoreScheme and submits the selected title;
			// SchemeActivityHandler's case 5 checks that flag to open the reset screen for the
			// first scheme in SchemeManager. On the other tab, the reset screen opens directly.
			if (this.activity.mySchemeRefreshView.getVisibility() == 0) {
				this.activity.hasMoreScheme = true;
				this.activity.submitComment(this.activity.selectedScheme
						.getTitle());
				this.activity.topLayout.setVisibility(View.GONE);
				this.activity.popupLayout.setVisibility(View.GONE);
				this.activity.setMenuMode(2);
			} else {
				Intent intent;
				// A scheme with getIsSingleRoom() == 1 uses the single-room reset screen; any
				// other value goes to SchemeResetMsgActivity.
				if (this.activity.selectedScheme.getIsSingleRoom() == 1)
				{
					 intent = new Intent(this.activity.context, SchemeSigleRoomResetMsgActivity.class);
				}
				else
				{
					 intent = new Intent(this.activity.context, SchemeResetMsgActivity.class);
				}
				
				intent.putExtra("RESULT", this.activity.selectedScheme);
				intent.putExtra("Index", this.activity.fromType);
				// Request code 2 is the same one the handler uses when it opens these reset
				// screens.
				this.activity.startActivityForResult(intent, 2);
				this.activity.topLayout.setVisibility(View.GONE);
				this.activity.popupLayout.setVisibility(View.GONE);
				this.activity.setMenuMode(2);
				this.activity.commentAdapter.setSelected(-1);
				this.activity.schemeAdapter.setSelected(-1);
			}
			break;
		case R.id.scheme_copy:

			String sale;
			String message;
			// The prompt depends on the tab: the my-scheme tab asks whether to cancel the
			// favourite and shows no message, while the other tab takes both texts from string
			// resources.
			if (this.activity.mySchemeRefreshView
					.getVisibility() == View.VISIBLE) {
				sale = "是否取消收藏";
				message = "";
			} else {
				sale = this.activity.getResources().getString(
						2131099965);
				message = this.activity.getResources().getString(
						2131099963);
			}
			// The confirm callback gets this listener so it can reach the activity;
			// itemSelectListener is passed as the second callback.
			DialogFactory.showConfirmDialog(
					this.activity.context,
					sale,
					message,
					new SchemeActionDialogListener(this),
					this.activity.itemSelectListener);

			this.activity.topLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);
			break;
		case R.id.scheme_rename:
			// The suggested title is the current title followed by the formatted current time in
			// parentheses, so a title of Home becomes Home(<formatted time>).
			String title = this.activity.selectedScheme.getTitle()
					+ "("
					+ this.activity.formatTime(
							System.currentTimeMillis()) + ")";

			this.activity.topLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);

			// SchemeTitleDialogListener submits the typed text, or the input's hint when nothing
			// is typed.
			DialogFactory.showInputDialog(this.activity.context,
					this.activity.getResources().getString(2131099959),
					this.activity.getResources().getString(2131099959),
					title,
					new SchemeTitleDialogListener(this),
					this.activity.itemSelectListener);

			break;
		case R.id.scheme_rename_layout:
			this.activity.menuLeftLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);
			break;
		case R.id.close_btn:
			this.activity.topLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);
			this.activity.commentAdapter.setSelected(-1);
			this.activity.schemeAdapter.setSelected(-1);
			break;
		case 2131166861:
			this.activity.setMenuMode(2);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.commentAdapter.setSelected(-1);
			this.activity.schemeAdapter.setSelected(-1);
			break;
		case 2131166871:
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.setMenuMode(2);
			break;
		// This entry and the next one both open HouseChooseActicity and differ only in the action
		// code logged to Analytics.
		case 2131165326:
			Analytics.logAction("12200001000", "");
			Intent intent = new Intent(this.activity.context,
					HouseChooseActicity.class);
			this.activity.startActivity(intent);
			break;
		case 2131165612:
			Analytics.logAction("12200002000", "");

			Intent intent2 = new Intent(this.activity.context,
					HouseChooseActicity.class);
			this.activity.startActivity(intent2);
			break;
		// Nested checks decide the outcome. With no cached scenes, a toast is shown. While the
		// loader is busy, or with no network, nothing happens. On Wi-Fi, login is requested at
		// once. On any other connection, a confirm dialog asks first, and
		// SchemeResetDialogListener requests login when the user confirms.
		case R.id.collect_btn:
			OfflineSceneLoader loader = OfflineSceneLoader
					.getInstance();
			if (loader.hasCachedScenes())
				if (!loader.isLoading()) {
					if (NetworkUtils.isNetworkAvailable(this.activity.context))
						if (NetworkUtils.isWifiConnected(this.activity.context))
							this.activity.requestLogin();
						else
							DialogFactory
									.showConfirmDialog(
											this.activity.context,
											this.activity.getResources().getString(
													2131100087),
											this.activity.getResources().getString(
													2131100086),
											new SchemeResetDialogListener(this),
											null);
				} else
					;
			else {
				ToastUtil.show(this.activity.context, 2131100085);
			}

			break;
		case R.id.local_tab_layout:
			// The indicator slides and the lists swap only when the local list is hidden; the tab
			// text colours are set in either case.
			if (this.activity.schemeListView.getVisibility() == 8) {
				this.activity.slideView(this.activity.indicatorWidth, 2);
				this.activity.schemeListView
						.setVisibility(View.VISIBLE);
				this.activity.mySchemeRefreshView
						.setVisibility(View.GONE);
			}
			this.activity.titleText.setTextColor(this.activity
					.getResources().getColor(2131230757));
			this.activity.subtitleText.setTextColor(-1);
			break;
		case R.id.mydata_tab_layout:
			if (this.activity.mySchemeRefreshView.getVisibility() == 8) {
				this.activity.slideView(2, this.activity.indicatorWidth);
				this.activity.schemeListView.setVisibility(View.GONE);
				this.activity.mySchemeRefreshView
						.setVisibility(View.VISIBLE);
			}
			this.activity.subtitleText.setTextColor(this.activity
					.getResources().getColor(2131230757));
			this.activity.titleText.setTextColor(-1);
			// The favourite list loads lazily on the first switch to this tab, while schemeList is
			// still null, and the loading view is shown until the handler hides it.
			if (this.activity.schemeList == null) {
				this.activity.loadMoreComments(6);
				this.activity.showLoading();
			}
			break;
		}
	}
}

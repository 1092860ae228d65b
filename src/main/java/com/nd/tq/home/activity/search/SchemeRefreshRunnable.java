/*
 * Resyncs SchemeActivity's lists and tab indicator, then calls loadData. It clears both selections
 * when a footer view exists and slides the indicator to the second tab when the local list is
 * hidden. Each adapter reloads only when a flag asks for it: SchemeManager's dirty flag or the
 * static isBusy for the comment list, and the static isRefreshing or isPaused for the favourite
 * list. Each flag is cleared after its reload, so it triggers one reload.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeManager;

class SchemeRefreshRunnable implements Runnable {
	final SchemeActivity activity;

	SchemeRefreshRunnable(SchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.footerView != null) {
			this.activity.commentAdapter.setSelected(-1);
			this.activity.schemeAdapter.setSelected(-1);
		}
		// The translation runs from x 2 to indicatorWidth, the same path as the mydata tab's
		// slide, and fillAfter keeps the indicator at the end position.
		if (this.activity.schemeListView.getVisibility() == View.GONE) {
			Animation animation = new TranslateAnimation(
					2.0F, this.activity.indicatorWidth, 0.0F, 0.0F);
			animation.setFillAfter(true);
			this.activity.tabIndicator
					.startAnimation(animation);
		}

		if (SchemeManager.getInstance().isDirty()) {
			this.activity.commentList = SchemeManager.getInstance()
					.getSchemes();
			this.activity.commentAdapter.setItems(this.activity.commentList);
			SchemeManager.getInstance().setDirty(false);
		}

		// isRefreshing takes precedence and also resets pageCount to 1. When both flags are set,
		// isPaused stays set until a later run.
		if (SchemeActivity.isRefreshing) {
			this.activity.pageCount = 1;
			this.activity.schemeList = HomeDataApi2.getInstance()
					.getFavouriteList();
			this.activity.schemeAdapter
					.setItems(this.activity.schemeList);
			SchemeActivity.isRefreshing = false;
		}

		else if (SchemeActivity.isPaused) {
			this.activity.schemeList = HomeDataApi2.getInstance()
					.getFavouriteList();
			this.activity.schemeAdapter
					.setItems(this.activity.schemeList);
			SchemeActivity.isPaused = false;
		}

		if (SchemeActivity.isBusy) {
			this.activity.commentList = SchemeManager.getInstance()
					.getSchemes();
			this.activity.commentAdapter.setItems(this.activity.commentList);
			SchemeActivity.isBusy = false;
		}

		this.activity.loadData();
	}
}

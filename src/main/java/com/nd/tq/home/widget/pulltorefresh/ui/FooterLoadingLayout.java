/*
 * The footer view for pull-up loading. LoadingLayout.setState calls onStateChanged here, which
 * first hides the progress bar and the hint. The base class then calls the hook for the new state,
 * and that hook shows only what the state needs: the hint while pulling or at no more data, and
 * both the hint and the progress bar while refreshing.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * Pull-up footer: a hint and a progress bar while loading; NO_MORE_DATA shows that all is loaded.
 */
public class FooterLoadingLayout extends LoadingLayout {

	private ProgressBar progressBar;
	private TextView hintView;

	public FooterLoadingLayout(Context context) {
		super(context);
		// These lookups work because the super constructor has already inflated the layout through
		// createLoadingView.
		progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
		hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		// The change from NONE to RESET runs the hooks, so the fields must be assigned before this
		// call. Afterwards the hint stays invisible.
		setState(PullState.RESET);
	}

	@Override
	protected View createLoadingView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
	}

	@Override
	protected void onStateChanged(PullState curState, PullState oldState) {
		// Everything is hidden first, so each hook below only shows what its state needs.
		progressBar.setVisibility(View.GONE);
		hintView.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		// Sets the text but leaves the hint invisible, because onStateChanged has just hidden it.
		hintView.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onPullToRefresh() {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.pull_to_refresh_header_hint_normal2);
	}

	@Override
	protected void onReleaseToRefresh() {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.pull_to_refresh_footer_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		progressBar.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	protected void onNoMoreData() {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.pull_to_refresh_no_more_data);
	}
}

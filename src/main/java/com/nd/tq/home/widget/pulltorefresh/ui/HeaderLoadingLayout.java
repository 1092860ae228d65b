/*
 * The header view for pull-down refresh, driven by the hooks in LoadingLayout. Each state change
 * first shows the arrow and hides the progress bar. The hook for the new state then turns the
 * arrow and sets the hint. The arrow turns to -180 degrees when the pull becomes far enough to arm
 * a refresh, and turns back if the pull falls short again. While refreshing, the progress bar
 * takes the arrow's place.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * Pull-down header: an arrow that turns when the pull is far enough, a hint, a progress bar while
 * refreshing and the last-updated time.
 */
public class HeaderLoadingLayout extends LoadingLayout {

	private static final int ROTATE_ANIM_DURATION = 150;

	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView hintTextView;
	private TextView headerTimeView;
	private TextView headerTimeViewTitle;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	public HeaderLoadingLayout(Context context) {
		super(context);
		arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		hintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		headerTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		headerTimeViewTitle = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

		// A pivot of 0.5 relative to the view itself turns the arrow about its own centre.
		float pivotValue = 0.5f;
		float toDegree = -180f;
		rotateUpAnim = new RotateAnimation(0.0f, toDegree, Animation.RELATIVE_TO_SELF, pivotValue,
				Animation.RELATIVE_TO_SELF, pivotValue);
		rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		// fillAfter keeps the arrow at its final angle after the animation ends, until the next
		// animation or clearAnimation.
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(toDegree, 0.0f, Animation.RELATIVE_TO_SELF, pivotValue,
				Animation.RELATIVE_TO_SELF, pivotValue);
		rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		rotateDownAnim.setFillAfter(true);
	}

	@Override
	protected View createLoadingView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// An empty label hides the "last updated" line.
		headerTimeViewTitle.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
		// The text is set even when the label is empty. Only the title next to it is hidden.
		headerTimeView.setText(label);
	}

	@Override
	protected void onStateChanged(PullState curState, PullState oldState) {
		arrowImageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		// clearAnimation drops the kept rotation, so the arrow points its original way again.
		arrowImageView.clearAnimation();
		hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onPullToRefresh() {
		// The arrow only turns back when the previous state was the armed one. Coming from RESET,
		// it is already at 0 degrees.
		if (PullState.RELEASE_TO_REFRESH == getPreState()) {
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateDownAnim);
		}
		hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onReleaseToRefresh() {
		// Clearing first makes the turn start again from 0 degrees each time the refresh is armed.
		arrowImageView.clearAnimation();
		arrowImageView.startAnimation(rotateUpAnim);
		hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		arrowImageView.clearAnimation();
		// The arrow is hidden only until the next state change, because onStateChanged shows it
		// again.
		arrowImageView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
	}
}

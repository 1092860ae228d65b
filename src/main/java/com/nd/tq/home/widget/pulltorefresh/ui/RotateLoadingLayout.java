/*
 * Header for PullToRefreshBase built from an inflated layout, whose image, hint text and
 * updated-at label are looked up in the constructor. Those lookups find the views only if the base
 * constructor has already added the view from createLoadingView. The base drives it: onPull sets
 * the image angle from the pull fraction, and the pull and release callbacks change the hint.
 * onRefreshing starts an endless spin, and onReset stops it and restores the angle and text.
 */
package com.nd.tq.home.widget.pulltorefresh.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

/**
 * Pull-down header whose image turns with the pull distance and spins while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

	private static final int ROTATION_ANIMATION_DURATION = 1200;

	private ImageView arrowImageView;
	private TextView hintTextView;
	private TextView headerTimeView;
	private Animation rotateAnimation;

	public RotateLoadingLayout(Context context) {
		super(context);
		arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
		hintTextView = (TextView) findViewById(R.id.pull_to_refresh_text);
		headerTimeView = (TextView) findViewById(R.id.pull_to_refresh_updated_at);

		// Two full turns about the image's centre in each 1200 ms cycle, linear and restarting
		// forever, so the spin keeps a constant speed until onReset clears it.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected View createLoadingView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header2, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// An empty or null label hides the text but keeps its space, because an INVISIBLE view
		// still takes part in layout.
		headerTimeView.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
		headerTimeView.setText(label);
	}

	/**
	 * A full header height pulled turns the image half a turn.
	 */
	@Override
	public void onPull(float scale) {
		arrowImageView.setRotation(scale * 180);
	}

	@Override
	protected void onReset() {
		arrowImageView.clearAnimation();
		// The spin comes from the animation, not the rotation property, so both are cleared to
		// leave the image upright.
		arrowImageView.setRotation(0);
		hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onPullToRefresh() {
		hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onReleaseToRefresh() {
		hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected void onRefreshing() {
		// Rotation is zeroed first so the spin starts upright rather than from the pull angle.
		arrowImageView.setRotation(0);
		arrowImageView.startAnimation(rotateAnimation);
		hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
	}
}

/*
 * Pull-to-refresh header that shows an arrow, a status text, a progress bar and a last-updated
 * time, all inflated from one layout. A driver moves it between states by calling pullToRefresh,
 * releaseToRefresh, refreshing and reset, and each call sets the matching label and the arrow or
 * progress visibility. The label setters only replace stored text, which shows at the next state
 * call.
 */
package com.nd.tq.home.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.tq.home.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoadingLayout extends FrameLayout {
	/**
	 * Duration in milliseconds of both arrow rotations.
	 */
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 230;
	
	private final Animation mResetRotateAnimation;
	private final Animation mRotateAnimation;
	private final Context mContext;
	
	private String mPullLabel;
	private String mRefreshingLabel;
	private String mReleaseLabel;

	private ViewGroup mHeader;
	private final ImageView mHeaderImage;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderText;
	private final TextView mLastUpdatedTextView;

	public LoadingLayout(Context context, final int mode,
			String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		mContext = context;
		int layoutId = R.layout.overefresh_head;
		// Inflating with this as the root attaches the layout to this FrameLayout and returns
		// this, so mHeader is this view itself.
		mHeader = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, this);

		mHeaderText = (TextView) mHeader.findViewById(R.id.tipsTextView);
		mHeaderImage = (ImageView) mHeader.findViewById(R.id.arrowImageView);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.progressBar);
		mLastUpdatedTextView = (TextView) mHeader.findViewById(R.id.lastUpdatedTextView);
		Interpolator interpolator = new LinearInterpolator();
		// Rotates the arrow from 0 to -180 degrees about its centre. fillAfter keeps it flipped
		// after the animation ends, so the release state stays visible.
		mRotateAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(interpolator);
		mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setFillAfter(true);

		// The reverse turn from -180 back to 0, used by pullToRefresh to bring the flipped arrow
		// upright.
		mResetRotateAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mResetRotateAnimation.setInterpolator(interpolator);
		mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);

		mReleaseLabel = releaseLabel;
		mPullLabel = pullLabel;
		mRefreshingLabel = refreshingLabel;

		// Every mode, including 2, uses the same down-arrow image.
		switch (mode) {
		case 2:
			mHeaderImage.setImageResource(R.drawable.overefresh_arrow_down);
			break;
		default:
			mHeaderImage.setImageResource(R.drawable.overefresh_arrow_down);
			break;
		}
		// Puts the header in the pull state at creation: pull label, arrow shown, progress hidden.
		reset();
	}
	
	public void reset() {
		mHeaderText.setText(mPullLabel);
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		
		// 更新时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm a");
		String time = sdf.format(new Date());
		// reset refreshes this timestamp on each call, so it shows when the header last returned
		// to the pull state.
		this.mLastUpdatedTextView.setText(mContext.getString(R.string.overefresh_update) + time);
	}
	
	/**
	 * 释放刷新
	 */
	public void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
		// clearAnimation stops any rotation in progress before the new one starts, so the two
		// rotations never overlap.
		mHeaderImage.clearAnimation();
		mHeaderImage.startAnimation(mRotateAnimation);
	}
	
	/**
	 * 设置下拉标签
	 * @param pullLabel
	 */
	public void setPullLabel(String pullLabel) {
		mPullLabel = pullLabel;
	}

	/**
	 * 正在刷新中
	 */
	public void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		// The arrow is made INVISIBLE rather than GONE, so it keeps its space while the progress
		// bar shows.
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.INVISIBLE);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置正在刷新标签
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}
	
	/**
	 * 设置释放刷新标签
	 * @param releaseLabel
	 */
	public void setReleaseLabel(String releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	
	/**
	 * 下拉刷新
	 */
	public void pullToRefresh() {
		mHeaderText.setText(mPullLabel);
		mHeaderImage.clearAnimation();
		mHeaderImage.startAnimation(this.mResetRotateAnimation);
	}

	public void setTextColor(int color) {
		mHeaderText.setTextColor(color);
	}
	
}

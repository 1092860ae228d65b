/*
 * Shows a progress dialog whose content is replaced by a vertical layout holding an animated
 * loading image and an optional white caption. onCreate builds the layout and installs show,
 * dismiss and cancel listeners. These start the frame animation when the dialog appears and stop
 * it when the dialog goes away. startLoading and stopLoading can also be called directly, and
 * startLoading reloads the animation if stopLoading has removed it.
 */
package com.nd.android.u.chat.ui.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;

public class LoadingProgress extends ProgressDialog {
	private String loadingStr;
	private Context mContext;
	private ImageView loadingImg;
	private AnimationDrawable animationDrawable;

	/**
	 * With this constructor loadingStr stays null, so the caption view is hidden.
	 */
	public LoadingProgress(Context context) {
		super(context);
		mContext = context;
	}

	public LoadingProgress(Context context, String loadingString) {
		super(context);
		mContext = context;
		loadingStr = loadingString;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ly = new LinearLayout(mContext);
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.setGravity(Gravity.CENTER_HORIZONTAL);
		ly.setLayoutParams(getWindow().getAttributes());
		loadingImg = new ImageView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingImg.setLayoutParams(lp);
		ly.addView(loadingImg);
		final TextView tv = new TextView(mContext);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(18);
		// The image and the caption share the same wrap-content params object, and a padding of 10
		// pixels on top separates the caption from the image.
		tv.setLayoutParams(lp);
		tv.setPadding(0, 10, 0, 0);
		ly.addView(tv);
		setContentView(ly);
		// An empty or null caption hides the text view completely, leaving only the image.
		if (TextUtils.isEmpty(loadingStr)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(loadingStr);
		}

		loadingImg.setBackgroundResource(R.anim.loading);
		animationDrawable = (AnimationDrawable) loadingImg.getBackground();
		

		// These listeners are set in onCreate, so they replace any show, dismiss or cancel
		// listener a caller set before the dialog was first created.
		setOnShowListener(new DialogInterface.OnShowListener() { 
			
			@Override
			public void onShow(DialogInterface dialog) {
				startLoading(false);
			}
		});
		
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				stopLoading();
			}
		});
		
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				stopLoading();
			}
		});
	}

	// 开始加载

	public void startLoading(boolean isShot) {
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getBackground();
		if(animationDrawable != null) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
		} else {
			loadingImg.setBackgroundResource(R.anim.loading);
			animationDrawable = (AnimationDrawable) loadingImg.getBackground();
		}
		animationDrawable.setOneShot(isShot);
		animationDrawable.start();
	}

	// 停止加载
	public void stopLoading() {
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getBackground();
		if(animationDrawable != null) {
			animationDrawable.stop();
			loadingImg.setBackgroundDrawable(null);
		}
		
	}

	/**
	 * Returns the loading image view, which stays null until onCreate has run.
	 */
	public View getView() {
		return loadingImg;
	}
}

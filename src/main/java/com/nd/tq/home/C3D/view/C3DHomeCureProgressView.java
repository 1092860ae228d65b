/*
 * Shows a dialog whose whole content is an ImageView playing the frame animation given by the anim
 * resource. Showing the dialog starts the animation in a loop. Dismissing it stops the animation
 * and opens the shared message dialog with the cure_over text. The image and animation exist only
 * after onCreate, so getView returns null and the loading methods do nothing before then.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;

public class C3DHomeCureProgressView extends Dialog {
	private ImageView loadingImg;
	private AnimationDrawable animationDrawable;
	private int animId;
	Context mContext;

	public View getView() {
		return loadingImg;
	}

	public C3DHomeCureProgressView(Context mContext, int anim) {
		super(mContext);
		this.mContext = mContext;
		this.animId = anim;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadingImg = new ImageView(mContext);
		android.view.WindowManager.LayoutParams p = this.getWindow()
				.getAttributes();
		loadingImg.setLayoutParams(p);
		setContentView(loadingImg);

		// The anim resource must be an animation list, since the background is cast to
		// AnimationDrawable.
		loadingImg.setBackgroundResource(animId);

		animationDrawable = (AnimationDrawable) loadingImg.getBackground();

		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				startLoading(false);
			}
		});
		setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface arg0) {
				stopLoading();
				C3DHomeCureDialogView.showCureDialog(mContext, mContext
						.getString(R.string.cure_over));
			}
		});
	}

	/**
	 * The argument goes straight to setOneShot, so false loops and true plays once. A running
	 * animation is stopped first because start() does nothing while it runs.
	 */
	public void startLoading(boolean isRepeat) {
		if (animationDrawable != null) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			animationDrawable.setOneShot(isRepeat);
			animationDrawable.start();
		}
	}

	public void stopLoading() {
		if (animationDrawable != null)
			animationDrawable.stop();
	}
}

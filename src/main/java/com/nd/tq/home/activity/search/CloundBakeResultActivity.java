/*
 * Shows a finished cloud render. The CloudRenderBean in the intent's "data" extra supplies the
 * album image URL, which is loaded with a placeholder and a BakeImageListener. initViews shows the
 * result layout and hides the baking progress layout from the start. Back, whether from the key or
 * the back button, brings the 3D viewer task forward and then finishes; the share button hands the
 * bean to ShareUtils. startAnimation and stopAnimation drive AnimationDrawable images and are
 * package-visible.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 云渲染结果展示
 *
 */
public class CloundBakeResultActivity extends Activity implements View.OnClickListener{

	/**
	 * 渲染数据
	 */
	CloudRenderBean renderBean;
	
	/**
	 * 视图
	 */
	private View progressView;
	private TextView titleText;
	private View resultView;
	private ImageView backButton;
	private ImageView shareButton;
	ImageView albumImage;
	ImageView shineImage;
	ImageView loadingImage;
	private DisplayImageOptions displayOptions;
	
	/**
	 * 加载视图
	 */
	private void initViews(){
		this.progressView = this.findViewById(R.id.baking_layout);
		this.titleText = (TextView) this.findViewById(R.id.txt_barTitle);
		this.resultView = this.findViewById(R.id.baked_layout);
		this.backButton = (ImageView) this.findViewById(R.id.btn_back);
		this.albumImage = (ImageView) this.findViewById(R.id.baked_album);
		this.shineImage = (ImageView) this.findViewById(R.id.shine_image);
		this.loadingImage = (ImageView) this.findViewById(R.id.progress_bar);
		shareButton = (ImageView) this.findViewById(R.id.share_btn);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// Sets the back image in code over whatever the layout gives.
		this.backButton.setImageResource(R.drawable.ntq_back_button_xml);
		this.progressView.setVisibility(View.INVISIBLE);
		this.resultView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 停止动画
	 */
	final void stopAnimation(ImageView imageView){
		// Views without a drawable are ignored; a drawable that is not an AnimationDrawable makes
		// the cast throw, the empty catch swallows it, and the view stays visible.
		if (imageView != null && imageView.getDrawable() != null) {
			Drawable drawble = imageView.getDrawable();
			try {
				AnimationDrawable thisAnimationDrawble = (AnimationDrawable) drawble;
				// Only a running animation is stopped, but the view is hidden either way.
				if (thisAnimationDrawble.isRunning())
					thisAnimationDrawble.stop();
				imageView.setVisibility(View.INVISIBLE);
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * 开始进度条动画
	 */
	final void startAnimation(ImageView imageView, int delay){
		// Unlike stopAnimation, this needs a non-null imageView.
		Drawable drawble = imageView.getDrawable();
		if (drawble != null) {
			try {
				AnimationDrawable thisAnimationDrawble = (AnimationDrawable) drawble;
				imageView.setVisibility(View.VISIBLE);
				// Loops until stopped instead of playing once.
				thisAnimationDrawble.setOneShot(false);
				thisAnimationDrawble.start();
				// With a positive delay, StopAnimationRunnable runs delay ms later; a delay of zero or
				// less posts nothing.
				if (delay > 0) {
					Handler tipHandler = new Handler();
					Runnable showTip = new StopAnimationRunnable(this, imageView);
					tipHandler.postDelayed(showTip, delay);
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * 加载相册图片
	 */
	private void loadAlbumImage(){
		// displayOptions must already exist, as onCreate ensures before calling this.
		ImageLoader.getInstance().displayImage(renderBean.getAlbum(), this.albumImage, displayOptions, new BakeImageListener(this));
	}
	
	/**
	 * 将模型浏览任务推到前台
	 */
	@SuppressLint("NewApi")
	private void bringC3DTaskToFront() {
		if (C3DHomeShowActivity.gAppContext != null
				&& C3DHomeShowActivity.C3DHomeTaskId != 0) {
			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			am.moveTaskToFront(C3DHomeShowActivity.C3DHomeTaskId, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Passes a null event; for the back key the override below reads only the key code.
			this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		case R.id.share_btn:
			ShareUtils.share(v.getContext(), ShareType.CloudRender, renderBean, false, null, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// The "data" extra must hold a CloudRenderBean, since loadAlbumImage dereferences it.
		renderBean = (CloudRenderBean) intent.getSerializableExtra("data");
		displayOptions = ImageDisplayOptions.createOptions(R.drawable.ntq_loading_2);
		setContentView(R.layout.clound_bake_result);
		this.initViews();
		this.loadAlbumImage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The task move comes before finish, so the 3D viewer is already in front when this
			// activity closes.
			this.bringC3DTaskToFront();
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}

/*
 * Cloud render album screen: it reads the album list from the scheme held by
 * C3DHomeShowActivity.gAppContext and shows it in an AlbumGridLayout. Views are swapped through
 * showView, which records the current one. The back key uses that record to send message 3 for a
 * CloudAlbumPagerView and message 1 for anything else to CloudAlbumHandler. bringC3DTaskToFront
 * moves the 3D viewer task forward only when that task is known.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 云渲染相册列表页面
 */
public class CloundAlbumActivity extends Activity {

	/**
	 * 活动上下文
	 */
	Context context;
	
	/**
	 * 相册数据
	 */
	List<CloudRenderBean> albums;
	
	/**
	 * 当前页面视图
	 */
	private View contentView;
	
	/**
	 * 处理器
	 */
	Handler handler = new CloudAlbumHandler(this);
	
	/**
	 *  展示参数
	 */
	DisplayImageOptions displayOptions;

	/**
	 * 将模型浏览任务推到前台
	 */
	@SuppressLint("NewApi")
	final void bringC3DTaskToFront() {
		// A null context or a task id of 0 means no known task, so nothing is moved.
		if (C3DHomeShowActivity.gAppContext != null
				&& C3DHomeShowActivity.C3DHomeTaskId != 0) {
			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			am.moveTaskToFront(C3DHomeShowActivity.C3DHomeTaskId, 0);
		}
	}
	
	/**
	 * 显示试图
	 */
	void showView(View view){
		this.setContentView(view);
		contentView = view;
	}

	/**
	 * 显示吐司对话框
	 */
	void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Requires gAppContext and its scheme to be set, otherwise this line throws.
		albums = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getCloudRenderAlbum();
		displayOptions = ImageDisplayOptions.createOptions(R.drawable.ntq_loading_2);
		AlbumGridLayout layout = new AlbumGridLayout(this, this);
		this.showView(layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, even from the grid; the handler decides what follows.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (contentView instanceof CloudAlbumPagerView) {
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(1);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}

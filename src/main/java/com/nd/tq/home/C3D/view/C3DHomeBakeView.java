/*
 * Runs the cloud render ("bake") flow of the 3D home screen with two pages: a preview page that
 * shows the newest album picture, and a bake page that saves unsaved edits, starts a cloud render
 * and waits for its outcome. Every page switch and every background result goes through mHandler,
 * which swaps pages on its own thread through addViewWithClearAll. mBaseView records the current
 * page so that results reach only a matching page. The shared state in
 * C3DHomeShowActivity.gAppContext (guid, mEnterparam.scheme and type) is read and rewritten by
 * both pages, the worker threads and the handler. add2RootView starts the flow on the preview
 * page.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.core.logging.Logger;
import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.activity.search.CloundAlbumActivity;
import com.nd.tq.home.activity.search.CloundBakeResultActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeApi;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows only one BaseView page at a time, held in mBaseView.
 */
public class C3DHomeBakeView extends C3DHomeBaseView
{
	
	/**
	 * 云画 - 点击相册跳转到相册浏览界面
	 * 
	 */

	class PreView extends BaseView implements OnClickListener
	{
		private final int mLayout = R.layout.c3d_bake_preview;
		private ImageView ivThumbnail;
		private View layoutThumbnail;
		private View btnTakePhoto;

		/**
		 * Builds the page at construction, so each MSG_PREVIEW makes a fresh PreView that reads
		 * the current scheme again.
		 */
		public PreView()
		{
			mView = mInflater.inflate(mLayout, null);
			init();
		}

		private void init()
		{
			layoutThumbnail = mView.findViewById(R.id.layout_thumbnail);
			ivThumbnail = (ImageView) mView.findViewById(R.id.iv_thumbnail);
			btnTakePhoto = (View) mView.findViewById(R.id.btn_bake);
			mView.findViewById(R.id.btn_back).setOnClickListener(this);
			btnTakePhoto.setOnClickListener(this);
			layoutThumbnail.setOnClickListener(this);
			// Creates an empty scheme with the current guid and an empty render list when none
			// exists, so that getNewestPic and getCloudRenderAlbum below have an object to read.
			if (C3DHomeShowActivity.gAppContext.mEnterparam.scheme == null)
			{
				C3DHomeShowActivity.gAppContext.mEnterparam.scheme = new SchemeBean();
				C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setGuid(C3DHomeShowActivity.gAppContext.guid);
				List<CloudRenderBean> list = new ArrayList<CloudRenderBean>();
				C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setCloudRender(list);
			}
			String pic = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getNewestPic();
			mCloudAlbum = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getCloudRenderAlbum();
			// A new scheme ("et.m.create") has no album, so bake is enabled at once. With no
			// newest picture, the album is fetched in the background and bake stays disabled until
			// onGetAlbumFinish. Otherwise the newest picture is shown.
			if (C3DHomeShowActivity.gAppContext.mEnterparam.type.equals("et.m.create"))
			{
				layoutThumbnail.setVisibility(View.INVISIBLE);
				btnTakePhoto.setEnabled(true);
			}
			else if (TextUtils.isEmpty(pic))
			{
				getCloudAlbum();
				layoutThumbnail.setVisibility(View.INVISIBLE);
				btnTakePhoto.setEnabled(false);
			}
			else
			{
				layoutThumbnail.setVisibility(View.VISIBLE);
				showThumbnail(ivThumbnail, pic);
			}
		}

		@SuppressWarnings("deprecation")
		private void showAlbumFullDialog()
		{
			// The confirm button posts MSG_ALBUMVIEW, which opens the album page.
			DialogFactory.showLabeledThreeButtonDialog(mContext, "", "相册已满,是否前往处理?", "立即前往", "放弃", new DialogClickCallback()
			{

				public void onClick(Dialog dialog)
				{
					mHandler.sendEmptyMessage(MSG_ALBUMVIEW);
				}
			}, null);
		}

		private void showThumbnail(ImageView iv_thum, String pic)
		{
			// An empty URL leaves the ImageView as it is.
			if (!TextUtils.isEmpty(pic))
			{
				ImageLoader.getInstance().displayImage(pic, iv_thum, options);
			}
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btn_back:
				new C3DHomeMainPanelView(mContext).add2RootView();
				break;
			case R.id.layout_thumbnail:
				// Opens the album only when it holds at least one render.
				if (mCloudAlbum.size() > 0)
				{
					mHandler.sendEmptyMessage(MSG_ALBUMVIEW);
				}
				break;
			case R.id.btn_bake:
				Analytics.logAction("12600005000", "");
				// With mMaxAlbumNum at 12, an album of 12 or more renders blocks a new bake and
				// offers the album instead; an album of 11 goes on to the bake page.
				if (mCloudAlbum.size() >= mMaxAlbumNum)
				{
					showAlbumFullDialog();
				}
				else
				{
					mHandler.sendEmptyMessage(MSG_BAKEVIEW);
				}
				break;

			default:
				break;
			}
		}

		/**
		 * Called by mHandler when getCloudAlbum returns. Bake is re-enabled even on failure, but
		 * the thumbnail is refreshed only on success, from the scheme the handler may just have
		 * replaced.
		 */
		public void onGetAlbumFinish(boolean success)
		{
			btnTakePhoto.setEnabled(true);
			if (success)
			{
				String pic = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getNewestPic();
				if (TextUtils.isEmpty(pic))
				{
					layoutThumbnail.setVisibility(View.INVISIBLE);
				}
				else
				{
					layoutThumbnail.setVisibility(View.VISIBLE);
					showThumbnail(ivThumbnail, pic);
				}
			}
		}
	}

	/**
	 * 云画 - 截图、新增更新、云端渲染
	 * 
	 */
	class BakeView extends BaseView implements OnClickListener
	{
		private View mLoading, mLoadResult;
		private ImageView btnBack;
		CloudRenderBean shareData;
		private ImageView ivLoadingAnim;

		public BakeView()
		{
			mView = mInflater.inflate(R.layout.c3d_bake_loading, null);
			init();
		}

		/**
		 * Queues the render request with cHomeGLSurfaceQueueEvent, so CloudRender runs on the
		 * surface's queue and not on the caller's thread. The second argument is the current Unix
		 * time in seconds cast to int. The third joins uid and the session cookie, e.g. uid 42 and
		 * sid "abc" give "42|PHPSESSID=abc".
		 */
		final void bake()
		{
			C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable()
			{
				public void run()
				{
					long uid = GlobalVariable.getInstance().getCurrentUser().getUid();
					String token = "PHPSESSID=" + GlobalVariable.getInstance().getAccountUser().getSid();
					int duration = (int) (System.currentTimeMillis() / 1000);
					C3DHomeRenderer.CloudRender(C3DHomeShowActivity.gAppContext.guid, duration, uid + "|" + token);
				}
			});
		}

		/**
		 * Starts on the loading state; a delay of 0 makes the animation loop until stopAnim is
		 * called.
		 */
		private void init()
		{
			mLoading = mView.findViewById(R.id.layout_loading);
			mLoadResult = mView.findViewById(R.id.layout_load_result);
			btnBack = (ImageView) mView.findViewById(R.id.btn_back);
			ivLoadingAnim = (ImageView) mView.findViewById(R.id.iv_loading_anim);

			btnBack.setOnClickListener(this);
			mLoading.setVisibility(View.VISIBLE);
			mLoadResult.setVisibility(View.INVISIBLE);
			startAnim(ivLoadingAnim, 0);

			// Unsaved edits are packed and uploaded first, and bake then runs only if that upload
			// succeeds.
			if (C3DHomeRenderer.IsHomeModify())
			{
				// 方案已修改,先保存再渲染
				silenceAddUpdateShareThenBake();
			}
			else
			{
				// 直接渲染
				bake();
			}
		}

		/**
		 * The confirm button leaves the wait and rebuilds the preview page.
		 */
		private void onBtnBack()
		{
			DialogFactory.showLabeledThreeButtonDialog(mContext, "漂亮的照片马上洗好了...", "有耐心的人,能得到他所期望的", "退出", "再等等", new DialogClickCallback()
			{
				public void onClick(Dialog dialog)
				{
					mHandler.sendEmptyMessage(MSG_PREVIEW);
				}
			}, null);
		}

		/***
		 * 保存新增和更新的图片,并跳转到渲染界面
		 */
		private void silenceAddUpdateShareThenBake()
		{
			String curDir = ChatFileCache.getInstance().ensureUserHomeDir();
			// The pack is written to the local home path before the worker thread looks it up with
			// getHomeFileIfExists.
			C3DHomeRenderer.SaveHomeToPack(ChatFileCache.getInstance().getLocalHomePath(C3DHomeShowActivity.gAppContext.guid));
			// 获取缩略图
			if (!getEnterParam().type.equals("et.m.plan"))
			{ // 非云方案
				// 生成jpg
				C3DHomeRenderer.ScreenShot(curDir + C3DHomeShowActivity.gAppContext.guid + ".jpg");
			}
			// 创建一个s文件便于传递
			File s_file = FileUtils.createParentDirs(curDir + C3DHomeShowActivity.gAppContext.guid + ".s");
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(s_file);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(C3DHomeShowActivity.gAppContext.mEnterparam);
				oos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (fos != null)
				{
					try
					{
						fos.close();
					}
					catch (Exception e)
					{
					}
				}
			}
			// 当前渲染结束后保存方案,再开始云渲染
			C3DHomeRenderer.setC3DEndRenderListener(new C3DEndRenderListener()
			{
				public void onEndRender()
				{
					C3DHomeRenderer.setC3DEndRenderListener(null);
					/* 在保存方案时，需要存房间数据 */
					C3DHouse curHouse = C3DHomeRenderer.getCurHouseWithFitment();
					C3DHomeShowActivity.gAppContext.mEnterparam.roomInfo = curHouse.toJsonByRoom();
					C3DHomeShowActivity.gAppContext.mEnterparam.roomResourceInfo = curHouse.toJsonByRoomResource();
					// Chooses the upload by type. "et.m.create" builds a room scheme; on success
					// the server's guid replaces guid and guid_bak and the type becomes
					// "et.m.plan", so later bakes take the createShare branch. A plan is shared
					// with its home file and room data. Other types upload only if hasSmarted is
					// set: muse or collect as an inspiration, search as a floor-plan scheme, with
					// the same guid swap.
					new Thread()
					{
						@Override
						public void run()
						{
							String guid = C3DHomeShowActivity.gAppContext.guid;
							String local_guid_home_path = ChatFileCache.getInstance().getHomeFileIfExists(guid);
							String local_guid_jpeg_path = ChatFileCache.getInstance().getJpgFileIfExists(guid);
							
							// 新增/更新分享
							ApiResponse apiResponse = new ApiResponse();
							if (getEnterParam().type.equals("et.m.create"))
							{
								apiResponse = SchemeManager.getInstance().buildRoomScheme(getEnterParam(), guid, local_guid_home_path, local_guid_jpeg_path);
								if (apiResponse.getResultCode() == 0)
								{
									C3DHomeShowActivity.gAppContext.guid = (String) apiResponse.getData();
									C3DHomeShowActivity.gAppContext.guid_bak = C3DHomeShowActivity.gAppContext.guid;
									if(C3DHomeShowActivity.gAppContext.mEnterparam.scheme!=null){
										C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setGuid(C3DHomeShowActivity.gAppContext.guid);
									}
									getEnterParam().type = "et.m.plan";
								}
							}
							else if (getEnterParam().type.equals("et.m.plan"))
							{
								apiResponse = SchemeManager.getInstance().createShare(guid, null, local_guid_home_path, null, null, null, -1, -1, null, null, null, null, getEnterParam().roomInfo, getEnterParam().roomResourceInfo);
								
							}
							else if (C3DHomeShowActivity.hasSmarted)
							{// 存在新的设计方案
								if (getEnterParam().type.equals("et.m.muse") || getEnterParam().type.equals("et.m.collect"))
								{
									apiResponse = SchemeManager.getInstance().createInspiration(guid, local_guid_jpeg_path, local_guid_home_path, getEnterParam().roomInfo, getEnterParam().roomResourceInfo);
								}
								else if (getEnterParam().type.equals("et.m.search"))
								{
									apiResponse = SchemeManager.getInstance().createHuxingScheme(guid, local_guid_jpeg_path, local_guid_home_path, getEnterParam().roomInfo, getEnterParam().roomResourceInfo);
								}
								if (apiResponse.getResultCode() == 0)
								{
									C3DHomeShowActivity.gAppContext.guid = (String) apiResponse.getData();
									C3DHomeShowActivity.gAppContext.guid_bak = C3DHomeShowActivity.gAppContext.guid;
									if(C3DHomeShowActivity.gAppContext.mEnterparam.scheme!=null){
										C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setGuid(C3DHomeShowActivity.gAppContext.guid);
									}
									getEnterParam().type = "et.m.plan";
								}
							}
							// On success the modify flag is cleared, so a repeat bake skips the
							// upload. On failure MSG_BAKE_OVER carries null, which the bake page
							// shows as a busy server before returning to the main panel.
							if (apiResponse.getResultCode() == 0)
							{
								C3DHomeRenderer.SetHomeModify(false);
								bake();
							}
							else
							{
								Message msg = new Message();
								msg.what = MSG_BAKE_OVER;
								msg.obj = null;
								mHandler.sendMessage(msg);
							}
						};
					}.start();
				}
			});
		}

		/**
		 * The drawable must be an AnimationDrawable; any other type throws inside the try and is
		 * swallowed, leaving the view unchanged. A positive delay schedules stopAnim on a Handler
		 * bound to the calling thread's looper.
		 */
		private void startAnim(final ImageView imageView, int delayMillis)
		{
			if (imageView.getDrawable() != null)
			{
				try
				{
					AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
					imageView.setVisibility(View.VISIBLE);
					anim.setOneShot(false);
					anim.start();
					if (delayMillis > 0)
					{
						Handler delayHandler = new Handler();
						delayHandler.postDelayed(new Runnable()
						{

							@Override
							public void run()
							{
								stopAnim(imageView);
							}
						}, delayMillis);
					}
				}
				catch (Exception e)
				{
				}
			}
		}

		/**
		 * Accepts null and hides the view after stopping, so the loading image disappears with the
		 * animation.
		 */
		final void stopAnim(ImageView imageView)
		{
			if (imageView == null)
			{
				return;
			}
			if (imageView.getDrawable() != null)
			{
				AnimationDrawable anim;
				try
				{
					anim = (AnimationDrawable) imageView.getDrawable();
					if (anim.isRunning())
					{
						anim.stop();
					}
					imageView.setVisibility(View.INVISIBLE);
				}
				catch (Exception e)
				{ 
				}
			}
		}

		/**
		 * A null result shows the result layout, opens the main panel and shows a "server busy"
		 * toast. Otherwise it posts MSG_PREVIEW, so the preview is rebuilt behind the new
		 * activity, and starts CloundBakeResultActivity with the render bean.
		 */
		public void onBakeFinish(CloudRenderBean d)
		{
			shareData = d;
			if (d == null)
			{
				stopAnim(ivLoadingAnim);
				btnBack.setImageResource(R.drawable.selector_btn_back);
				mLoading.setVisibility(View.INVISIBLE);
				mLoadResult.setVisibility(View.VISIBLE);
				new C3DHomeMainPanelView(mContext).add2RootView();
				showToast("服务器忙，请稍后重试");
			}
			else
			{
				// 直接跳转到预览界面
				mHandler.sendEmptyMessage(MSG_PREVIEW);
				Intent it = new Intent(mContext,CloundBakeResultActivity.class);
				it.putExtra("data", d);
				mContext.startActivity(it);
			}
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btn_back:
				onBtnBack();
				break;

			default:
				break;
			}
		}
	}

	class BaseView
	{
		protected View mView;

		public View getView()
		{
			return mView;
		}
	}

	/**
	 * Thumbnails use bake_default as the placeholder in their display options.
	 */
	public C3DHomeBakeView(Context context)
	{
		super(context);
		options = ImageDisplayOptions.build(R.drawable.bake_default);
	}

	DisplayImageOptions options;
	/**
	 * The instance values 5 and 6 and the static values 1 to 3 share one switch in mHandler, so
	 * they must all stay distinct.
	 */
	private final int MSG_BAKE_OVER = 5,
	// 渲染完成
			MSG_GET_CLOUDALBUM = 6;
			// 获取云画方案及相册
	private static final int MSG_PREVIEW = 1,
			// 预览界面
			MSG_BAKEVIEW = 2,
			// 拍照界面
			MSG_ALBUMVIEW = 3;
			// 相册界面
	BaseView mBaseView;
	/**
	 * 云画的最大相册数量
	 */
	int mMaxAlbumNum = 12;// 云渲染相册最多12张
	/**
	 * Raw list used by PreView's size checks and sent as a Serializable extra; it is replaced
	 * whenever an album fetch returns a scheme.
	 */
	List mCloudAlbum;// 云画相册列表

	/**
	 * 增加一个视图并清楚其之前所有view
	 * 
	 * @param m
	 */
	final void addViewWithClearAll(BaseView m)
	{
		// Clears the old page first. The layout params of -1, -1 are MATCH_PARENT, and updating
		// mBaseView sends later results to the new page.
		removeAllViews();
		addView(m.getView(), new RelativeLayout.LayoutParams(-1, -1));
		mBaseView = m;
	}

	/***
	 * 获取最近使用中的方案以及云画相册集合
	 */
	@SuppressWarnings("unchecked")
	final void getCloudAlbum()
	{
		// Calls saveScheme on the current scheme off the UI thread and posts the status in arg1;
		// the returned data goes in obj only when the status is 0.
		new Thread()
		{
			@Override
			public void run()
			{
				ApiResult ar = SchemeApi.getInstance().saveScheme(C3DHomeShowActivity.gAppContext.mEnterparam.scheme);
				Message msg = new Message();
				msg.what = MSG_GET_CLOUDALBUM;
				msg.obj = null;
				msg.arg1 = ar.getStatus();
				if (ar.getStatus() == 0)
				{
					msg.obj = ar.getData();
				}
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Runs on the looper of the thread that built this view. Results are applied to the shared
	 * scheme first and reach a page only if it is of the matching type, so a late result after
	 * navigation changes state but not the UI.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_PREVIEW:
				BaseView v = new PreView();
				addViewWithClearAll(v);
				break;
			case MSG_BAKEVIEW:
				BaseView bv = new BakeView();
				addViewWithClearAll(bv);
				break;

			case MSG_BAKE_OVER:
				CloudRenderBean data = (CloudRenderBean) msg.obj;
				if (data != null)
				{
					// The new render is added, the cover is recomputed from the album, and the
					// scheme is put back into SchemeManager and marked dirty before the bake page
					// reacts.
					C3DHomeShowActivity.gAppContext.mEnterparam.scheme.addCloudRender(data);
					// 更新封面
					C3DHomeShowActivity.gAppContext.mEnterparam.scheme.setCover(C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getCloudRenderCover());
					SchemeManager.getInstance().replaceScheme(C3DHomeShowActivity.gAppContext.mEnterparam.scheme);
					SchemeManager.getInstance().setDirty(true);
				}
				if (mBaseView instanceof BakeView)
				{
					((BakeView) mBaseView).onBakeFinish(data);
				}
				break;
			case MSG_GET_CLOUDALBUM:
				boolean result = true;
				// A nonzero arg1 marks the fetch as failed; a returned scheme still replaces the
				// shared scheme and mCloudAlbum.
				if (msg.arg1 != 0)
				{
					result = false;
				}
				SchemeBean scheme = (SchemeBean) msg.obj;
				if (scheme != null)
				{
					C3DHomeShowActivity.gAppContext.mEnterparam.scheme = scheme;
					mCloudAlbum = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getCloudRenderAlbum();
				}
				if (mBaseView instanceof PreView)
				{
					((PreView) mBaseView).onGetAlbumFinish(result);
				}
				break;
			case MSG_ALBUMVIEW:
				Intent intent = new Intent(mContext, CloundAlbumActivity.class);
				// The album list goes to CloundAlbumActivity as the "data" extra.
				intent.putExtra("data", (Serializable) mCloudAlbum);
				mContext.startActivity(intent);
				break;
			}
		};
	};

	public void add2RootView()
	{
		// Registers this view with the controller, then builds the first page through the handler,
		// like every later page switch.
		mControler.addViewWithFlag(this, 2);
		mHandler.sendEmptyMessage(MSG_PREVIEW);
	}

	@Override
	public boolean dispatchActivityResumeEvent(Intent intent)
	{
		// Rebuilds the preview on resume only while it is shown, so a changed album or scheme is
		// read again; the bake page is left alone.
		if (mBaseView instanceof PreView)
		{
			mHandler.sendEmptyMessage(MSG_PREVIEW);
			return true;
		}
		return false;
	}

	@Override
	public boolean dispatchCloudRenderOnResult(String guid, int actionId, String param, String url, final int errorCode, String errMsg)
	{
		Logger.verbose("lintest", "guid: " + guid + ", id: " + actionId + ", url: " + url + ", errCode: " + errorCode + ", errMsg: " + errMsg);
		// 渲染结果处理
		CloudRenderBean data = null;
		// Only errorCode 1 counts as success. The URL's base becomes the album picture, its
		// "position" parameter the coordinates and "addtime" the add time; an addtime that does
		// not parse leaves the bean's default. Any other code posts MSG_BAKE_OVER with null.
		if (errorCode == 1)
		{
			UrlParams p = new UrlParams(url);
			String baseUrl = p.getBaseUrl().toString();
			String coordinates = p.get("position");
			String addTimestr = p.get("addtime");

			data = new CloudRenderBean();
			data.setAlbum(baseUrl);
			try
			{
				data.setAddTime(Long.parseLong(addTimestr));
			}
			catch (Exception e)
			{
			}
			data.setCoordinates(coordinates);
			data.setCover(false);
		}
		Message msg = new Message();
		msg.what = MSG_BAKE_OVER;
		msg.obj = data;
		mHandler.sendMessage(msg);
		return true;
	}

	@Override
	public boolean dispatchOnKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;
		switch (keyCode)
		{
		// Back returns to the main panel from either page and skips the bake page's exit
		// confirmation.
		case KeyEvent.KEYCODE_BACK:
			new C3DHomeMainPanelView(mContext).add2RootView();
			ret = true;
			break;

		default:
			ret = super.dispatchOnKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 预览界面,不在此拦截
		if (mBaseView instanceof PreView)
		{
			return false;
		}
		return true;// 拦截
	}

	final void showToast(String msg)
	{
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}

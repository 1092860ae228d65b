/*
 * Exposes native actions to page JavaScript, which calls these @JavascriptInterface methods on a
 * WebView background thread. Work that touches the WebView or other screens is passed on as a
 * Message. loadUrl and refresh go to the internal WebUrlHandler, 3D, notice and design requests go
 * to the c3Handler set by the host, and behaviour events go to behaviorHandler. When either host
 * handler is unset, the matching calls do nothing. A few methods act directly: opening goods
 * details or the city picker, marking scheme lists dirty, and showing collect toasts.
 */
package com.nd.tq.home.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.core.logging.Logger;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.CityActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.SchemeActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.util.ActivityStack;

/**
 * 网页与原生java/android展示交互
 * 
 */
public class JsBridge implements JavaScriptIFC {

	protected WebView webView;

	private Handler c3Handler;
	private Handler behaviorHandler;

	/**
	 * Built together with the bridge, so it posts to the looper of the thread that constructs
	 * JsBridge, and the WebView calls in WebUrlHandler run there.
	 */
	private Handler webHandler = new WebUrlHandler(this);
	/**
	 * WebUrlHandler calls this client's handleUrl for loadUrl requests, so any subclass override
	 * decides how those links open.
	 */
	BaseWebClient webClient;
	private Activity activity;
	// 关闭Activity
	public static final String JS_REQUEST_CLOSE_ACTIVITY = "js_request_close_activity";

	public void setC3Handler(Handler c3Handler) {
		this.c3Handler = c3Handler;
	}

	public void setBehaviorHandler(Handler handler) {
		this.behaviorHandler = handler;
	}

	public Handler getBehaviorHandler() {
		return this.behaviorHandler;
	}

	/**
	 * 构造函数
	 */
	public JsBridge(WebView webView, BaseWebClient client) {
		super();
		this.webView = webView;
		webClient = client;
	}

	/**
	 * Must be called before chooesCity can start the picker; the picker's result returns to this
	 * activity.
	 */
	@JavascriptInterface
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void excuteFuntion(String funtion) {

	}

	/**
	 * Code 0 makes WebUrlHandler pass the link to webClient.handleUrl on the handler's thread
	 * instead of loading it directly.
	 */
	@JavascriptInterface
	public void loadUrl(String url) {

		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = url;
		webHandler.sendMessage(msg);

	}

	@JavascriptInterface
	public int getVersionCode(String packageName) {
		Context context = this.webView.getContext();
		PackageInfo info = null;
		if (info == null) {
			return -1;
		}
		else
		{
			return info.versionCode;
		}
	}

	@JavascriptInterface
	public boolean getGuestLoginedStatus() {
		return false;
	}

	/**
	 * Code 1 makes WebUrlHandler load the given string straight into the WebView, without going
	 * through handleUrl.
	 */
	@JavascriptInterface
	public void refresh(String selector) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = selector;
		webHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showTest() {
		Message msg = Message.obtain();
		msg.what = 11110;
		webHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void requestCloseActivity() {
		try {
			new Intent(JS_REQUEST_CLOSE_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public int getDownloadPercent(String url, String savePath) {
		return 0;
	}

	@JavascriptInterface
	public int getInstallStatus(String identifier, int versionCode) {
		Context context = this.webView.getContext();
		int appStatus = 0;
		PackageInfo info = null;
		
		if (info == null) {
			appStatus = 0;
		} else {
			appStatus = 1;
			if (0 != 0 && versionCode > (info.versionCode)) {
				appStatus = 2;
			}
		}
		return appStatus;
	}

	@JavascriptInterface
	public int getAppsState(String identifiers) {
		return 0;
	}

	/**
	 * Without setActivity the intent is built but nothing starts; with it, CityActivity's result
	 * comes back under request code 1001.
	 */
	@JavascriptInterface
	public void chooesCity(String defaultID) {
		Context context = this.webView.getContext();
		Intent intent = new Intent(context, CityActivity.class);
		intent.putExtra("city", defaultID);
		if(activity!=null)
		{
			activity.startActivityForResult(intent, 1001);
		}
	}

	@JavascriptInterface
	public boolean isInstalledGooglePlay() {
		Context context = this.webView.getContext();
		return false;
	}

	@JavascriptInterface
	public void toGoodsDetail(String guid) {
		Context context = this.webView.getContext();
		ActivityStack.getInstance().finishActivitiesOf(
				GoodsDetailActivity.class);
		Analytics.logAction("12300006000", guid);
		Intent intent = new Intent(context, GoodsDetailActivity.class).putExtra(
				"GUID", guid);
		context.startActivity(intent);
	}

	/**
	 * Uses what 1, the same code that androidGoInSingle3D, androidSmartDetorate and
	 * androidInspiration3DbuttonOnClick use, so a c3Handler can only tell them apart by the Bundle
	 * keys present.
	 */
	@JavascriptInterface
	public void noticeOperation(int operation, String noticeId) {
		if (c3Handler != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putInt("operationType", operation);
			bundle.putString("noticeId", noticeId);
			msg.setData(bundle);
			c3Handler.sendMessage(msg);
		}
	}

	/**
	 * collectType 1 shows the collected toast; any other value shows the uncollected one.
	 */
	@JavascriptInterface
	public void lgCollected(String guid, String lgType, int curCollect,
			int collectType) {
		Logger.debug("Web", "lgCollected");
		HomeDataApi2.getInstance().loadShareInBackground();
		// 设置方案详情页标志位
		SchemeActivity.isPaused = true;
		if (collectType == 1) {
			ToastUtil.showToast(webView.getContext(), R.string.msg_collect);
		} else {
			ToastUtil.showToast(webView.getContext(), R.string.msg_decollect);
		}
	}

	/**
	 * 把页面内容交给C3 Handler处理
	 * 
	 * @param content
	 *            页面传来的内容
	 */
	@JavascriptInterface
	public void nativeDialogShow(final String content) {
		if (this.c3Handler != null) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = content;
			this.c3Handler.sendMessage(msg);
		}
	}

	/**
	 * 让方案列表刷新
	 * 
	 * @param content
	 */
	@JavascriptInterface
	public void androidSchemeCollect(final String content) {
		// The dirty flag is set before refreshSchemes is called; androidSchemeCreateDanjian does
		// the same whatever its arguments are.
		SchemeManager.getInstance().setDirty(true);
		SchemeManager.getInstance().refreshSchemes();

	}

	/**
	 * 让方案列表刷新
	 */
	@JavascriptInterface
	public void androidSchemeCreateDanjian(final String guid, final String imgUrl,
			final String title, final String description) {
		SchemeManager.getInstance().setDirty(true);
		SchemeManager.getInstance().refreshSchemes();
	}
	
	/**
	 * 调起C3，GUID取当前时间
	 * 
	 * @param guid
	 * @param title
	 * @param centerx
	 * @param centery
	 * @param responseUrl
	 */
	@JavascriptInterface
	public void androidGoInSingle3D(final String guid, final String title,
			final float centerx,final float centery,final String responseUrl) {

			System.out.println("guid = " + guid);
		if (this.c3Handler != null) {
		    Message msg = new Message();
	        msg.what= 1;
	        Bundle data = new Bundle();
	        // responseUrl travels under TAG, centerx under LENGTH and centery under WIDTH.
	        data.putString("TAG", responseUrl);
	        data.putFloat("LENGTH", centerx);
	        data.putFloat("WIDTH", centery);
			data.putString("GUID", System.currentTimeMillis() + "");
			data.putString("TITLE", title);
	        msg.setData(data);
			c3Handler.sendMessage(msg);
		}
	}

	/**
	 * Sends what 0 with only GUID and TITLE; HouseStyleActionHandler sends this code to its final
	 * C3DHomeShowActivity branch.
	 */
	@JavascriptInterface
	public void androidFastDetorate(String guid, String title,
			String responseUrl) {
		if (this.c3Handler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("GUID", guid);
			data.putString("TITLE", title);
			msg.setData(data);
			msg.what = 0;
			c3Handler.sendMessage(msg);
		}
	}

	/**
	 * 智能装修，调起C3
	 * 
	 * @param guid
	 * @param title
	 * @param type
	 * @param houseType
	 * @param room
	 * @param area
	 */
	@JavascriptInterface
	public void androidSmartDetorate(final String guid, String title,
			final int type, final String houseType, final String room,
			float area) {
		// GUID, TITLE, AREA and HOUSE_TYPE match what HouseStyleActionHandler's code-1 branch
		// reads; TYPE and ROOM go along as well.
		if (this.c3Handler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("GUID", guid);
			data.putString("TITLE", title);
			data.putInt("TYPE", type);
			data.putString("HOUSE_TYPE", houseType);
			data.putString("ROOM", room);
			data.putFloat("AREA", area);
			msg.setData(data);
			msg.what = 1;
			c3Handler.sendMessage(msg);
		}
	}

	/**
	 * Dropped silently when setBehaviorHandler has never been called.
	 */
	@JavascriptInterface
	public void androidBehavior(final String code, final String contentId) {
		if (behaviorHandler != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("CODE", code);
			bundle.putString("CONTENT_ID", contentId);
			msg.setData(bundle);
			behaviorHandler.sendMessage(msg);
		}
	}

	/**
	 * Sends what 1 with no data, so the receiver's msg.getData() returns an empty Bundle;
	 * responseUrl only reaches the log.
	 */
	@JavascriptInterface
	public void androidInspiration3DbuttonOnClick(String responseUrl,
			String Title) {
		Logger.debug("Web", "点击进入3D界面" + responseUrl);
		if (this.c3Handler != null) {
			this.c3Handler.sendEmptyMessage(1);
		}

	}

	/**
	 * The bean is built only when c3Handler is set. It is sent serialized under homeShapeBean with
	 * what 17, which HouseStyleActionHandler forwards to SeekingDesignActivity in debug mode.
	 */
	@JavascriptInterface
	public void androidRequireDesign(final String guid, final String image,
			final String cityName, final String loupan, final int room,
			final int parlour, final int toilet, final float area,
			final String cityCode) {
		if (this.c3Handler != null) {
			HomeShapeBean htmlBean = new HomeShapeBean();
			htmlBean.setGuid(guid);
			htmlBean.setCityCode(cityCode);
			htmlBean.setArea(area);
			htmlBean.setCityName(cityName);
			htmlBean.setImage(image);
			htmlBean.setLoupan(loupan);
			htmlBean.setRoom(room);
			htmlBean.setParlour(parlour);
			htmlBean.setToilet(toilet);
			
			 Message msg = Message.obtain();
		     msg.what = 17;
		     Bundle data = new Bundle();
		     data.putSerializable("homeShapeBean", htmlBean);
		     msg.setData(data);
		     c3Handler.sendMessage(msg);
		}
	}
}

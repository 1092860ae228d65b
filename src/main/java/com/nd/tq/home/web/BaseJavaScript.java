/*
 * Exposes methods that page JavaScript calls through the WebView bridge and turns each call into
 * native work. URL loads are posted as messages to an internal Handler, so the WebView is driven
 * from the thread that built this object rather than the bridge's calling thread. 3D-related calls
 * are packed into Bundles and sent to the optional c3Handler, with message codes 0, 1 and 2
 * matching the INTERFACE_CODE constants. Other calls start activities from the WebView's context
 * or refresh shared collection and scheme singletons. City selection and 3D calls do nothing until
 * setActivity and setC3Handler have supplied their targets.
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

import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.CityActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.SchemeActivity;
import com.nd.tq.home.com.CollectionCom;
import com.nd.tq.home.com.SchemeCom;
import com.nd.tq.home.util.other.ActivityManager;

/**
 * Web app接口处理对象。
 *
 */
public class BaseJavaScript implements JavaScriptIFC {

	/**
	 * Intent action string used by requestCloseActivity.
	 */
	public static final String JS_REQUEST_CLOSE_ACTIVITY = "js_request_close_activity";

	/**
	 * 未安装
	 */
	static final int STATUS_UNINSTALL = 0;
	/**
	 * 已安装
	 */
	static final int STATUS_INSTALLED = 1;
	/**
	 * 需要更新
	 */
	static final int STATUS_RENEWABLE = 2;
	/**
	 * 无效
	 */
	static final int INVAID = -1;

	/**
	 * 请求调用三维界面接口类型
	 */
	static final int INTERFACE_CODE_LOAD = 0;
	/**
	 * 重新请求渲染图片接口类型
	 */
	static final int INTERFACE_CODE_REFLASH = 1;
	/**
	 * 显示对话框
	 */
	static final int INTERFACE_CODE_DIALOG = 2;

	/**
	 * Consulted by the what-0 path of mHandler; when it returns true for a URL, the WebView does
	 * not load it.
	 */
	private BaseWebClient mClient;

	/**
	 * Receiver for 3D screen requests; it stays null until setC3Handler is called, and every
	 * method that sends to it checks for null first.
	 */
	private Handler c3Handler;

	/**
	 * Needed by chooesCity to start CityActivity for a result; it stays null unless setActivity is
	 * called.
	 */
	private Activity activity;

	@JavascriptInterface
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setC3Handler(Handler c3Handler) {
		this.c3Handler = c3Handler;
	}

	/**
	 * Target of all URL loads and the source of the Context used for toasts and activity starts.
	 */
	protected WebView mWebView;

	public BaseJavaScript(WebView view, BaseWebClient client) {
		mWebView = view;
		mClient = client;
	}

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this object. what 0 checks mClient first, what 1 loads unconditionally, and any
	 * other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (!mClient.shouldOverrideUrlLoading(mWebView, msg.obj.toString())) {
						mWebView.loadUrl(msg.obj.toString());
					}
					break;
				case 1:
					mWebView.loadUrl(msg.obj.toString());
					break;
			}
		}
	};

	/**
	 * Posts the URL as what 0 so the client's override check runs before loading.
	 */
	@JavascriptInterface
	public void loadUrl(final String url) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = url;
		mHandler.sendMessage(msg);
	}

	/**
	 * Posts what 1, which reloads the given URL without the client's override check.
	 */
	@JavascriptInterface
	public void refresh(final String url) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = url;
		mHandler.sendMessage(msg);
	}

	/**
	 * 获得安装状态
	 *
	 * @param packageName
	 * @param versionCode
	 * @return
	 */
	@JavascriptInterface
	public int getInstallStatus(String packageName, int versionCode) {
		Context context = mWebView.getContext();
		PackageInfo packageInfo = null;
		final boolean installed = packageInfo != null;
		// A requested versionCode higher than the installed one marks the package as renewable;
		// the && keeps packageInfo from being read when it is null.
		final boolean runnable = installed && versionCode > packageInfo.versionCode;
		int state = installed ? STATUS_INSTALLED : STATUS_UNINSTALL;
		if (runnable) {
			state = STATUS_RENEWABLE;
		}
		return state;
	}

	@JavascriptInterface
	public void showTest() {
		Message msg = Message.obtain();
		msg.what = 11110;
		mHandler.sendMessage(msg);
	}

	/**
	 * 选择城市
	 *
	 * @param city
	 */
	@JavascriptInterface
	public void chooesCity(String city) {
		Context context = mWebView.getContext();
		Intent intent = new Intent(context, CityActivity.class);
		intent.putExtra("city", city);
        if (activity != null) {
            // Request code 1001 identifies the city result in the host activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 1001);
        }
	}

	/**
	 * 进入三维快速装修
	 */
	@JavascriptInterface
	public void androidFastDetorate(String guid, String title, String tag) {
		if (c3Handler != null) {
			// Sent as what 0, matching INTERFACE_CODE_LOAD; only guid and title are forwarded, tag
			// is not.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("GUID", guid);
			bundle.putString("TITLE", title);
			msg.setData(bundle);
			msg.what = 0;
			c3Handler.sendMessage(msg);
		}
	}

	/**
	 * 进入三维平面装修
	 */
	@JavascriptInterface
	public void androidSmartDetorate(String guid, String title, int type, String houseType, String room, float area) {
		if (c3Handler != null) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("GUID", guid);
			bundle.putString("TITLE", title);
			bundle.putInt("TYPE", type);
			bundle.putString("HOUSE_TYPE", houseType);
			bundle.putString("ROOM", room);
			bundle.putFloat("AREA", area);
			msg.setData(bundle);
			// what 1 matches INTERFACE_CODE_REFLASH; besides GUID and title the bundle carries
			// type, house type, room and area.
			msg.what = 1;
			c3Handler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void androidSchemeCreateDanjian(String guid, String title, String create_method, String safe) {
		// Flags the scheme state and asks the shared SchemeCom to refresh; the arguments are not
		// read.
		SchemeCom.getInstance().setSchemeState(true);
		SchemeCom.getInstance().refresh();
	}

	@JavascriptInterface
	public void androidGoInSingle3D(String guid, String title, float length,
			float width, String from) {
		System.out.println("guid = " + guid);
		if (c3Handler != null) {
			Message msg = new Message();
			// Also what 1, but the bundle carries TAG, LENGTH and WIDTH, and a time-based GUID
			// replaces the guid argument.
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("TAG", from);
			bundle.putFloat("LENGTH", length);
			bundle.putFloat("WIDTH", width);
			bundle.putString("GUID", System.currentTimeMillis() + ""); // 防止ID重复，直接用时间
			bundle.putString("TITLE", title);
			msg.setData(bundle);
			c3Handler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void androidSchemeCollect(String guid) {
		SchemeCom.getInstance().setSchemeState(true);
		SchemeCom.getInstance().refresh();
	}

	@JavascriptInterface
	public void lgCollected(String icollId, String guid, int isScheme,
			int isCollect) {
		Log.d("Web", "lgCollected");

		// Reloads the scheme collection and raises SchemeActivity's static flag before the toast;
		// isCollect 1 shows the collected message, any other value the cancelled one.
		CollectionCom.getInstance().refreshSchemeCollection();
		SchemeActivity.isRefreshing = true;

		if (isCollect == 1) {
			ToastUtils.display(mWebView.getContext(), R.string.collect_success);
		} else {
			ToastUtils.display(mWebView.getContext(), R.string.cancelcollect_success);
		}
	}

	@JavascriptInterface
	public int getVersionCode(String packageName) {
		Context context = mWebView.getContext();
		PackageInfo packageInfo = null;
		return packageInfo == null ? INVAID : packageInfo.versionCode;
	}

	/**
	 * 是否安装了GooglePlay应用市场
	 *
	 * @return true 当前已安装 false 没有安装
	 */
	@JavascriptInterface
	public boolean isInstalledGooglePlay() {
		Context context = mWebView.getContext();
		return false;
	}

	@JavascriptInterface
	public boolean getGuestLoginedStatus() {
		return false;
	}

	// 进入三维
	@JavascriptInterface
	public void androidInspiration3DbuttonOnClick(String guid, String title) {
		Log.d("Web", "点击进入3D界面" + guid);
		if(c3Handler != null){
			// Sends an empty what 1 with no bundle, so the receiver gets neither guid nor title.
			c3Handler.sendEmptyMessage(1);
		}

	}

	@JavascriptInterface
	public int getDownloadPercent(String packageName, String versionCode) {
		int percent = 0;
		return percent;
	}

	@JavascriptInterface
	public int getAppsState(String packageNames) {
		int state = 0;
		return state;
	}

	@JavascriptInterface
	public void excuteFuntion(String packageNames) {
	}

	@JavascriptInterface
	public void requestCloseActivity() {
		try {
			Intent intent = new Intent(JS_REQUEST_CLOSE_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 到商品详情
	 *
	 * @param goodId
	 */
	@JavascriptInterface
	public void toGoodsDetail(String goodId) {
		Context context = mWebView.getContext();
		// Drops any GoodsDetailActivity tracked by ActivityManager before starting a new one for
		// this GUID.
		ActivityManager.getInstance().remove(GoodsDetailActivity.class);

		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("GUID", goodId);
		context.startActivity(intent);
	}

	/**
	 * 显示Dialog
	 *
	 * @param guid
	 */
	@JavascriptInterface
	public void nativeDialogShow(String guid) {
		if (c3Handler != null) {
			Message msg = new Message();
			// what 2 matches INTERFACE_CODE_DIALOG; the guid travels in obj rather than in a
			// Bundle.
			msg.what = 2;
			msg.obj = guid;
			c3Handler.sendMessage(msg);
		}
	}
}

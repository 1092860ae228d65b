/*
 * Hosts a pull-to-refresh WebView that loads a bundled asset page with JavaScript on, a fixed
 * user-agent string and a PHPSESSID cookie from HttpCom. onCreate sets up the web client, a
 * JavaScript bridge and the cookie before the first load. mHandler lets the client reload mUrl
 * without its act and sact values. The back key walks the page history before falling back to
 * onBack. A nested sensor listener turns readings into a 0–359 orientation and posts to c3handler
 * at most once.
 */
package com.nd.tq.home.web;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.u.chat.ui.dialog.LoadingProgress;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.uap.helper.utils.UrlParse;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

public class TestWebActivity extends Activity {
	private WebView mWebView;
	private String mUrl;
	private String mTitle;
	private WebViewClient mClient;
	private int mType;
	private LoadingProgress m_dialog = null;
	protected Context mContext;
	/**
	 * Any message reloads mUrl with the act and sact values removed; msg.what and any payload are
	 * ignored.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			UrlParse up = new UrlParse(mUrl);
			up.optRemoveValue("act");
			up.optRemoveValue("sact");
			mWebView.loadUrl(up.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_common_titleweb);
		mContext = this;
		mUrl = "file:///android_asset/ExampleApp.html";
		UrlParse up = new UrlParse();
		up.iniUrl(mUrl);
		PullToRefreshWebView pullWebView = (PullToRefreshWebView) findViewById(R.id.webview);
		pullWebView.setOverBackGround();
		mWebView = pullWebView.getRefreshableView();
		// 载入界面
		WebSettings setting = mWebView.getSettings();
		setting.setSavePassword(false);
		setting.setJavaScriptEnabled(true);
		setting.setUserAgentString("99home_android");
		// Type 2 disables pull-to-refresh, keeps form data and adds a CommonChromeClient; every
		// other value, including the default 0, turns form saving off.
		switch (mType) {
		case 2: // 淘宝
			pullWebView.setPullToRefreshEnabled(false);
			setting.setSaveFormData(true);
			mWebView.setWebChromeClient(new CommonChromeClient(mContext));
			break;
		default: // 默认关闭
			setting.setSaveFormData(false);
		}

		// 选择跳转地址方式
		mClient = WebClientFactory.getWebClientByType(mContext, mType);

		// Only a BaseWebClient gets the reload handler, progress display, the pull view and a
		// JavaScript object exposed to page scripts as Android; any other client is installed
		// bare.
		if (mClient instanceof BaseWebClient) {
			BaseWebClient bc = (BaseWebClient) mClient;
			bc.setHandler(mHandler);
			bc.setShowProgress(true);
			bc.setPullToRefreshWebView(pullWebView);
			BaseJavaScript bjs = JavaScriptFactory.getJavaScriptIFC(mType, mWebView, bc);

			mWebView.addJavascriptInterface(bjs, "Android");
		}
		mWebView.setWebViewClient(mClient);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// cookie
		CookieSyncManager.createInstance(this);
		CookieSyncManager csm = CookieSyncManager.getInstance();
		csm.sync();

		CookieManager cmn = CookieManager.getInstance();
		cmn.setAcceptCookie(true);

		// The session cookie is stored and synced before the loadUrl below, so the first request
		// for mUrl can carry it.
		cmn.setCookie(mUrl, "PHPSESSID=" + HttpCom.getSessionId());
		CookieSyncManager.getInstance().sync();
		mWebView.requestFocus();
		mWebView.loadUrl(up.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back goes one page back in history unless the current page is the error asset, in which
		// case onBack runs, as it does with no history. Back always returns true; other keys
		// return false and get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()
					&& !mWebView.getUrl().equals("file:///android_asset/error.html")) {
				mWebView.goBack();
			} else {
				onBack();
			}
			result = true;
		}
		return result;
	}
	/**
	 * A MainActivity parent handles back itself; otherwise the activity finishes.
	 */
	protected void onBack() {
		Activity parent = getParent();
		if (parent instanceof MainActivity) {
			MainActivity pt = (MainActivity) parent;
			pt.onBackPressed();
		} else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Works only while the page URL's a value is lginfo, and stops reacting after its first
	 * orientation hit by setting toDrump.
	 */
	private class MySensorEventListener implements SensorEventListener {
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;
		
		public static final int ORIENTATION_UNKNOWN = -1; 
		public boolean toDrump = false;
		public String act = "";
		public String guid = "";

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			Log.d("d3d","-----"+event.toString());
			if(!toDrump){
				UrlParse uparse = new UrlParse(mWebView.getUrl());
				act = uparse.getValue("a");
				if(act.equals("lginfo")){
					guid = uparse.getValue("guid");
					float x = -event.values[_DATA_X];
					float y = -event.values[_DATA_Y];
					float z = -event.values[_DATA_Z];
					// Only x and y count toward magnitude; when z² exceeds four times x²+y²,
					// orientation stays ORIENTATION_UNKNOWN and neither band matches.
					float magnitude = x*x + y*y;
					int orientation = ORIENTATION_UNKNOWN;
					if (magnitude * 4 >= z*z) {
						float OneEightyOverPi = 57.29577957855f;
						float angle = (float)Math.atan2(-y, x) * OneEightyOverPi;
						// Example: values (9.8, 0, 0) give x=-9.8, y=0, atan2(0, 9.8)... no,
						// atan2(-0, -9.8)=π, angle 180, orientation -90, normalised to 270, inside
						// 225–315; values (-9.8, 0, 0) give angle 0 and orientation 90, inside
						// 45–135.
						orientation = 90 - Math.round(angle);
						// normalize to 0 - 359 range
						while (orientation >= 360) {
							orientation -= 360;
						} 
						while (orientation < 0) {
							orientation += 360;
						}
					}
					if(orientation > 225 && orientation < 315){
						// When C3DHomeShowActivity.bInit is false the message is delayed by 1000
						// ms; otherwise it is sent at once.
						if(!C3DHomeShowActivity.bInit) {
							c3handler.sendEmptyMessageDelayed(0, 1000);
						}else {
							c3handler.sendEmptyMessage(0);
						}
						toDrump = true;
					}else if(orientation > 45 && orientation < 135){
						if(!C3DHomeShowActivity.bInit) {
							c3handler.sendEmptyMessageDelayed(0, 1000);
						}else {
							c3handler.sendEmptyMessage(0);
						}
						toDrump = true;
					}
				}
			}
		}

	}
	
	Handler c3handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
		
	};
}

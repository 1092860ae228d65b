/*
 * Reads the "a" query parameter of a URL, parsed with UrlParse, to decide where to navigate: a
 * native inspiration detail screen, a plain web view screen, or a load inside an existing WebView.
 * The public methods return true when they handled the URL and false when they left it alone.
 */
package com.nd.tq.home.web;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.android.u.uap.helper.utils.UrlParse;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;

public class CommonSkipPageBO {

	private Context mContext;
	private String tag = CommonSkipPageBO.class.getSimpleName();

	/**
	 * 构造函数
	 */
	public CommonSkipPageBO(Context ctx) {
		mContext = ctx;
	}

	public void startSkipByAct(String url) {
		startSkipByAct(url, -1);
	}

	public void startSkipByAct(String url, int sact) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		UrlParse mUrlParse = new UrlParse(url);
		String cact = mUrlParse.getValue("a");
		if (cact == null || cact.equals("")) {
		} else {
		}
	}

	/**
	 * 首页和关注处理a=*用于跳转不同的Activity
	 *
	 * @param url
	 */
	public boolean homeStartSkipByAct(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		UrlParse mUrlParse = new UrlParse(url);
		String act = mUrlParse.getValue("a");

		Intent intent;
		if (act == null || act.equals("")) {
			return false;
		} else {
			intent = new Intent();
			// Only a=lginfo is handled. For example, "...?a=lginfo&id=42" starts
			// InspirationDetailActivity with GUID "42" and the full URL and returns true; any
			// other value returns false.
			if (act.equals("lginfo")) {
				intent.setClass(mContext, InspirationDetailActivity.class);
				String id = mUrlParse.getValue("id");
				intent.putExtra("GUID", id);
				intent.putExtra("URL", url);
				intent.putExtra("TITLE", "测试页面");
				mContext.startActivity(intent);
				return true;
			}
			return false;
		}
	}

	/**
	 * 产品服务
	 *
	 */
	private void startSkipFromAct_102(UrlParse urlParse, String url) {
		ServerAction.getSActFromUrl(urlParse);
	}

	/**
	 * CommonWebViewActivity reads the URL back from the "URL" extra and loads it.
	 */
	private static void enterCommonWebView(Context context, String url) {
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}

	/**
	 * 对URL参数的处理，如果不能传参直接清空sact、act参数
	 *
	 * @param url
	 * @return
	 */
	private UrlParse clearUrlParamIfNessary(UrlParse url) {
		// 判断是否需要包含sact和act
		if (!url.containsKey("withParams")
				|| url.getValue("withParams").equals("0")) {
			// Runs when withParams is absent or equals "0": the flag itself and the act and sact
			// parameters are removed from the same UrlParse, which is then returned. The ||
			// short-circuit means getValue is called only when the key exists.
			url.optRemoveValue("withParams");
			url.optRemoveValue("act");
			url.optRemoveValue("sact");
		}
		return url;
	}

	public boolean skipInWeb(UrlParse urlParse, WebView webView, Handler h) {
		String act = urlParse.getValue("a");
		// Only a=linggan is loaded into the given WebView; the Handler argument is not used.
		if (!TextUtils.isEmpty(act) && act.equals("linggan")) {
			webView.loadUrl(urlParse.toString());
			return true;
		} else {
			return false;
		}

	}

}

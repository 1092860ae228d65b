/*
 * Hosts a WebView that shows the URL passed in the "URL" extra, with back, forward and refresh
 * buttons and a progress bar. Link clicks stay inside the WebView, and after each page finishes
 * the back and forward buttons are enabled to match the WebView's history. The hardware back key
 * walks back through that history and closes the activity when none is left. Page titles are
 * pushed onto a stack as they arrive and popped when going back.
 */
package com.nd.tq.home.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.tq.home.R;

import java.util.Stack;

public class CommonWebViewActivity extends Activity implements
		View.OnClickListener {
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private ImageView mBackwardImage;
	private ImageView mForwardImage;
	private ImageView mRefreshImage;
	private TextView mTitleText;

	/**
	 * True while the progress bar is shown for a load in progress.
	 */
	private boolean mProgressing;
	/**
	 * Titles in arrival order, with goBack popping the latest; pushes happen only while mTitleText
	 * is non-null.
	 */
	private Stack<String> mTitleStack = new Stack<String>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_webview);

		mWebView = (WebView) findViewById(R.id.webview);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mBackwardImage = (ImageView) findViewById(R.id.browser_backward);
		mForwardImage = (ImageView) findViewById(R.id.browser_forward);
		mRefreshImage = (ImageView) findViewById(R.id.browser_refresh);

		// 设置支持javascript
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 重写WebViewClient
		mWebView.setWebViewClient(new WebViewClient() {
			// 重写shouldOverideUrlLoading方法，使点击链接后不使用其他的浏览器打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing it to another app; a new page means there is now history to go back
				// to.
				view.loadUrl(url);
				mBackwardImage.setEnabled(true);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Button states are recomputed from the WebView's history on every finished page,
				// which also covers redirects and back/forward moves.
				if (mWebView.canGoBack()) {
					mBackwardImage.setEnabled(true);
				} else {
					mBackwardImage.setEnabled(false);
				}

				if (mWebView.canGoForward()) {
					mForwardImage.setEnabled(true);
				} else {
					mForwardImage.setEnabled(false);
				}
			}

		});

		// 重写WebChromeClient
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {
				// Confirming the alert without showing anything lets the script continue;
				// returning true tells the WebView the alert was handled, so no default dialog
				// appears.
				boolean ret = true;
				try {
					result.confirm();
				} catch (Exception e) {
					ret = false;
				}

				return ret;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (mTitleText != null) {
					mTitleStack.push(title);
					mTitleText.setText(title);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// At 100 the bar hides; below that it is shown again if hidden and then updated,
				// so a value of 40 shows the bar at 40.
				if (progress == 100) {
					mProgressBar.setVisibility(View.GONE);
					mProgressing = false;
				} else {
					if (mProgressBar.getVisibility() == View.GONE) {
						mProgressBar.setVisibility(View.VISIBLE);
						mProgressing = true;
					}
					mProgressBar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}
		});

		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.requestFocus();

		String url = getIntent().getStringExtra("URL");
		if (url != null) {
			mWebView.loadUrl(url);
		}

		mBackwardImage.setOnClickListener(this);
		mForwardImage.setOnClickListener(this);
		mRefreshImage.setOnClickListener(this);

		// Both buttons start disabled; onPageFinished enables them once history exists.
		mBackwardImage.setEnabled(false);
		mForwardImage.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void onBack() {
		// When goBack finds no history, the activity is closed instead.
		boolean bRet = goBack();
		if (!bRet) {
			finish();
		}
	}

	private boolean goBack() {
		boolean bRet = true;
		if (mWebView.canGoBack()) {
			// Hides the progress bar before going back.
			mProgressBar.setVisibility(View.GONE);
			mWebView.goBack(); // 不刷新后退
			// After going back there is always a page to go forward to.
			mForwardImage.setEnabled(true);

			if (mWebView.canGoBack()) {
				mBackwardImage.setEnabled(true);
			} else {
				mBackwardImage.setEnabled(false);
			}

			// The guard avoids popping an empty Stack, which would throw EmptyStackException.
			if (!mTitleStack.isEmpty()) {
				String title = mTitleStack.pop();
				mTitleText.setText(title);
			}

		} else {
			bRet = false;
		}
		return bRet;
	}

	private boolean goForward() {
		boolean bRet = true;
		if (mWebView.canGoForward()) {
			mProgressBar.setVisibility(View.GONE);
			mWebView.goForward();
			// After going forward there is always a page to go back to.
			mBackwardImage.setEnabled(true);

			if (mWebView.canGoForward()) {
				mForwardImage.setEnabled(true);
			} else {
				mForwardImage.setEnabled(false);
			}

		} else {
			bRet = false;
		}
		return bRet;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key so that it walks history instead of the default finish; other keys
		// fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonWebViewActivity.this.onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

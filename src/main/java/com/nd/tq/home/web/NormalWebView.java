/*
 * Concrete AbsWebViewActivity that reads the page URL and an is3D flag from the intent and
 * inherits back handling.
 */
package com.nd.tq.home.web;

import android.view.KeyEvent;

public class NormalWebView  extends AbsWebViewActivity{
	 private boolean is3D;
	 
	 @Override
	 public void readIntentExtras()
	 {
	   this.url = getIntent().getStringExtra("URL");
	   this.is3D = getIntent().getBooleanExtra("is3D", false);
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	   return super.onKeyDown(keyCode, event);
	 }
}

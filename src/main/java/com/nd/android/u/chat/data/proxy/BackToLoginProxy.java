/*
 * Static relay for navigation requests: chat code calls these static methods, and each forwards
 * its arguments to the single BackToLogin implementation registered through
 * setBackToLoginListener. Until one is registered, or after null is passed, every call does
 * nothing.
 */
package com.nd.android.u.chat.data.proxy;

import android.app.Activity;
import android.content.Context;

public class BackToLoginProxy {
	/**
	 * Holds the one registered target. It is public and static, so it is shared across the
	 * process, and a later registration replaces an earlier one.
	 */
	public static BackToLogin backToLoginListener;
	
	public static void setBackToLoginListener(BackToLogin mBackToLoginListener) {
		backToLoginListener = mBackToLoginListener;
	}
	
	public static void backToLogin(Context context){
		if(backToLoginListener != null){
			backToLoginListener.goToLogin(context);
		}
	}
	
	public static void goToGoodsDetailActivity(Context context, String ID){
		if(backToLoginListener != null){
			backToLoginListener.goToGoodsDetailActivity(context,ID);
		}
	}
	
	/**
	 * Takes an Activity rather than a Context, matching goToInspirationDetailActivity in the
	 * interface, and passes the url and ID through unchanged.
	 */
	public static void goToInspirationActivity(Activity act, String url, String ID){
		if(backToLoginListener != null){
			backToLoginListener.goToInspirationDetailActivity(act, url,ID);
		}
	}
	
	public static void goToSchemeDetailActivity(Context context, String ID){
		if(backToLoginListener != null){
			backToLoginListener.goToSchemeDetailActivity(context,ID);
		}
	}
	
	public static void goToHouseStyleWebActivity(Context context, String url){
		if(backToLoginListener != null){
			backToLoginListener.goToHouseStyleWebActivity(context,url);
		}
	}
	
	public static void goToSchemeWebActivity(Context context, String url){
		if(backToLoginListener != null){
			backToLoginListener.gotoSchemeWebActivity(context, url);
		}
	}
	
	
	public interface BackToLogin{
		void goToLogin(Context context);
		void goToGoodsDetailActivity(Context context, String ID);
		void goToInspirationDetailActivity(Activity act, String url, String ID);
		void goToSchemeDetailActivity(Context context, String ID);
		void goToHouseStyleWebActivity(Context context, String url);
		void gotoSchemeWebActivity(Context context, String url);
	}
	
}

/*
 * Application subclass that sets up process-wide objects at startup and exposes them through
 * static getters. onCreate runs init, which opens the database, initializes the area code DAO,
 * stores the application context, creates the caches and services and starts
 * ReceiveMessageService. It then wires the chat module with that context. The static getters
 * return null until onCreate has run.
 */
package com.nd.android.u.uap.yqcz;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.nd.android.u.image.ProfileHeadImageCacheManager;
import com.nd.android.u.uap.business.service.SynObtainService;
import com.nd.android.u.uap.cache.GroupCacheManager;
import com.nd.android.u.uap.cache.GroupInfoLoadManager;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.db.UDatabase;
import com.nd.android.u.uap.yqcz.service.ReceiveMessageService;

public class UApplication extends Application 
{
	public static final String TAG = "OapApplication";
	private static UDatabase mDatabase;
	private static Context mContext;
	private static ProfileHeadImageCacheManager mProfileHeadImageCacheManager;

	@Override
	public void onCreate() {

		super.onCreate();

		init();

		ChatModulerParam.initParam(mContext);
	}
	
	public void init() {
		mDatabase = UDatabase.getInstance(this);
		DaoFactory.getInstance().getAreaCodeDAO().doInit();
		mContext = getApplicationContext();
		
		// The head image cache manager is the only cache built here with new. The getInstance
		// calls below only force the singletons to be created at startup.
		mProfileHeadImageCacheManager = new ProfileHeadImageCacheManager();
		UserCacheManager.getInstance();
		GroupCacheManager.getInstance();
		SynObtainService.getInstance();
		GroupInfoLoadManager.getInstance();
		
		Intent ReceiveMessageServiceint = new Intent(mContext, ReceiveMessageService.class);
		startService(ReceiveMessageServiceint);
		
		initCrashCollection();
	}
	
	public void initCrashCollection(){
		
	}

	/**
	 * Closes the database if it was opened. The static reference is kept, so getuDatabase still
	 * returns the closed instance afterwards.
	 */
	public static void clearSystem() {
		if (mDatabase != null) {
			mDatabase.close();
		}
	}

	public void test() {
		String path = ((ContextWrapper)mContext).getPackageCodePath();
		Log.i("OapApplication", "path=" + path);
		
		
	}

	/**
	 * Returns the application context stored by init, which LoginManager.reLoginByTicket uses for
	 * the ticket login.
	 */
	public static Context getContext() {
		return mContext;
	}

	public static ProfileHeadImageCacheManager getmProfileHeadImageCacheManager() {
		return mProfileHeadImageCacheManager;
	}
	
	public static UDatabase getuDatabase() {
		return mDatabase;
	}
}

/*
 * Asks UpdateChecker whether an update is needed. When it is, the method stores the installed
 * package's versionCode in AppState.homeApp and returns true; otherwise it returns false.
 */
package com.nd.tq.home.api2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.tq.home.api.UpdateChecker;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.config.AppState;

public class VersionApi {

	VersionApi(){}
	
	public static VersionApi getInstance(){
		return VersionApiHolder.instance;
	}
	
	public boolean refreshVersionCode() {
		boolean needUpdate = UpdateChecker.getInstance().checkUpdate();
		if(needUpdate){
			try{
				PackageInfo p = HomeApplication.getInstance().getPackageManager().getPackageInfo(HomeApplication.getInstance().getPackageName(), 0);
				// If the package lookup fails, the trace is printed and true is still returned,
				// with no new version code stored.
				AppState.homeApp.setLocalVersionCode(p.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace(); 
			}
		}else{
			return false;
		}
		return true;
	}
	
}

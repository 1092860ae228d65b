/*
 * Asks the server for the newest app version and copies the answer into the shared
 * AppState.homeApp. checkUpdate sends the channel from the app's manifest metadata plus the
 * platform, and on an HTTP 200 JSON reply stores the apk, version code and name, forced-update
 * code, share URL and third-party link. It returns true only in that case.
 */
package com.nd.tq.home.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.config.AppState;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测版本更新类 封装从服务端获取最新版本号功能
 */
public class UpdateChecker {
	private ApiClient httpClient = new ApiClient();

	UpdateChecker() {}

	public static UpdateChecker getInstance(){ return UpdateCheckerHolder.instance; }

	/**
	 * 检测版本更新
	 * @return 请求成功且取得版本信息时为true
	 */
	public boolean checkUpdate(){
		// Starts true and is cleared on each failing path, so finishing the 200 branch is the only
		// way to return true.
		boolean res = true;
		JSONObject objSend = new JSONObject();
		try {
			ApplicationInfo info = HomeApplication.getAppContext()
					.getPackageManager()
					.getApplicationInfo(HomeApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			// The channel is sent only when manifest metadata exists; otherwise the request goes
			// out with just the platform.
			if ( info!=null && info.metaData!=null) {
				objSend.put("channel", info.metaData.get("CHANNLEID").toString());
			}

			objSend.put("platform", "android");

			HttpResult response = httpClient.postJson(AppConfig.CHECK_VERSION_URL,objSend);
			int status_code = response.getResponse().getStatusLine().getStatusCode();
			if(status_code == HttpStatus.SC_OK){
				JSONObject obj = response.getJson();
				// A 200 reply without a JSON body fails before any state changes.
				if(obj == null){ return false; }
				String apk = obj.optString("apk");
				// Missing keys fall back to the optInt and optString defaults, which are stored as
				// they are.
				int forceUpdateVersionCode = obj.optInt("force_update_version_code");
				String shareUrl = obj.optString("share_url");
				String thirdpartyDownloadLink = obj.optString("thirdparty_download_link");
				int versionCode = obj.optInt("version_code");
				String versionName = obj.optString("version_name");
				AppState.homeApp.setApk(apk);
				AppState.homeApp.setForceUpdateVersionCode(forceUpdateVersionCode);
				AppState.homeApp.setLastVersionCode(versionCode);
				AppState.homeApp.setLastVersionName(versionName);
				AppState.homeApp.setShareUrl(shareUrl);
				AppState.homeApp.setThirdpartyDownloadLink(thirdpartyDownloadLink);
				// Set last, so success is flagged only after every version field is written.
				AppState.homeApp.setRequestSuccess(true);
			}else {
				// A non-200 status leaves AppState untouched.
				res = false;
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
			res = false;
		} catch (ServerException e) {
			e.printStackTrace();
			res = false;
		} catch (ApiException e) {
			e.printStackTrace();
			res = false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			res = false;
		} catch (JSONException e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}
}

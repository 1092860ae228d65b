/*
 * Starts a system download of the APK at the given URL when the update button is clicked. It
 * shares state with UpdateActivity: it registers the activity's downloadReceiver, shows its
 * loadingDialog, stores the enqueued id in downloadId, then opens the system downloads screen.
 */
package com.nd.tq.home.activity.search;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.nd.tq.home.R;

class ApkDownloadClickListener implements View.OnClickListener 
{
	final UpdateActivity activity;
	private final String url;
	
	ApkDownloadClickListener(UpdateActivity activity,String url)
	{
		this.activity = activity;
		this.url = url;
	}

	//当用户点击“更新”后，开始下载新版本APK
	@Override
	public void onClick(View view) 
	{
		// The file name is everything after the last slash, e.g. a URL ending in /app/home.apk
		// saves as home.apk.
		int lastDot = url.lastIndexOf("/");
		// Only a URL containing .apk starts a download; any other URL makes the click do nothing.
		if (url.lastIndexOf(".apk") != -1) 
		{
			String fileName = url.substring(lastDot + 1);
			Uri Res = Uri.parse(url); //获取Uri地址
			DownloadManager.Request req = new DownloadManager.Request(Res);
			req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);// 允许在wifi和移动网络下下载
			
			req.setAllowedOverRoaming(false); // 禁止漫游下载
			req.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));// 设置下载文件Mime类型
			req.setShowRunningNotification(true);
			req.setVisibleInDownloadsUi(true);
			
			/** 设置下载文件存放的路径,同时也可调用其他方法存放在其他路径 */
			req.setDestinationInExternalPublicDir("/download/", fileName);
			
			req.setTitle(activity.getApplicationContext().getString(R.string.title_main_app_update));// 设置通知栏标题
			
			DownloadManager dm = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
			// The receiver is registered before enqueue, so the completion broadcast, which
			// carries the id stored in downloadId, cannot be missed.
			activity.getApplicationContext().registerReceiver(activity.downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
			activity.loadingDialog.show();
			
			activity.downloadId = dm.enqueue(req);
			activity.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} 
	}	
}

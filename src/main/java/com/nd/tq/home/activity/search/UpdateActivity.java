/*
 * Shows the app's update dialog and follows the download of the new package. onCreate prepares a
 * loading dialog and calls showUpdateDialog with the mustUpdate and apkurl extras, and the
 * dialog's buttons get listener objects built with this activity. checkDownloadStatus reads the
 * row for downloadId from DownloadManager; on success it launches the package installer and closes
 * this activity, the main menu and the app. downloadReceiver runs that check on each broadcast it
 * receives.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.im.ui.friend.ExitDialog;

import java.util.List;

public class UpdateActivity extends Activity 
{
	/**
	 * Created in onCreate; checkDownloadStatus dismisses it when the download fails or succeeds.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Id of the tracked download; checkDownloadStatus filters by it.
	 */
	long downloadId;
	
	BroadcastReceiver downloadReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			checkDownloadStatus();
		}
		
	};
	
	@SuppressLint("NewApi")
	final void checkDownloadStatus()
	{
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		Cursor cursor = dm.query(query);
		// With no matching row nothing happens; the cursor is closed either way.
		if(cursor.moveToFirst())
		{
			switch(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)))
			{
				case DownloadManager.STATUS_FAILED:
				{
					Log.v("down", "STATUS_FAILED");
					loadingDialog.dismiss();
					break;
				}

				// Paused and pending fall through to running, so all three only log and keep
				// waiting.
				case DownloadManager.STATUS_PAUSED:
					Log.v("down", "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.v("down", "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					//正在下载，不做任何事情
					Log.v("down", "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					//完成
					Log.v("down", "下载完成");
					loadingDialog.dismiss();
					// The finished file's local URI is opened with the APK MIME type in a new
					// task, so the system installer handles it.
					Uri url = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(url, "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					// After the installer starts, this screen and the main menu are finished and
					// the whole app exits.
					if(null != MainMenuActivity.instance)
					{
						((Activity) MainMenuActivity.instance).finish();
					}
					ExitDialog.exitApplication();
					break;
			}
		}		
		cursor.close();
	}
	
	/**
	 * 显示更新版本对话框
	 */
	@SuppressLint("NewApi")
	private void showUpdateDialog(final boolean mustUpdate, String apkurl) 
	{
		ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> p = am.getRunningTasks(1);
		// Checks only the single top task; when its top activity belongs to another package, no
		// dialog is shown.
		if(!this.getApplicationInfo().packageName.equals(p.get(0).topActivity.getPackageName()))
		{
			return;
		}
		
		final AlertDialog updateAlertDialog = new AlertDialog.Builder(UpdateActivity.this).create();
		updateAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateAlertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		updateAlertDialog.setCanceledOnTouchOutside(false);	
		//按返回键时不退出的设置
		updateAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					return true;					
				}  
				return false;
			}});		
		// Any cancel of the dialog finishes this activity.
		updateAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		// The custom layout is set on the window after show, and every view is then looked up
		// through the decor view.
		updateAlertDialog.show();
		updateAlertDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		updateAlertDialog.getWindow().setContentView(R.layout.dialog_update);
		
		TextView titleView = (TextView) updateAlertDialog.getWindow().
				getDecorView().findViewById(R.id.tv_content_title);
		titleView.setText("版本更新提示");
		TextView textView = (TextView) updateAlertDialog.getWindow().
				getDecorView().findViewById(R.id.tv_updatevesion);
		textView.setText(mustUpdate ? "发现新版本，需更新后才可使用" : "发现新版本，建议立即更新");
		Button cancelButton = (Button) updateAlertDialog.getWindow().
				getDecorView().findViewById(R.id.btn_cancel);
		cancelButton.setText(mustUpdate ? "退出" : "继续使用");
		// A forced update leaves the app when its cancel button ("退出") is pressed.
		cancelButton.setOnClickListener(new UpdateCancelClickListener(this, updateAlertDialog, mustUpdate));
		Button okButton = (Button) updateAlertDialog.getWindow().
				getDecorView().findViewById(R.id.btn_ok);
		okButton.setText("立即更新");
		// The update button starts the download of apkurl through a listener built with this
		// activity.
		okButton.setOnClickListener(new ApkDownloadClickListener(this, apkurl));
		
		Button closeButton = (Button)updateAlertDialog.getWindow().
				getDecorView().findViewById(R.id.btn_close);
		// The close button is hidden but still gets a dismiss listener.
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(new UpdateDismissClickListener(this, updateAlertDialog, mustUpdate));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);	
		// mustUpdate defaults to false when the extra is absent.
		showUpdateDialog(this.getIntent().getBooleanExtra("mustUpdate", false), this.getIntent().getStringExtra("apkurl"));
	}


}

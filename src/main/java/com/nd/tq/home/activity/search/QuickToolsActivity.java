/*
 * Full-screen launcher for three tools (system camera, QR scan and 3D house design) plus a close
 * button; each tool tap logs an analytics action before opening the tool. A guide dialog appears
 * on create while the preference flag is unset. onStop reinitialises the chat SDK every time the
 * screen stops.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.view.im.ConfirmDialog;
import com.nd.tq.home.zxing.CaptureActivity;

public class QuickToolsActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_tools);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bindClicks();

		// The flag defaults to false, so the guide keeps appearing until the preference is stored
		// as true.
		if (!PreferenceUtils.getBoolean(activity, "guidequicktoolsdialog_first", false)) {
			ConfirmDialog dialog = new ConfirmDialog(activity, new QuickToolsClickListener(this));
			dialog.setOnCancelListener(new QuickToolsCancelListener(this));
			dialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
 		// Runs on every stop, not only when the activity finishes.
 		HomeApplication.initChatSdk();
	}

	private void bindClicks() {
		findViewById(R.id.iv_take_pictures).setOnClickListener(this);
		findViewById(R.id.iv_scan_two_dimensions_code).setOnClickListener(this);
		findViewById(R.id.iv_house3d).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_take_pictures:
			Analytics.logAction("12100006000", "");
			// Any exception from starting the camera activity is swallowed, so a failure leaves
			// the user on this screen with no message.
			try {
				startActivity(new Intent(QuickToolsActivity.this,
						TakePhotosBySystemActivity.class));
			} catch (Exception e) {
				// ignored
			}
			break;
		case R.id.iv_scan_two_dimensions_code:
			Analytics.logAction("12100007000", "");
			startActivity(new Intent(QuickToolsActivity.this,
					CaptureActivity.class));
			break;
		case R.id.iv_close:
			finish();
			break;
		case R.id.iv_house3d:// 直接进行房屋设计
			Analytics.logAction("12100008000", "");
			openHouse3D();
			break;
		default:
			break;
		}
	}
	
	protected void openHouse3D(){
		
		Bundle b=new Bundle();
		// The GUID is the current time in milliseconds as a decimal string, so each launch gets a
		// new value.
		b.putString("GUID", System.currentTimeMillis() + "");
		b.putString("TITLE", null);
		// The progress dialog is shown before the jump, so it is up while the 3D search starts.
		HomeApplication.showProgressDialog(activity, activity.getResources().getString(R.string.load_data_failed));
		C3DJumpUtils.searchHouseTo3D(QuickToolsActivity.this, QuickToolsActivity.class, b, 3);
	}
}

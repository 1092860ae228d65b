/*
 * Sends clicks on the capture screen's controls to the activity. Back finishes it. The left icon
 * or text picks an image. The right icon or text opens scan history. The scan button opens the C3D
 * home with no goods.
 */
package com.nd.tq.home.zxing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;

class CaptureClickListener implements View.OnClickListener {
	final CaptureActivity captureActivity;

	CaptureClickListener(CaptureActivity captureActivity) {
		this.captureActivity = captureActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_back:
			captureActivity.finish(); // 结束界面
			break;
		case R.id.left_icon:
		case R.id.capture_left_layout_text:
			captureActivity.pickImage();
			break;
		case R.id.right_icon:
		case R.id.capture_right_layout_text:// 启动查看扫描商品历史
			// The cancelled result is set before history is launched, so if the capture screen
			// finishes without another setResult, its caller sees RESULT_CANCELED.
			captureActivity.setResult(Activity.RESULT_CANCELED);

			Intent intent = new Intent(captureActivity,
					ScanHistoryActivity.class);
			intent.putExtra("isinvite", captureActivity.isInvite);
			captureActivity.startActivityForResult(intent, 1);
			break;
		case R.id.iv_c3d_scan:
			captureActivity.openC3DHome(null);
			break;

		default:
			break;
		}

	}
}

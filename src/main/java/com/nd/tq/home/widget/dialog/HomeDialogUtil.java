/*
 * Builds full-screen, untitled save prompts for the 3D home view. Each method creates an
 * AlertDialog, shows it, then puts a custom layout into its window and binds three buttons. Save
 * asks C3DHomeShowActivity's static handler to write the file to the SD card and turns on its
 * loading view, going through an extra confirmation dialog when Wi-Fi is not connected. Don't-save
 * closes the dialog and makes the activity go back, and cancel only closes it. The two methods
 * differ only in layout and in the save button's id.
 */
package com.nd.tq.home.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.nd.android.u.uap.ui.dialog.DialogUtil;
import com.nd.android.u.uap.ui.dialog.DialogUtil.OnDialogClick;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.R;
import com.nd.tq.home.util.NetworkUtils;

public class HomeDialogUtil {
	public static void showSaveDesignDialog(final Context mContext, final String guid, final String filePath, final String picPath,
			final boolean isSave) {

		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		// The title feature is requested before show(), because window features cannot be
		// requested once the dialog's content has been created.
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);

		// Set after show(), so this layout replaces the content AlertDialog installs when it is
		// first shown. The button lookups below depend on these views being in the decor view.
		myDialog.getWindow().setContentView(R.layout.save_3d_dialog);

		TextView tvSave = (TextView) myDialog
				.getWindow()
				.getDecorView()
				.findViewById(R.id.tvSave);
		tvSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Off Wi-Fi, this dialog is closed first and a confirmation dialog takes over. The
				// save message is sent only from the click callback supplied to it.
				if (NetworkUtils.isWifiConnected(mContext) == false) {
					myDialog.dismiss();
					DialogUtil.showSimpleDialog2(mContext, "提示", "当前为2/3G网络是否继续保存!",
							new OnDialogClick() {

								@Override
								public void onClick(Dialog dialog) {
									C3DHomeShowActivity.mHandler
											.sendEmptyMessage(C3DMessage.SAVE_FILE_TO_SDCARD);
									dialog.dismiss();
									C3DHomeShowActivity.loadingViewShow(true);
								}
							}, null);

				} else {

					C3DHomeShowActivity.mHandler
							.sendEmptyMessage(C3DMessage.SAVE_FILE_TO_SDCARD);
					myDialog.dismiss();
					C3DHomeShowActivity.loadingViewShow(true);
				}

			}
		});

		TextView tvNoSave = (TextView) myDialog
				.getWindow()
				.getDecorView()
				.findViewById(R.id.tvNoSave);
		tvNoSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Leaves without saving: the dialog closes and the 3D activity's static
				// gAppContext is told to go back.
				myDialog.dismiss();
				C3DHomeShowActivity.gAppContext
						.activityGoBack();
			}
		});

		TextView tvCancel = (TextView) myDialog
				.getWindow()
				.getDecorView()
				.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});

	}
	
	/**
	 * Follows the same flow as showSaveDesignDialog, but uses simple_dialog_layout with btnOk as
	 * the save button. That layout must also contain tvNoSave and tvCancel.
	 */
	public static void showSaveDesignSimpleDialog(final Context mContext, final String guid, final String filePath, final String picPath,
			final boolean isSave) {

		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);

		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout);

		TextView tvSave = (TextView) myDialog
				.getWindow()
				.getDecorView()
				.findViewById(R.id.btnOk);
		tvSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetworkUtils.isWifiConnected(mContext) == false) {
					myDialog.dismiss();
					DialogUtil.showSimpleDialog2(mContext, "提示", "当前为2/3G网络是否继续保存!",
							new OnDialogClick() {

								@Override
								public void onClick(Dialog dialog) {
									C3DHomeShowActivity.mHandler
											.sendEmptyMessage(C3DMessage.SAVE_FILE_TO_SDCARD);
									dialog.dismiss();
									C3DHomeShowActivity.loadingViewShow(true);
								}
							}, null);

				} else {

					C3DHomeShowActivity.mHandler
							.sendEmptyMessage(C3DMessage.SAVE_FILE_TO_SDCARD);
					myDialog.dismiss();
					C3DHomeShowActivity.loadingViewShow(true);
				}

			}
		});

		TextView tvNoSave = (TextView) myDialog
				.getWindow()
				.getDecorView()
				.findViewById(R.id.tvNoSave);
		tvNoSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				C3DHomeShowActivity.gAppContext
						.activityGoBack();
			}
		});

		TextView tvCancel = (TextView) myDialog
				.getWindow()
				.getDecorView()
				.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});

	}
}

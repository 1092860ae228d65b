/*
 * Full-screen confirmation dialog using the confirmdialog layout: OK cancels the dialog and then
 * forwards the click to the caller's listener, and cancel only closes it.
 */
package com.nd.tq.home.view.im;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.tq.home.R;

public class ConfirmDialog extends Dialog {
	
	/**
	 * ConfirmOkListener calls this after cancel() with no null check.
	 */
	View.OnClickListener confirmListener;

	public ConfirmDialog(Context context, View.OnClickListener onclicklistener) {
		super(context, R.style.notice_dialog);
		confirmListener = onclicklistener;
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Window window = getWindow();
		// Using FLAG_FULLSCREEN as both value and mask turns on only that bit, so the dialog
		// window hides the status bar.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.confirmdialog);
		findViewById(R.id.vZzOkBtn).setOnClickListener(new ConfirmOkListener(this));
		findViewById(R.id.vZzCancelBtn).setOnClickListener(new ConfirmCancelListener(this));
	}
}

/*
 * Static helpers that show a two-button AlertDialog. The first button runs the caller's listener
 * and the second only cancels the dialog. Both overloads build the same dialog, and the second
 * does not use its WindowManager argument.
 */
package com.nd.tq.home.view.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class DialogTool {
	public static void ShowAlertDialog(Context mcontext,String title,String tips,String ok,String cancel,DialogInterface.OnClickListener okClickListener ){
		// Declared final so the anonymous cancel listener can reference the dialog.
		final AlertDialog mdialog;
		mdialog = new AlertDialog.Builder(mcontext).create();
		mdialog.setTitle(title);
		mdialog.setMessage(tips);
		mdialog.setButton(ok, okClickListener);
		mdialog.setButton2(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mdialog.cancel();
			}
		});
		// Shown immediately, so mcontext must be able to host a dialog at call time.
		mdialog.show();
	}
	
	public static void ShowAlertDialog(Context mcontext,WindowManager windowManager,String title,String tips,String ok,String cancel,DialogInterface.OnClickListener okClickListener ){
		final AlertDialog mdialog;
		mdialog = new AlertDialog.Builder(mcontext).create();		
		mdialog.setTitle(title);
		mdialog.setMessage(tips);
		mdialog.setButton(ok, okClickListener);
		mdialog.setButton2(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mdialog.cancel();
			}
		});
		mdialog.show();
	}
	
	
}

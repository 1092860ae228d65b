/*
 * Builds and shows the app's custom pop-up dialogs: plain message dialogs, and dialogs with a text
 * field whose entered text is handed back to the caller. Every method follows the same order. It
 * creates the dialog, removes the title bar and sets the fullscreen flag, calls show(), and only
 * then installs its own layout into the window and finds the views through the decor view. Caller
 * code runs only through the OnDialogClick and OnEditDialogClick callbacks. These are invoked
 * before the dialog closes, and any null callback is skipped. Nothing is returned, so the caller
 * reaches the dialog only through these callbacks.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.uap.yqcz.R;

public class DialogUtil {
	/**
	 * Callback for a plain button press; it gets the dialog while it is still showing, so it may
	 * read its state or close it itself.
	 */
	public interface OnDialogClick
	{
		public void onClick(Dialog dialog);
	}
	/**
	 * Callback for the confirm button of the edit dialogs; the caller reads the entered text from
	 * the passed EditText, because the methods do not extract it.
	 */
	public interface OnEditDialogClick
	{
		public void onClick(Dialog dialog,EditText editText);
	}
	/**
	 * One-button message dialog (layout simple_dialog_layout1 with btnOk and btnClose) that keeps
	 * the layout's own OK label.
	 */
	public static void showSimpleDialog1(Context mContext,String title,String msg,final OnDialogClick okClick,final OnDialogClick onClose)
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		// Window features must be requested before the dialog's content is created, so this has to
		// precede show(); requesting them afterwards makes Android throw.
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// AlertDialog installs its own content when first shown, so the custom layout is set after
		// show(), or it would be replaced.
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout1);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setText(msg);
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs first so it still sees the open dialog; a null callback just
				// closes the dialog.
				if(okClick!=null)okClick.onClick(myDialog);
				// OK uses dismiss(), which does not fire any OnCancelListener, while close uses
				// cancel(), which does; a listener added by a callback can tell the two apart this
				// way.
				myDialog.dismiss();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
	}
	/**
	 * Same as the overload above, but the OK button text is replaced by ok.
	 */
	public static void showSimpleDialog1(Context mContext,String title,String msg,String ok,final OnDialogClick okClick,final OnDialogClick onClose)
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout1);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setText(msg);
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(okClick!=null)okClick.onClick(myDialog);
				myDialog.dismiss();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
	}
	
	/**
	 * Edit dialog that uses the second text field (editRename2) and pre-fills it with msg. It uses
	 * a plain Dialog with the app's dialog style instead of an AlertDialog.
	 */
	public static void showSimpleEditDialogMaxLen20(Context mContext,String title,String ok,String msg,final OnEditDialogClick okClick,final OnDialogClick onClose)
	{
		final Dialog myDialog = new Dialog(mContext,R.style.dialog);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout1);
		// Lets the back key close the dialog through cancel(), without invoking onClose.
		myDialog.setCancelable(true);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		RelativeLayout editLayout=(RelativeLayout) myDialog.getWindow().getDecorView().findViewById(R.id.editLayout);
		editLayout.setVisibility(View.VISIBLE);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setVisibility(View.GONE);
		EditText editText=(EditText) myDialog.getWindow().getDecorView().findViewById(R.id.editRename);
		// INVISIBLE rather than GONE keeps the first field's space in the layout while editRename2
		// is used.
		editText.setVisibility(View.INVISIBLE);
		final EditText editText2=(EditText) myDialog.getWindow().getDecorView().findViewById(R.id.editRename2);
		editText2.setVisibility(View.VISIBLE);
		editText2.setMaxLines(20);
		// Because single-line mode is set after the max-lines call, the field is shown on one
		// line.
		editText2.setSingleLine(true);
		// A null msg leaves the field with whatever text the layout gives it.
		if(msg!=null)editText2.setText(msg);
		Button deleteBtn =(Button)myDialog.getWindow().getDecorView().findViewById(R.id.delete);
		// The delete button only empties the field; the dialog stays open.
		deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText2.setText("");
			}
		});
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focus is taken off the field before the callback receives it.
				editText2.setFocusable(false);
				if(okClick!=null)okClick.onClick(myDialog,editText2);
				// Here the OK path closes with cancel(), so cancel listeners fire on confirm as
				// well as on close.
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
		
	}
	/**
	 * Like the pre-filled variant, but msg becomes the field's hint, and the field starts with no
	 * preset text.
	 */
	public static void showSimpleEditHintDialogMaxLen20(Context mContext,String title,String ok,String msg,final OnEditDialogClick okClick,final OnDialogClick onClose)
	{
		final Dialog myDialog = new Dialog(mContext,R.style.dialog);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout1);
		myDialog.setCancelable(true);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		RelativeLayout editLayout=(RelativeLayout) myDialog.getWindow().getDecorView().findViewById(R.id.editLayout);
		editLayout.setVisibility(View.VISIBLE);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setVisibility(View.GONE);
		EditText editText=(EditText) myDialog.getWindow().getDecorView().findViewById(R.id.editRename);
		editText.setVisibility(View.INVISIBLE);
		final EditText editText2=(EditText) myDialog.getWindow().getDecorView().findViewById(R.id.editRename2);
		editText2.setVisibility(View.VISIBLE);
		if(msg!=null)editText2.setHint(msg);
		Button deleteBtn =(Button)myDialog.getWindow().getDecorView().findViewById(R.id.delete);
		deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete button first empties the text and only clears the hint when the text
				// is already empty. For text "abc" and hint "name", the first press leaves "" with
				// the hint still shown, and the second press removes the hint.
				if(!TextUtils.isEmpty(editText2.getText().toString()))
				{
					editText2.setText("");
				}else if(!TextUtils.isEmpty(editText2.getHint().toString())){
					editText2.setHint("");
				}
			}
		});
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText2.setFocusable(false);
				if(okClick!=null)okClick.onClick(myDialog,editText2);
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
	}
	/**
	 * Edit dialog on the first field (editRename), pre-filled with msg; the second field is left
	 * as the layout defines it.
	 */
	public static void showSimpleEditDialog1(Context mContext,String title,String ok,String msg,final OnEditDialogClick okClick,final OnDialogClick onClose)
	{
		final Dialog myDialog = new Dialog(mContext,R.style.dialog);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout1);
		myDialog.setCancelable(true);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		RelativeLayout editLayout=(RelativeLayout) myDialog.getWindow().getDecorView().findViewById(R.id.editLayout);
		editLayout.setVisibility(View.VISIBLE);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setVisibility(View.GONE);
		final EditText editText=(EditText) myDialog.getWindow().getDecorView().findViewById(R.id.editRename);
		if(msg!=null)editText.setText(msg);
		Button deleteBtn =(Button)myDialog.getWindow().getDecorView().findViewById(R.id.delete);
		deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText.setFocusable(false);
				if(okClick!=null)okClick.onClick(myDialog,editText);
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
	}
	/**
	 * Two-button message dialog (layout simple_dialog_layout with btnOk, btnCancel and btnClose).
	 * Cancel and close both call onClose, so the caller cannot tell them apart.
	 */
	public static void showSimpleDialog2(Context mContext,String title,String msg,final OnDialogClick okClick,final OnDialogClick onClose)
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		// simple_dialog_layout adds btnCancel; the "1" variants use simple_dialog_layout1, which
		// is only known here to have btnOk and btnClose.
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setText(msg);
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(okClick!=null)okClick.onClick(myDialog);
				myDialog.dismiss();
			}
		});
		// Same handler as btnClose below: onClose, then cancel().
		Button btnCancel=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});

	}
	/**
	 * Same as the overload above, with both button labels supplied by the caller.
	 */
	public static void showSimpleDialog2(Context mContext,String title,String msg,String ok,String cancel,final OnDialogClick okClick,final OnDialogClick onClose)
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setText(msg);
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(okClick!=null)okClick.onClick(myDialog);
				myDialog.dismiss();
			}
		});
		Button btnCancel=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnCancel);
		// Only the cancel button's text changes; close keeps the layout's label.
		btnCancel.setText(cancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
		
	}
	/**
	 * Title-less confirm dialog in which cancel and close have separate callbacks. onCancel runs
	 * for btnCancel, onClose for btnClose, and both end in cancel().
	 */
	public static void showSimpleDialog2(Context mContext,String msg,String ok,String cancel,final OnDialogClick okClick,final OnDialogClick onCancel,final OnDialogClick onClose)
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		// GONE removes the title's space entirely; the extra message padding below makes up for
		// it.
		tvtitle.setVisibility(View.GONE);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		// Padding is in pixels: 50 above and 25 below the message, with no horizontal padding.
		tvMsg.setPadding(0, 50, 0, 25);
		tvMsg.setText(msg);
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(okClick!=null)okClick.onClick(myDialog);
				myDialog.dismiss();
			}
		});
		Button btnCancel=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnCancel);
		btnCancel.setText(cancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(onCancel!=null) onCancel.onClick(myDialog);
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});

	}
	/**
	 * Empty edit dialog on the two-button layout. OK passes editRename to okClick; cancel and
	 * close both go to onClose.
	 */
	public static void showSimpleEditDialog2(Context mContext,String title,String ok,final OnEditDialogClick okClick,final OnDialogClick onClose)
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		myDialog.show();
		myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
		myDialog.getWindow().setContentView(R.layout.simple_dialog_layout);
		// An AlertDialog window can carry these flags when its built-in content has no text field,
		// and they stop the soft keyboard from appearing. They are cleared after the custom layout
		// is set so the EditText can receive keyboard input.
		myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView tvtitle=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		RelativeLayout editLayout=(RelativeLayout) myDialog.getWindow().getDecorView().findViewById(R.id.editLayout);
		editLayout.setVisibility(View.VISIBLE);
		TextView tvMsg=(TextView) myDialog.getWindow().getDecorView().findViewById(R.id.tvMsg);
		tvMsg.setVisibility(View.GONE);
		// No initial text is set, so the field starts as the layout defines it.
		final EditText editText=(EditText) myDialog.getWindow().getDecorView().findViewById(R.id.editRename);
		Button deleteBtn =(Button)myDialog.getWindow().getDecorView().findViewById(R.id.delete);
		deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		Button btnOk=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnOk);
		btnOk.setText(ok);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(okClick!=null)okClick.onClick(myDialog,editText);
				// Unlike the Dialog-based edit variants, OK here closes with dismiss(), so cancel
				// listeners do not fire on confirm.
				myDialog.dismiss();
			}
		});
		Button btnCancel=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
		Button btnClose=(Button) myDialog.getWindow().getDecorView().findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onClose!=null) onClose.onClick(myDialog);
				myDialog.cancel();
			}
		});
		
	}
}

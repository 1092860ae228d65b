/*
 * Runs one background job behind a ProgressDialog. Execute shows the dialog, creates a Handler on
 * the calling thread, and starts a thread that runs doProcedure and posts its return code back as
 * message 257. Subclasses override doProcedure for the work, and doSuccess or doFail for the
 * result; these run on the Handler's thread after the dialog is dismissed. A return code of 0
 * means success, and any other value reaches doFail as a string resource id.
 */
package com.nd.android.u.uap.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.yqcz.R;

public class DoWithProgress {
	protected ProgressDialog progressDialog = null;
	protected Handler messageHandler = null;
	protected Context mContext = null;
	protected Thread thread = null;
	protected String mWaitMessage = "";
	protected StringBuffer mErrorMsg;
	protected boolean isCancel = false; 
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param idMessage 操作过程中要显示的提示
	 */
	public DoWithProgress (Context context, int idMessage){
		mContext = context;
		mWaitMessage = context.getString (idMessage);
		doInit ();
	}
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param idMessage 操作过程中要显示的提示
	 * @param cancel 是否可取消
	 */
	public DoWithProgress (Context context, int idMessage,boolean cancel){
		// isCancel must be set before doInit, which reads it when building the dialog;
		// constructors without a cancel flag leave it false.
		this.isCancel = cancel;
		mContext = context;
		mWaitMessage = context.getString (idMessage);
		doInit ();
	}
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param waitmessage 操作过程中要显示的提示
	 */
	public DoWithProgress(Context context, String waitmessage ){
		this.mWaitMessage = waitmessage;
		mContext = context;
		doInit ();
	}
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param waitmessage 操作过程中要显示的提示
	 * @param cancel 是否可取消
	 */
	public DoWithProgress(Context context, String waitmessage,boolean cancel ){
		this.isCancel = cancel;
		this.mWaitMessage = waitmessage;
		mContext = context;
		doInit ();
	}
	
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
	/**
	 * 系统参数初始化
	 */
	public void doInit (){
		progressDialog = new ProgressDialog (mContext);
		progressDialog.setCancelable(isCancel);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The search key is consumed while the dialog is up; every other key gets normal
				// handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH){
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * 处理业务过程
	 * @return 执行成功或错误码
	 */
	public int doProcedure (){
		
		return 0;
	}
	
	/**
	 * 处理成功后操作
	 */
	public void doSuccess (){
		
	}
	
	/**
	 * 处理失败后操作
	 * @param ireturn 错误码
	 */
	public void doFail (int ireturn){
		if (ireturn == R.string.connection_error) {
			PubFunction.ShowSettingNetWork(mContext);
		} else {
			// Text stored in mErrorMsg takes priority over the resource id's text.
			if (mErrorMsg != null && mErrorMsg.length() > 0) {
				PubFunction.ShowToast(mContext, mErrorMsg.toString());
			} else {
				if (!TextHelper.isEmpty(mContext.getString(ireturn))) {
					PubFunction.ShowToast(mContext, ireturn);
				}
			}
		}
	}
	
	public void Execute () {
		progressDialog.setMessage(mWaitMessage);
		progressDialog.show ();
		// The Handler binds to the thread that calls Execute, so that thread needs a Looper. It is
		// created before the worker starts, so the worker never sends through a null handler.
		messageHandler = new Handler () {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 257: // 后台任务完成
					if (progressDialog != null && progressDialog.isShowing ()) {
						progressDialog.dismiss();
					}
					if (msg.arg1 == 0) {
						try {
							doSuccess();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							doFail(msg.arg1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 258: // 更新进度
					if (progressDialog != null && progressDialog.isShowing ()) {
						// A progress message carries its text in obj, the maximum in arg1 and the
						// current value in arg2.
						progressDialog.setMessage(msg.obj.toString ());
						progressDialog.setMax(msg.arg1);
						progressDialog.setProgress(msg.arg2);
					}
					break;
				}
				
			}
		};
		
		thread = new Thread () {
			@Override
			public void run() {
				int iReturn;
				try {
					iReturn = doProcedure ();
				} catch (RuntimeException e) {
					e.printStackTrace();
					// Any runtime exception is reported as connection_error, which takes the
					// ShowSettingNetWork branch in doFail instead of a toast.
					iReturn = R.string.connection_error;
				}
				Message m = new Message ();
				m.what = 257;
				m.arg1 = iReturn;
				messageHandler.sendMessage(m);
			}
		};
		thread.start();
	}
}

/*
 * AsyncTask base that shows a loading dialog while it runs and maps an Integer result to
 * callbacks. A result of 0 calls onSuccess. Any other value calls onFailure, which toasts the
 * collected error text or, when none was collected, the string resource whose id is the result.
 */
package com.nd.tq.home.im;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;

public abstract class ProgressTask extends AsyncTask {

	protected ProgressDialog progressDialog;
	public Context context;
	protected StringBuilder errorMessage;

	public ProgressTask(Context ctx, int message) {
		context = ctx;
		progressDialog = new LoadingDialog(context);
		// With the dialog not cancelable, Back would otherwise do nothing; DialogKeyListener
		// handles Back instead and cancels the task.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new DialogKeyListener(this));
		errorMessage = new StringBuilder();
	}

	protected abstract void onSuccess();

	final void dismissAndCancel() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Passing true lets the running background work be interrupted; after a cancel, AsyncTask
		// calls onCancelled instead of onPostExecute.
		cancel(true);
	}

	protected void onFailure(int result) {
		if (errorMessage.length() <= 0) {
			showToastRes(context, result);
		} else {
			showToastText(context, errorMessage.toString());
		}

	}

	public void showToastRes(Context context, int id) {
		try {
			Toast.makeText(context, context.getResources().getString(id),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToastText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	protected void handleResult(Integer result) {
		try {
			super.onPostExecute(result);

			// Guards against a result that arrives after a cancel; dismissAndCancel has then
			// already closed the dialog.
			if (isCancelled()) {
				return;
			}
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// A null result throws when unboxed here, the exception is caught, and neither
			// callback runs.
			if (result == 0)
				onSuccess();
			else
				onFailure(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResult((Integer) obj);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		progressDialog.show();
	}
}

/*
 * Dialog in the BlackDialog style that shows an image resource and a cancel control. The
 * constructor stores the image and the cancel listener, and onCreate applies them once the layout
 * exists.
 */
package com.nd.tq.home.activity.localdesired;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;

public class LoadingDialog extends Dialog
{

	protected Context context;
	private int imageResId;
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * imageResId must be a drawable resource id. cancelListener runs whenever the dialog is
	 * cancelled, whether through the cancel view or, by default, the back key.
	 */
	public LoadingDialog(Context context, int imageResId, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, R.style.BlackDialog);
		this.context = context;
		this.imageResId = imageResId;
		this.cancelListener = cancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_loading_dialog);

		ImageView imageView = (ImageView) findViewById(R.id.loading_image);
		imageView.setImageResource(imageResId);

		// The listener is registered before the cancel view is wired, so that view's cancel call
		// also notifies it.
		this.setOnCancelListener(cancelListener);

		View cancelView = findViewById(R.id.loading_cancel);
		cancelView.setOnClickListener(new DialogCancelClickListener(this));
	}
}

/*
 * Two-button dialog themed with notice_dialog: the OK button cancels the dialog and then forwards
 * the click to the listener given at construction, while the cancel button only cancels it.
 */
package com.nd.tq.home.view.im;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.tq.home.R;

public class ChoiceDialog extends Dialog {
	
	/**
	 * ChoiceOkListener calls this after cancelling the dialog, with no null check, so it must be
	 * non-null.
	 */
	View.OnClickListener confirmListener;

	public ChoiceDialog(Context context, View.OnClickListener onclicklistener) {
		super(context, R.style.notice_dialog);
		confirmListener = onclicklistener;
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.choicedialog);
		findViewById(R.id.vZzChoiceOkBtn).setOnClickListener(new ChoiceOkListener(this));
		findViewById(R.id.vZzChoiceCancelBtn).setOnClickListener(new ChoiceCancelListener(this));
	}
}

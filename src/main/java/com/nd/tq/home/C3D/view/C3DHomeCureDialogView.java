/*
 * Shows one shared message dialog whose single OK button cancels it, with the layout's title text
 * and two top buttons hidden.
 */
package com.nd.tq.home.C3D.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.tq.home.R;

public class C3DHomeCureDialogView {
	/* dialog */
	static Dialog dialog = null;

	public static Dialog getDialog() {
		return dialog;
	}

	public static void showCureDialog(Context mContext, String txt) {
		// Get the Dialog instance;
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(mContext).setTitle("").create();
			// Get the layout inflater
			LayoutInflater inflater = LayoutInflater.from(mContext);

			View view = inflater.inflate(
					R.layout.c3d_house_main_pannel_dialog_layout, null);
			TextView msg_title = (TextView) view.findViewById(R.id.main_active_dialog_top_txt);
			msg_title.setVisibility(View.GONE);
			TextView msg = (TextView) view
					.findViewById(R.id.cure_dialog_sence_msg);
			msg.setText(txt);
			Button bt = (Button) view.findViewById(R.id.cure_dialog_sence_ok);
			Button bt2 = (Button) view
					.findViewById(R.id.main_active_dialog_top_ok);
			bt2.setVisibility(View.GONE);
			Button bt3 = (Button) view
					.findViewById(R.id.main_active_dialog_top_no);
			bt3.setVisibility(View.GONE);

			bt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.cancel();
				}
			});
			// The custom view is set on the window after show(), replacing the AlertDialog's own
			// content.
			dialog.show();
			dialog.getWindow().setContentView(view);

		}
	}

}

/*
 * Click listener that cancels the dialog passed at construction; cancel, unlike dismiss, also runs
 * any cancel listener set on that dialog.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{
		
		final C3DHomeAllGoodsView owner;

		DismissDialogClickListener(C3DHomeAllGoodsView owner,Dialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}


		private final Dialog dialog;

		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	}

/*
 * Focuses the search field, puts the cursor after any existing text and forces the soft keyboard
 * open through the owner's context. Focus is requested first because showSoftInput acts on the
 * view that is the current input target.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable{
		
		final C3DHomeAllGoodsView owner;

		ShowKeyboardRunnable(C3DHomeAllGoodsView owner,EditText searchEditText) {
			this.owner = owner;
			this.searchEditText = searchEditText;
		}


		private final EditText searchEditText;

		@Override
		public void run() {
			searchEditText.requestFocus();
			Editable et = searchEditText.getText();
			if ((et instanceof Spannable)) {
				Selection.setSelection((Spannable) et, et.length());
			}
			InputMethodManager imm = (InputMethodManager) owner.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchEditText,
					InputMethodManager.SHOW_FORCED);
		}
	}

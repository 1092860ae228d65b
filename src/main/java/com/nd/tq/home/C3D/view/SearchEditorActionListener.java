package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

	class SearchEditorActionListener implements TextView.OnEditorActionListener{
		
		final C3DHomeAllGoodsView owner;
		
		SearchEditorActionListener(C3DHomeAllGoodsView owner,Dialog dialog) {
			this.owner = owner;
			this.dialog = dialog;
		}

		private final Dialog dialog;

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Acts on key-down events with IME action 0 (unspecified) or 3 (search), or on action 3
			// with no event (soft keyboard). Other calls return false so default handling continues.
			if (((actionId == 0) || (actionId == 3))
					&& (event == null ? actionId == 3 : event.getAction() == 0)) {
				dialog.cancel();
				owner.searchText = v.getText().toString();
				// Empty text falls back to the default list (7) instead of a search (15).
				if (owner.searchText != null && !owner.searchText.isEmpty()) {
					owner.showCategoryContainer(15);
				} else {
					owner.showCategoryContainer(7);
				}
				return true;
			}
			return false;
		}
	}

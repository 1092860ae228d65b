/*
 * Long-pressing a collected image opens a dialog with one choice, and picking it passes that item
 * to the activity's removeCollected. The isEnabled flag, also read by the click listener, marks
 * the add cell.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.model.SelectableItem;

/**
 * A long press on a collected image (not the add cell) offers to remove it from the collection.
 */
class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatBottomActivity activity;

	FavoriteLongClickListener(ChatBottomActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final SelectableItem item = (SelectableItem) parent.getAdapter().getItem(position);
		// Returning false leaves the press unconsumed for an empty position or the add cell.
		if (item == null || item.isEnabled()) {
			return false;
		}
		new AlertDialog.Builder(activity).setItems(new CharSequence[] { "删除" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.removeCollected(item);
					}
				}).show();
		// Returning true consumes the long press.
		return true;
	}
}

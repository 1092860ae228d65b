/*
 * Listener on the favourite switch. It stores the new checked state on the activity and, unless
 * the change is flagged to be ignored, starts an add or remove favourite request for the shop.
 */
package com.nd.tq.home.activity.localdesired;

import android.widget.CompoundButton;

class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final FavoriteStateTask task;

	FavoriteCheckedListener(FavoriteStateTask task)
	{
		this.task = task;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The state is stored before the ignore check, so a rolled-back switch still leaves
		// isFavorite matching it.
		task.activity.isFavorite = isChecked;
		// The flag is one-shot: it swallows exactly one change, namely the rollback set by the
		// result handler after a failed request.
		if (task.activity.ignoreCheckChange)
		{
			task.activity.ignoreCheckChange = false;
			return;
		}
		if (isChecked)
		{
			task.activity.addFavorite(task.activity.shopId, "didi");
		}
		else
		{
			task.activity.removeFavorite(task.activity.shopId);
		}
	}
}

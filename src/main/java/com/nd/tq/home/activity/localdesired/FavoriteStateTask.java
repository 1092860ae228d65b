/*
 * Raw AsyncTask that, given a shop id, checks in the background whether the friend list cache
 * contains it. It then shows the answer on the favourite switch and only afterwards wires the
 * switch to add or remove requests.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.AsyncTask;

import com.nd.android.u.friends.cache.FriendListManager;

/**
 * 是否为收藏店铺的task
 */
class FavoriteStateTask extends AsyncTask
{
	final InforActivity activity;

	FavoriteStateTask(InforActivity activity)
	{
		this.activity = activity;
	}

	protected Boolean loadFavoriteState(Long... shopIds)
	{
		return FriendListManager.getInstance().containsFriendId(shopIds[0]);
	}

	protected void showFavoriteState(Boolean isFavorite)
	{
		// The switch is set before the listener is attached, so this initial state never triggers
		// a request.
		activity.favoriteSwitch.setChecked(isFavorite);
		activity.favoriteSwitch.setOnCheckedChangeListener(new FavoriteCheckedListener(this));
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The task runs raw, so only params[0] is read, and it is cast to Long.
		return loadFavoriteState((Long) params[0]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showFavoriteState((Boolean) result);
	}
}

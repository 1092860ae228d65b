package com.nd.tq.home.activity.localdesired;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.activity.seekingdesign.PhotoPickActivity;

/**
 * The add cell of the wish's photo grid opens the photo picker for the photos still allowed
 * (three in all); the picked paths come back to LocalDesiredFragment.onActivityResult as request 1.
 */
class PhotoGridItemClickListener implements AdapterView.OnItemClickListener
{
	final LocalDesiredFragment fragment;

	PhotoGridItemClickListener(LocalDesiredFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		int count = fragment.adapter.getPhotos() != null ? fragment.adapter.getPhotos().size() : 0;
		if (fragment.adapter.isAddButtonVisible() && position == count)
		{
			Intent intent = new Intent(fragment.activity, PhotoPickActivity.class);
			intent.putExtra("Num", 3 - count);
			fragment.startActivityForResult(intent, 1);
		}
	}
}

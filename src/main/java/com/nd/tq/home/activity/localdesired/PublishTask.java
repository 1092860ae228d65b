package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;

import java.io.File;
import java.util.List;

/**
 * Publishes a furniture wish (category, description, price range, where the user is and the
 * photos) off the main thread; the result goes back to the fragment's screen.
 */
class PublishTask extends Thread
{
	final LocalDesiredFragment fragment;
	private final String classId;
	private final String description;
	private final String priceMin;
	private final String priceMax;
	private final List<File> files;

	PublishTask(LocalDesiredFragment fragment, String classId, String description, String priceMin,
			String priceMax, List<File> files)
	{
		this.fragment = fragment;
		this.classId = classId;
		this.description = description;
		this.priceMin = priceMin;
		this.priceMax = priceMax;
		this.files = files;
	}

	@Override
	public void run()
	{
		ApiResult result = AdApi.getInstance().getAdWithList(classId, description, priceMin, priceMax,
				fragment.longitude, fragment.latitude, files);
		fragment.activity.handler.post(new PublishResultRunnable(this, result, files));
	}
}

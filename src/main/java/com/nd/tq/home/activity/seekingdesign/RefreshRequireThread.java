package com.nd.tq.home.activity.seekingdesign;

/**
 * Refresh of a design request's detail screen: loads the request's shared scheme again.
 */
class RefreshRequireThread extends LoadSchemeDetailThread {

	RefreshRequireThread(SeekingDesignDetailActivity1 activity) {
		super(activity, activity.requireScheme.getShareGuid());
	}
}

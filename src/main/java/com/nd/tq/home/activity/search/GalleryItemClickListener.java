package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.bean.SchemeBean;

class GalleryItemClickListener implements View.OnClickListener {

	final SchemeLandGalleryAdapter adapter;
	private final int position;
	private final SchemeBean bean;

	GalleryItemClickListener(SchemeLandGalleryAdapter adapter, int position, SchemeBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Must be set before showSchemeDialog so the removal handler drops the right entry.
		adapter.activity.currentIndex = position;
		adapter.activity.showSchemeDialog(bean);
	}
}

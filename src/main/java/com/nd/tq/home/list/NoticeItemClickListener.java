/*
 * Handles a tap on a notice row. An unread notice is reported in the background and marked read
 * locally right away, without waiting for the request. A notice with a non-empty URL then opens
 * that URL in AdvertiseWebActivity.
 */
package com.nd.tq.home.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.NoticeBean;
import com.nd.tq.home.web.AdvertiseWebActivity;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	NoticeItemClickListener(NoticeListFragment noticeListFragment) {
		owner = noticeListFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		if (!((NoticeBean)owner.notices.get(position)).isRead()) {
			// The thread reads only the notice id, so marking the notice read here does not change
			// its request.
			new NoticeReadClickThread(this, position).start();
			((NoticeBean)owner.notices.get(position)).setRead(true);
			// Redraws the rows so the new badge disappears at once.
			owner.adapter.notifyDataSetChanged();
		}
		
		if(!TextUtils.isEmpty(((NoticeBean)owner.notices.get(position)).getUrl())) {
			owner
			.startActivity(new Intent(owner.activity, AdvertiseWebActivity.class)
			.putExtra("URL", ((NoticeBean)owner.notices.get(position)).getUrl()));
		}
	}

	final NoticeListFragment owner;

}

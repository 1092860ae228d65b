/*
 * Handles the two-item menu for notices with a URL. Index 0 marks the notice read if needed and
 * opens its URL. Index 1 deletes it.
 */
package com.nd.tq.home.list;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.tq.home.bean.NoticeBean;
import com.nd.tq.home.web.AdvertiseWebActivity;

class NoticeMenuClickListener implements DialogInterface.OnClickListener {

	NoticeMenuClickListener(NoticeLongClickListener noticeLongClickListener, int position) {
		owner = noticeLongClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			
			// Same read handling as a tap: the report goes out in the background and the local
			// flag and rows update at once.
			if (!((NoticeBean)owner.owner.notices.get(position)).isRead()) {
				new NoticeReadMenuThread(this, position).start();
				((NoticeBean)owner.owner.notices.get(position)).setRead(true);
				owner.owner.adapter.notifyDataSetChanged();
			}
			
			// No URL check is needed, because this menu appears only for notices whose URL is not
			// empty.
			owner.owner.startActivity(new Intent(owner.owner.activity, AdvertiseWebActivity.class)
			.putExtra("URL", ((NoticeBean)owner.owner.notices.get(position)).getUrl()));
			break;
		case 1:
			owner.owner.deleteNotice((NoticeBean) owner.owner.notices
					.get(position));
			break;
		}
	}

	private final int position;

	final NoticeLongClickListener owner;

}

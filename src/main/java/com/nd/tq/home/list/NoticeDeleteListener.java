/*
 * Handles the one-item menu ("删除") opened by a long press on a notice without a URL. Choosing
 * index 0 deletes the notice at the pressed position.
 */
package com.nd.tq.home.list;

import android.content.DialogInterface;

import com.nd.tq.home.bean.NoticeBean;

class NoticeDeleteListener implements DialogInterface.OnClickListener {

	NoticeDeleteListener(NoticeLongClickListener noticeLongClickListener, int position) {
		owner = noticeLongClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// The menu has only the delete item, so index 0 is the only choice.
		case 0:
			// The position was captured when the menu opened and is looked up in the fragment's
			// current list at click time.
			owner.owner.deleteNotice((NoticeBean) owner.owner.notices
					.get(position));
			break;
		}
	}

	private final int position;

	final NoticeLongClickListener owner;

}

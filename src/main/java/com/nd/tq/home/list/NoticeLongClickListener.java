/*
 * Opens a menu on a long press. A notice with a URL gets two items, handled by
 * NoticeMenuClickListener; one without a URL gets only delete, handled by NoticeDeleteListener.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.NoticeBean;

class NoticeLongClickListener implements AdapterView.OnItemLongClickListener {

	NoticeLongClickListener(NoticeListFragment noticeListFragment) {
		owner = noticeListFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		if(!TextUtils.isEmpty(((NoticeBean)owner.notices.get(position)).getUrl())) {
			// Item order sets the index each listener switches on: 0 is details and 1 is delete
			// here.
			new AlertDialog.Builder(owner.activity)
					.setTitle("主题功能")
					.setItems(new String[] { "查看详情", "删除" },
							new NoticeMenuClickListener(this, position))
					.create().show();
		} else
		{
			// Delete is index 0 in this menu, unlike the two-item menu.
			new AlertDialog.Builder(owner.activity)
			.setTitle("主题功能")
			.setItems(new String[] { "删除" },
					new NoticeDeleteListener(this, position))
			.create().show();
		}
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}

	final NoticeListFragment owner;

}

/*
 * Handles taps on the editable photo grid of the design detail screen. A tap only shows a toast
 * while the adapter is editable, and only on the cell just after the last photo or when there is
 * no photo list.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

class AddItemClickListener implements AdapterView.OnItemClickListener {

	final SeekingDesignDetailActivity1 activity;

	AddItemClickListener(SeekingDesignDetailActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (activity.shareUrlAdapter.isEditable()) {
			// the position right after the last item is the "add" entry
			if (activity.shareUrlAdapter.getPhotos() == null
					|| activity.shareUrlAdapter.getPhotos().size() == position) {
				// With 3 photos the extra cell is at position 3, so only a tap there reaches this
				// toast.
				ToastUtil.show(activity, "添加fan");
			}
		}
	}

}

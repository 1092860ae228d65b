/*
 * Opens a confirm dialog when a row's delete icon is tapped. It passes the pos value and item it
 * was built with to DeleteDialogListener, which starts the deletion once the user confirms.
 */
package com.nd.tq.home.activity.collection;

import android.view.View;

import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.view.im.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(InspirationCollectionFragment fragment, int pos, DuitangInfo info) {
		this.fragment = fragment;
		this.pos = pos;
		this.info = info;
	}

    @Override
    public void onClick(View view) {
         DialogHelper.showMessageDialog(fragment.activity,
        		 "提示", "确定删除该收藏?", "确定",
						"取消",
						new DeleteDialogListener(this, pos, info));
    }
	final InspirationCollectionFragment fragment;
	private final int pos;
	private final DuitangInfo info;
}

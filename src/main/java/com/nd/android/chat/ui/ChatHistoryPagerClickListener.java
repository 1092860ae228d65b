/*
 * Maps the history pager's buttons and their surrounding layouts to page requests. Each request is
 * guarded, so no query runs for a page that is already shown or out of range.
 */
package com.nd.android.chat.ui;

import android.view.View;

import com.nd.android.u.chat.R;

class ChatHistoryPagerClickListener implements View.OnClickListener {
	final ChatHistoryActivity owner;
	ChatHistoryPagerClickListener(ChatHistoryActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(final View v) {
    	// Previous only acts above page 1: on page 3 it asks for page 2, and on page 1 it does
    	// nothing.
    	if (v.getId() == R.id.chat_history_bt_pre || v.getId() == R.id.chat_history_layout_pre) {
        	if (owner.currentPage > 1) {
            	owner.queryPage(owner.currentPage - 1);
        	}
    	} else if (v.getId() == R.id.chat_history_bt_last || v.getId() == R.id.chat_history_layout_last) {
        	// Last jumps straight to pageCount unless that page is already shown.
        	if (owner.currentPage != owner.pageCount) {
            	owner.queryPage(owner.pageCount);
        	}
    	} else if (v.getId() == R.id.chat_history_bt_first || v.getId() == R.id.chat_history_layout_first) {
        	if (owner.currentPage != 1) {
            	owner.queryPage(1);
        	}
    	} else if (v.getId() == R.id.chat_history_bt_next || v.getId() == R.id.chat_history_layout_next) {
        	// Next only acts below pageCount: with 5 pages, page 4 goes to 5 and page 5 stays put.
        	if (owner.currentPage < owner.pageCount) {
            	owner.queryPage(owner.currentPage + 1);
        	}
    	}
	}
}

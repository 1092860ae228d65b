/*
 * Refreshes the recent-contact list only when scrolling comes to rest, so adapter updates are not
 * pushed on every scroll callback; onScroll does nothing.
 */
package com.nd.android.chat.ui;

import android.widget.AbsListView;

class RecentContactScrollListener  implements AbsListView.OnScrollListener{
		
		final RecentContactActivity activity;
		
		RecentContactScrollListener(RecentContactActivity activity){
			this.activity = activity;
		}
		
		public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount){
			
		}
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The fling and touch-scroll states fall through with no action.
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					activity.contactAdapter.notifyDataSetChanged();
	                break;
            }
       }
	}

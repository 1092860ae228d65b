package com.nd.tq.home.activity.inspiration;

/**
 * 页面滚动监听
 * 
 */
class InspirationPanelListener implements ScrollCallback2 {
	final InspirationSearchFragment fragment;

	InspirationPanelListener(InspirationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStopped() {
		fragment.snapHeader();
	}

	@Override
	public void onScrolled(int delta, int scrollDistance, int visibleItemCount,
			boolean skippedItems, ScrollDirection scrollDirection) {
		// The header follows the scroll, and its state is flagged when headerOffset equals the
		// scroll distance. Down sets menu state 2, up sets 1.
		fragment.moveHeader(delta);
		fragment.setLoading(fragment.headerOffset == scrollDistance);
		if(scrollDirection == ScrollDirection.DOWN){
			fragment.setMenuVisible(2);
		}else if(scrollDirection == ScrollDirection.UP){
			fragment.setMenuVisible(1);
		}
	}
}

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
	public void onScrolled(int scrollY, int offset, int headerTranslation,
			boolean panelScrolling, ScrollDirection scrollDirection) {
		// The header follows the scroll, and its state is flagged when headerOffset equals the
		// panel offset. Down sets menu state 2, up sets 1.
		fragment.moveHeader(scrollY);
		fragment.setLoading(fragment.headerOffset == offset);
		if(scrollDirection == ScrollDirection.DOWN){
			fragment.setMenuVisible(2);
		}else if(scrollDirection == ScrollDirection.UP){
			fragment.setMenuVisible(1);
		}
	}
}

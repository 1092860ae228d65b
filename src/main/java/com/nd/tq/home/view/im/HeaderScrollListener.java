/*
 * Bridges list scrolling to QuickReturnHeaderHelper. Each scroll delta moves the header, and the
 * header counts as snapped when currentTop equals the reported targetScroll. A stopped scroll lets
 * the header settle open or closed.
 */
package com.nd.tq.home.view.im;

class HeaderScrollListener implements ScrollCallback {

  HeaderScrollListener(QuickReturnHeaderHelper quickReturnHeaderHelper) {
    helper = quickReturnHeaderHelper;
  }

  final QuickReturnHeaderHelper helper;

  @Override public void onScrolled(int dy, int targetScroll, boolean userDragged) {
    helper.scrollHeaderBy(dy);
    helper.setSnapped(helper.currentTop == targetScroll);
  }

  @Override public void onScrollStopped() {
    helper.snapIfNeeded();
  }
}

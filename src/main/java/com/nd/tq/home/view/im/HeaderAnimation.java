/*
 * Slides the quick-return header by changing its top margin instead of transforming its drawing,
 * so the layout follows. Each frame sets the helper's currentTop to startTop plus deltaTop times
 * the progress.
 */
package com.nd.tq.home.view.im;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeaderAnimation extends Animation {

  private final float startTop;
  private final float deltaTop;

  HeaderAnimation(QuickReturnHeaderHelper quickReturnHeaderHelper, float initialTop,
      float deltaTop) {
    helper = quickReturnHeaderHelper;
    this.startTop = initialTop;
    this.deltaTop = deltaTop;
  }

  final QuickReturnHeaderHelper helper;

  @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
    // Example: startTop -40 and deltaTop 40 give -20 halfway and 0 at the end; the int cast
    // truncates toward zero.
    helper.currentTop = (int) (startTop + deltaTop * interpolatedTime);
    helper.headerParams.topMargin = helper.currentTop;
    helper.headerView.setLayoutParams(helper.headerParams);
  }
}

/*
 * Named alias of ViewPager's page-change listener that adds no methods.
 */
package com.nd.tq.home.view.viewflow;

import android.support.v4.view.ViewPager;

public interface FlowPageChangeListener extends ViewPager.OnPageChangeListener {
}

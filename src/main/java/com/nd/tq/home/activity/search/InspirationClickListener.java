/*
 * Selection handler for inspiration items. It logs an analytics action chosen by where the screen
 * was opened from, then opens the model house for the bean.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.activity.inspiration.OnInspirationSelectListener;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.analytics.Analytics;

class InspirationClickListener implements OnInspirationSelectListener {
	final IntelligentActivity activity;
	
	InspirationClickListener(IntelligentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBeanSelected(InspirationBean bean) {
		if (activity.fromThreeD) {
			Analytics.logAction("12600024000", bean.getGuid());
		} else {
			// The 3D flag is checked first. Opened from seeking design without it, no action is
			// logged.
			if (!activity.fromSeekingDesign) {
				Analytics.logAction("12200017000", bean.getGuid());
			}
		}
		activity.enterModelHouse(bean);
	}
}

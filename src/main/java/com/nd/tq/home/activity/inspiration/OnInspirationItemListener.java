/*
 * Receives the bean whose action area was clicked in InspirationAdapter2.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.bean.InspirationBean;

public interface OnInspirationItemListener {

	public void onBeanSelected(InspirationBean bean);

}

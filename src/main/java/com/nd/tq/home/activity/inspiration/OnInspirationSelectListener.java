/*
 * Callback interface that receives a selected InspirationBean.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.bean.InspirationBean;

public interface OnInspirationSelectListener {

	public void onBeanSelected(InspirationBean bean);

}

/*
 * Click listener for InspirationAdapter rows that passes the bean bound at creation to that
 * adapter's itemClickListener; it does nothing while no listener is set.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.InspirationBean;

class InspirationItemClickListener2 implements View.OnClickListener {

	private final InspirationBean bean;

	InspirationItemClickListener2(InspirationAdapter host,
			InspirationBean bean) {
		this.host = host;
		this.bean = bean;
	}

	final InspirationAdapter host;

	@Override
	public void onClick(View v) {

		if (host.itemClickListener != null) {
			host.itemClickListener.onBeanSelected(bean);
		}
	}

}

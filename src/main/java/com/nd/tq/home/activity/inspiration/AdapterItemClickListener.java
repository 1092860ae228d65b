/*
 * Passes the bean bound at creation to the adapter's itemClickListener when an item's action area
 * is clicked; it does nothing while no listener is set.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.InspirationBean;

class AdapterItemClickListener implements View.OnClickListener {

	private final InspirationBean bean;

	AdapterItemClickListener(InspirationAdapter2 host, InspirationBean bean) {
		this.host = host;
		this.bean = bean;
	}

	final InspirationAdapter2 host;

	@Override
	public void onClick(View v) {
		if (host.itemClickListener != null) {
			host.itemClickListener.onBeanSelected(bean);
		}
	}
}

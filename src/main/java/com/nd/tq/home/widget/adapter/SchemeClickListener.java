/*
 * On click, shows a loading dialog and sends the adapter's handler a Message whose obj is the
 * row's SchemeBean; if no handler is set, the click does nothing.
 */
package com.nd.tq.home.widget.adapter;

import android.os.Message;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;

class SchemeClickListener implements View.OnClickListener {
	private final SchemeBean bean;

	final SchemeAdapter adapter;

	SchemeClickListener(SchemeAdapter adapter, SchemeBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (adapter.handler != null) {
			HomeApplication.showProgressDialog(adapter.context, adapter.context
					.getString(R.string.loading));
			Message m = new Message();
			m.obj = bean;
			adapter.handler.sendMessage(m);
		}
	}
}

/*
 * Opens DesignerInfoActivity from a clicked avatar in InspirationAdapter2 and passes the row's
 * bean under the DESIGN extra; a null bean still opens the screen, without the extra.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.InspirationBean;

class DesignerClickListener implements View.OnClickListener {

	private final InspirationBean bean;

	DesignerClickListener(InspirationAdapter2 host, InspirationBean bean) {
		this.host = host;
		this.bean = bean;
	}

	final InspirationAdapter2 host;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.context, DesignerInfoActivity.class);
		if (bean != null) {
			intent.putExtra("DESIGN", bean);
		}
		host.context.startActivity(intent);
	}
}

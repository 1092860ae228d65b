/*
 * When a designer avatar is clicked, starts DesignerInfoActivity through the adapter's context.
 * The bound InspirationBean goes with it as the "DESIGN" extra, but only when one is present.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.InspirationBean;

class DesignerClickListener2 implements View.OnClickListener {

	DesignerClickListener2(final InspirationAdapter3 inspirationAdapter3, InspirationBean design) {
		host = inspirationAdapter3;
		bean = design;
	}

	public void onClick(View v) {
		Intent intent = new Intent(host.context, DesignerInfoActivity.class);
		if (bean != null)
			intent.putExtra("DESIGN", bean);
		host.context.startActivity(intent);
	}

	final InspirationAdapter3 host;

	private final InspirationBean bean;
}

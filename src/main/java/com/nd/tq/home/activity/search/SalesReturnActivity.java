/*
 * Shows a sales-return screen: it sets the pay layout, titles it with the sales_return string and
 * reads the "PayInfo" extra from the starting intent.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;

public class SalesReturnActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_pays layout; here only the title marks it as the sales-return
		// screen.
		setContentView(R.layout.activity_pays);
		TitleBar commonTitle = (TitleBar) findViewById(R.id.common_title);
		commonTitle.showTitle(SalesReturnActivity.this, getString(R.string.sales_return));
		getIntent().getStringExtra("PayInfo");

	}

}

/*
 * Receives the budget dialog's hard and soft amounts, stores both on the fragment and shows their
 * sum.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.text.TextUtils;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.DecimalCallback;

import java.text.DecimalFormat;

/**
 * 预算选择监听器
 */
class PriceRangeListener implements DecimalCallback {
	final HouseTypeFragment f;

	PriceRangeListener(HouseTypeFragment f) {
		this.f = f;
	}

	@Override
	public void onDecimalConfirmed(double doubleHard, double doubleSoft,
			String textHard) {
		if (!TextUtils.isEmpty(textHard)) {
			// The sum is shown only when textHard is non-empty; e.g. 12000.5 + 3000 becomes
			// 15,000.50 plus the yuan string. Both amounts are stored either way.
			DecimalFormat df = new DecimalFormat("#,##0.00");
			String sHard = df.format(doubleHard + doubleSoft);
			f.budgetView.setText(sHard + f.getString(R.string.yuan));
		}
		f.hardBudget = doubleHard;
		f.softBudget = doubleSoft;
	}
}

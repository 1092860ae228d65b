/*
 * Splits the raw answer on ';' and keeps only the resultStatus value, which stays null for empty
 * input or when no item starts with resultStatus.
 */
package com.nd.tq.home.pay;

import android.text.TextUtils;

/**
 * The answer of a payment, as the pay task returns it: "resultStatus={9000};memo={...};result={...}".
 */
public class PayOrder {
	private String resultStatus;

	public PayOrder(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "resultStatus={9000}" the value starts at 0 + 14 and ends before the last '}' at
		// index 18, giving "9000".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}

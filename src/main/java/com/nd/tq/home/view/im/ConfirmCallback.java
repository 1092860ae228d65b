/*
 * FilterResetListener calls this after the filter dialog closes through its reset or OK button.
 */
package com.nd.tq.home.view.im;

public interface ConfirmCallback {
	void onConfirm();
}

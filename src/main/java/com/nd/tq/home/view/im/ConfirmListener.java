/*
 * Callback fired when the filter dialog's confirm button is tapped.
 */
package com.nd.tq.home.view.im;

public interface ConfirmListener {

	void onConfirm();
}

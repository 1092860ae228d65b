/*
 * Drives a CountTimeBtn countdown: each tick shows the remaining whole seconds, and on finish the
 * button clears its counting flag, re-enables and shows its resend text.
 */
package com.nd.tq.home.view.im;

import android.os.CountDownTimer;

class ButtonCountdownTimer extends CountDownTimer {

	ButtonCountdownTimer(CountTimeBtn countTimeBtn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		button = countTimeBtn;
	}

	final CountTimeBtn button;

	@Override
	public void onFinish() {
		button.counting = false;
		button.setEnabled(true);
		button.setText(button.resendText);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms remaining shows as "4s".
		button.setText((millisUntilFinished / 1000) + "s");
	}
}

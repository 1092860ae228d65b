/*
 * A button that, on startCountDown, disables itself and starts a countdown of 60 seconds plus 400
 * ms in one-second ticks. resetState cancels a started countdown, restores the default label and
 * re-enables the button.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CountTimeBtn extends Button {

	private long timeoutMillis = 60 * 1000;
	private String defaultText = "获取验证码";
	String resendText = "重新获取验证码";
	boolean counting = false;
	/**
	 * Built during field initialisation, so it takes timeoutMillis as declared above, and later
	 * changes to that field do not reach it.
	 */
	private CountDownTimer timer = new ButtonCountdownTimer(CountTimeBtn.this,
			timeoutMillis + 400, 1000);

	public CountTimeBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CountTimeBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountTimeBtn(Context context) {
		super(context);
	}

	public void startCountDown() {
		setEnabled(false);
		counting = true;
		timer.start();
	}

	public void resetState() {
		if (counting) {
			timer.cancel();
			setText(defaultText);
		}
		setEnabled(true);
	}

	public void reset() {
		resetState();
	}
}
